/*
 * Binds a list of OrderBean records to rows of the item_orderbytime layout. Each row has a summary
 * header with order count and money, a date line, shop details, a return or exchange badge and a
 * status label. onBindViewHolder shows or hides the header by comparing each row's datestr with
 * the previous row's through TimeUtil, so the order of the list decides where headers appear. The
 * context and list given to the constructor are kept and read on every bind, and tapping a row's
 * viewcenter starts OrderDetailsActivity for that row's order.
 */
package com.renlelio.dispatch.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelio.dispatch.OrderDetailsActivity;
import com.renlelio.dispatch.R;
import com.renlelio.dispatch.base.BaseViewHolder;
import com.renlelio.dispatch.entity.bean.OrderBean;
import com.renlelio.dispatch.utils.GlideUtils;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    private List<OrderBean> data;
    private Context mContext;
    private DecimalFormat df;
    private LayoutInflater inflater;

    public OrderAdapter(Context context, List<OrderBean> data) {
        this.mContext = context;
        this.data = data;
        // One pattern serves every row: "#0.00" keeps at least one integer digit and exactly two
        // decimals, so 3.5 becomes "3.50" and 1234.567 becomes "1234.57", with no grouping
        // separator.
        df = new DecimalFormat("#0.00");
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new OrderViewHolder(inflater.inflate(R.layout.item_orderbytime, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        
        // The bean is final so that the click listener set at the end of this method captures the
        // order of this binding.
        final OrderBean bean = data.get(position);

        // Header visibility depends on position. A single row always shows it. With several rows,
        // position 0 shows it, and each later row shows it only when TimeUtil.isToDay returns
        // false for its own time and the previous row's. For three rows, position 0 takes the
        // first branch, 1 the middle branch and 2 the last branch.
        if (data.size() == 1) {
            //只有一条订单数据
            holder.all_layout.setVisibility(View.VISIBLE);
            holder.orderNum.setText(String.valueOf(bean.getCount()));
            holder.orderMoney.setText("¥ " + df.format(bean.getMoney()));
        } else {
            if (position == 0) {
                //订单数据的第一条数据
                holder.all_layout.setVisibility(View.VISIBLE);

                holder.orderNum.setText(String.valueOf(bean.getCount()));
                holder.orderMoney.setText("¥ " + df.format(bean.getMoney()));

            } else if (data.size() - 1 == position){
                //订单数据的最后一条数据
                OrderBean previous_bean = data.get(position - 1);
                // In this branch the header visibility, the count and the money are all set only
                // when the previous bean is non-null.
                if (previous_bean != null) {
                    boolean isToDay = TimeUtil.isToDay(TimeUtil.formatTime(bean.getDatestr()),
                            TimeUtil.formatTime(previous_bean.getDatestr()));
                    holder.all_layout.setVisibility(isToDay ? View.GONE : View.VISIBLE);

                    holder.orderNum.setText(String.valueOf(bean.getCount()));
                    holder.orderMoney.setText("¥ " + df.format(bean.getMoney()));
                }
            } else {
                // 中间的数据
                OrderBean previous_bean = data.get(position - 1);
                if (previous_bean != null) {
                    boolean isToDay = TimeUtil.isToDay(TimeUtil.formatTime(bean.getDatestr()),
                            TimeUtil.formatTime(previous_bean.getDatestr()));
                    holder.all_layout.setVisibility(isToDay ? View.GONE : View.VISIBLE);
                }
                holder.orderNum.setText(String.valueOf(bean.getCount()));
                holder.orderMoney.setText("¥ " + df.format(bean.getMoney()));
            }

        }

        if (!TextUtil.isEmpty(bean.getDatestr())) {
            holder.orderTime.setText(bean.getDatestr());
        } else {
            holder.orderTime.setText("");
        }
        //判断 退换货
        Log.e("TAG", position + bean.getOrdergoodstype());
        // An empty goods type or "0" shows the tmm background. "1" shows icon_exchang_2, "2" shows
        // icon_exchang_1, and any other value shows icon_exchang_3.
        if (!TextUtil.isEmpty(bean.getOrdergoodstype())&&!"0".equals(bean.getOrdergoodstype())) {
            String tu_statu = bean.getOrdergoodstype();
            holder.sh_thhimage.setBackgroundResource("1".equals(tu_statu) ? R.mipmap.icon_exchang_2 : "2".equals(tu_statu) ? R.mipmap.icon_exchang_1 : R.mipmap.icon_exchang_3);
        }else{
            holder.sh_thhimage.setBackgroundResource(R.mipmap.tmm);
        }
        if (!TextUtil.isEmpty(bean.getShmc())) {
            holder.shName.setText(bean.getShmc());
        }
        if (!TextUtil.isEmpty(bean.getDatestr())) {
            holder.shTitle.setText(bean.getFjzxname());
        }
        if (!TextUtil.isEmpty(bean.getDatestr())) {
            holder.shTime.setText(bean.getDatestr());
        }
        if (!TextUtil.isEmpty(bean.getTotalprice())) {
            holder.shMoney.setText("￥  " + bean.getTotalprice() + "  元");
            holder.shMoney.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        }
        if (!TextUtil.isEmpty(bean.getOrderstatus())) {
            // Two known status strings get their own colour: twothem for "已完成" and AA for "待付款".
            // Any other non-empty status is shown as given, in main_gray.
            if ("已完成".equals(bean.getOrderstatus())) {
                holder.shStateTitle.setText("已完成");
                holder.shStateTitle.setTextColor(ContextCompat.getColor(mContext, R.color.twothem));
            } else if ("待付款".equals(bean.getOrderstatus())) {
                holder.shStateTitle.setText("待付款");
                holder.shStateTitle.setTextColor(ContextCompat.getColor(mContext, R.color.AA));
            } else {
                holder.shStateTitle.setText(bean.getOrderstatus());
                holder.shStateTitle.setTextColor(ContextCompat.getColor(mContext, R.color.main_gray));
            }
        }

        if (!TextUtil.isEmpty(bean.getPhoto())) {
            GlideUtils.showImageCircle(mContext, bean.getPhoto(), holder.shThumb);
        }
        // A new listener is set on every bind and replaces the one from the view's previous row,
        // so a tap opens details for the order now shown, passed as the "orderno" extra.
        holder.viewcenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("orderno", bean.getOrderno()));
            }
        });
    }


    /**
     * The $ calls are field initializers, which Java runs after super(itemView, typeView) returns,
     * once for each created holder.
     */
    public static class OrderViewHolder extends BaseViewHolder<Object> {
        ImageView shThumb = $(R.id.sh_thumb);
        TextView shName = $(R.id.sh_name);
        TextView shTitle = $(R.id.sh_title);
        TextView shMoney = $(R.id.sh_money);
        TextView shTime = $(R.id.sh_ordertime);
        TextView shStateTitle = $(R.id.sh_state_title);
        LinearLayout all_layout = $(R.id.all_layout);
        LinearLayout viewcenter = $(R.id.viewcenter);


        /**
         * orderTime, orderNum and orderMoney receive the date, the count and the formatted money
         * set in onBindViewHolder.
         */
        TextView orderTime =$(R.id.tdaytime);
        TextView orderNum = $(R.id.today_orderNum);
        TextView orderMoney = $(R.id.today_orderMoney);
       ImageView sh_thhimage =$(R.id.sh_thhimage);

        public OrderViewHolder(View itemView, int typeView) {
            super(itemView, typeView);
        }

    }


}
