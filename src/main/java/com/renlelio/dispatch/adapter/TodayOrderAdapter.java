/*
 * Binds a list of OrderBean records to rows of the item_order layout. Each row shows a circular
 * shop photo, shop name, title, time, total price and a coloured status label, and a tap opens
 * OrderDetailsActivity for that order. Each row is filled from its own bean only, with no header
 * that depends on neighbouring rows. Every text view is either set or emptied on each bind.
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

import com.bumptech.glide.Glide;
import com.renlelio.dispatch.OrderDetailsActivity;
import com.renlelio.dispatch.R;
import com.renlelio.dispatch.base.BaseViewHolder;
import com.renlelio.dispatch.entity.bean.OrderBean;
import com.renlelio.dispatch.utils.GlideUtils;
import com.renlelio.dispatch.utils.TextUtil;

import java.text.DecimalFormat;
import java.util.List;

public class TodayOrderAdapter extends RecyclerView.Adapter<TodayOrderAdapter.OrderViewHolder> {
    private List<OrderBean> data;
    private Context mContext;
    private DecimalFormat df;
    private LayoutInflater inflater;

    public TodayOrderAdapter(Context context, List<OrderBean> data) {
        this.mContext = context;
        this.data = data;
        df = new DecimalFormat("#0.00");
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new OrderViewHolder(inflater.inflate(R.layout.item_order, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The bean is final so that the click listener below captures the order of this binding.
        final OrderBean bean = data.get(position);
        if (!TextUtil.isEmpty(bean.getPhoto())) {
            // Paths beginning with "http", including "https", are loaded as given. Any other path
            // is appended to the fixed base address, so "img/a.png" loads as that base followed by
            // "img/a.png".
            if (bean.getPhoto().startsWith("http")) {
                GlideUtils.showImageCircle(mContext, bean.getPhoto(), holder.shThumb);
            } else {
                GlideUtils.showImageCircle(mContext, "http://www.shop.example/" + bean.getPhoto(), holder.shThumb);
            }

        } else {
            // A recycled row without a photo shows the default image, not the last shop's.
            Glide.clear(holder.shThumb);
            holder.shThumb.setImageResource(R.mipmap.renlelio);
        }

        // An empty field empties its view, so a recycled row shows nothing of the last order.
        if (!TextUtil.isEmpty(bean.getShmc())) {
            holder.shName.setText(bean.getShmc());
        } else {
            holder.shName.setText("");
        }
        if (!TextUtil.isEmpty(bean.getDatestr())) {
            holder.shTitle.setText(bean.getFjzxname());
        } else {
            holder.shTitle.setText("");
        }
        if (!TextUtil.isEmpty(bean.getDatestr())) {
            holder.shTime.setText(bean.getDatestr());
        } else {
            holder.shTime.setText("");
        }
        // The price string is shown without reformatting, so "12.5" appears as "￥  12.5  元".
        if (!TextUtil.isEmpty(bean.getTotalprice())) {
            holder.shMoney.setText("￥  " + bean.getTotalprice() + "  元");
            holder.shMoney.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            holder.shMoney.setText("");
        }
        // "已完成" is coloured twothem and "待付款" is coloured AA. Any other non-empty status is shown
        // as given, in main_gray, and an empty status clears the label.
        if (!TextUtil.isEmpty(bean.getOrderstatus())) {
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
        } else {
            holder.shStateTitle.setText("");
        }


        // A new listener is set on the my_l_thumb layout at every bind and replaces the one from
        // the view's previous row, so a tap passes the order now shown as the "orderno" extra.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, OrderDetailsActivity.class).putExtra("orderno", bean.getOrderno()));

            }
        });


    }


    /**
     * Seven fields are assigned through $ field initializers, which Java runs after
     * super(itemView, typeView) returns. all_layout, orderTime, orderNum, orderMoney and
     * sh_thhimage are never assigned here and stay null, and onBindViewHolder does not touch them.
     */
    public static class OrderViewHolder extends BaseViewHolder<Object> {
        ImageView shThumb = $(R.id.sh_thumb);
        LinearLayout layout = $(R.id.my_l_thumb);
        TextView shName = $(R.id.sh_name);
        TextView shTitle = $(R.id.sh_title);
        TextView shMoney = $(R.id.sh_money);
        TextView shTime = $(R.id.sh_ordertime);
        TextView shStateTitle = $(R.id.sh_state_title);
        LinearLayout all_layout;
       
        TextView orderTime;
        TextView orderNum;
        TextView orderMoney;
        ImageView sh_thhimage;
      
        public OrderViewHolder(View itemView, int typeView) {
            super(itemView, typeView);
           

        }

    }
}
