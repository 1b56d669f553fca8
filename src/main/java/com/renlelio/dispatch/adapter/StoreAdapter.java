/*
 * Binds a list of ShBean shop records to rows of the item_sh layout. Each row shows a rounded
 * thumbnail, a state badge, the shop name, contact person, phone and address. Every field is read
 * through data.get(position) at bind time, so the list passed to the constructor stays the source
 * for every row.
 */
package com.renlelio.dispatch.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlelio.dispatch.R;
import com.renlelio.dispatch.base.BaseViewHolder;
import com.renlelio.dispatch.entity.bean.ShBean;
import com.renlelio.dispatch.utils.GlideUtils;
import com.renlelio.dispatch.utils.TextUtil;

import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.OrderViewHolder> {
    private List<ShBean> data;
    private Context mContext;
    private LayoutInflater inflater;
    private int indx;

    /**
     * Only the context and the list are kept. The inflater is built once here from the context and
     * reused by each onCreateViewHolder call.
     */
    public StoreAdapter(Context context, List<ShBean> data, int indx) {
        this.mContext = context;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         
        return new OrderViewHolder(inflater.inflate(R.layout.item_sh, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Without a path the row shows the default image, and a load still under way for the
        // recycled view is cancelled.
        if (!TextUtil.isEmpty(data.get(position).getShtp())) {
            GlideUtils.showImageRound(mContext, data.get(position).getShtp(), holder.shThumb);
        } else {
            Glide.clear(holder.shThumb);
            holder.shThumb.setImageResource(R.mipmap.renlelio);
        }
        // The state string picks text, colour and background together. "0" gives "已禁用" in
        // main_gray on m_b_gary, "1" gives "已启用" in theme on m_b_yellow, and "2" gives "待审核" in
        // twothem on m_b_bule. Any other value leaves the badge as it was.
        if (!TextUtil.isEmpty(data.get(position).getShzt())) {
            if ("0".equals(data.get(position).getShzt())) {
                holder.shState.setText("已禁用");
                holder.shState.setTextColor(ContextCompat.getColor(mContext, R.color.main_gray));
                holder.shState.setBackgroundResource(R.drawable.m_b_gary);
                
            } else if ("1".equals(data.get(position).getShzt())) {
                holder.shState.setText("已启用");
                holder.shState.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
                holder.shState.setBackgroundResource(R.drawable.m_b_yellow);
            } else if ("2".equals(data.get(position).getShzt())) {
                holder.shState.setText("待审核");
                holder.shState.setTextColor(ContextCompat.getColor(mContext, R.color.twothem));
                holder.shState.setBackgroundResource(R.drawable.m_b_bule);
            }
        }
        if (!TextUtil.isEmpty(data.get(position).getShmc())) {
            holder.shName.setText(data.get(position).getShmc());
        }
        // Contact name, phone and address each get a fixed label in front, so a contact X is shown
        // as "联系人：X". An empty value leaves its view untouched.
        if (!TextUtil.isEmpty(data.get(position).getLxr())) {
            holder.shLxrname.setText("联系人："+data.get(position).getLxr());
        }
        if (!TextUtil.isEmpty(data.get(position).getLxfs())) {
            holder.shLxrphone.setText("联系电话："+data.get(position).getLxfs());
        }
        if (!TextUtil.isEmpty(data.get(position).getShdi())) {
            holder.shAddress.setText("商户地址："+data.get(position).getShdi());
        }
    }


    /**
     * The $ calls are field initializers, which Java runs after super(itemView, typeView) returns,
     * once for each created holder.
     */
    public static class OrderViewHolder extends BaseViewHolder<Object> {
        ImageView shThumb = $(R.id.sh_thumb);
        TextView shName = $(R.id.sh_name);
        TextView shState = $(R.id.sh_state);
        TextView shLxrname = $(R.id.sh_lxrname);
        TextView shLxrphone = $(R.id.sh_lxrphone);
        TextView shAddress = $(R.id.sh_address);
        LinearLayout toplayout = $(R.id.toplayout);


        public OrderViewHolder(View itemView, int typeView) {
            super(itemView, typeView);
        }

    }
}
