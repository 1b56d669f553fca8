/*
 * Lists the goods of a return order as plain child rows in a vertical LinearLayout, with no
 * adapter or view recycling. setDatas stores the list and calls notifyDataSetChanged, which
 * removes all rows and builds a new one from getView for each item. Each row shows a thumbnail,
 * the name with extra info, the unit price with spec and quantity (spec and quantity in grey), and
 * a two-decimal total. Tapping the thumbnail opens a DialogShowImage with that item's picture and
 * name.
 */
package com.renlelio.dispatch.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelio.dispatch.R;
import com.renlelio.dispatch.entity.bean.OrderChildBean;
import com.renlelio.dispatch.utils.CollectionUtil;
import com.renlelio.dispatch.utils.GlideUtils;
import com.renlelio.dispatch.utils.NumberUtil;
import com.renlelio.dispatch.utils.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 退货订单
 * **/
public class ExchangeOfGoodsListView extends LinearLayout {

    /**
     * Null until setDatas is first called, and never null after it. The list passed in is kept,
     * not copied.
     */
    private List<OrderChildBean> mData;

    /**
     * One span instance shared by every row's quantity text.
     */
    private ForegroundColorSpan foregroundColorSpan ;
    private LayoutInflater layoutInflater ;
    private DecimalFormat df ;

    public ExchangeOfGoodsListView(Context context) {
        super(context);
        init();
    }

    public ExchangeOfGoodsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExchangeOfGoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /****
     * 设置数据
     * @param datas 订单数据
     * ***/
    public void setDatas(List<OrderChildBean> datas) {
        // Orientation is forced to vertical here, whatever the XML set, so rows stack from top to
        // bottom.
        setOrientation(VERTICAL);
        // Null is stored as an empty list, which rebuilds the view with no rows.
        this.mData = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /**
     * Creates the formatter and span only if they are missing. It runs from every constructor and
     * again from getView, so repeat calls do nothing.
     */
    private void init() {
        if (df == null){
            // "#0.00" always prints two decimals and at least one integer digit, e.g. 3.5 becomes
            // "3.50" and 0.456 becomes "0.46".
            df = new DecimalFormat("#0.00");
        }
        if (foregroundColorSpan == null){
            foregroundColorSpan = new ForegroundColorSpan(0xff989898);
        }
    }

    public List<OrderChildBean> getDatas() {
        return mData;
    }

    public void notifyDataSetChanged() {
        // Every call throws away and rebuilds all rows, so its cost grows with the list size.
        removeAllViews();
        if (CollectionUtil.isEmpty(mData)) {
            return;
        }

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mData.size(); i++) {
            View view = getView(i);
            if (view == null) {
                throw new NullPointerException("listview item layout is null, please check getView()...");
            }
            // Rows are added in list order with full width and wrapped height, whatever the
            // inflated layout says.
            addView(view, i, layoutParams);
        }

    }

    public int getCount() {
        if (CollectionUtil.isEmpty(mData)) {
            return 0;
        }
        return mData.size();
    }


    /**
     * position must be a valid index into mData. A new row view is inflated on every call.
     */
    public View getView(int position) {
        init();
        final Context mContext = getContext();
        if (layoutInflater == null){
            layoutInflater = LayoutInflater.from(getContext());
        }
        final OrderChildBean bean = mData.get(position);

        // Inflated with no parent; the row's layout params come from addView in
        // notifyDataSetChanged.
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.view_exchanggoods_layout, null);

        ImageView img_holder = view.findViewById(R.id.item_order_details_list_img);
        TextView tv_name_holder = view.findViewById(R.id.item_order_details_list_name);
        TextView tv_money_holder = view.findViewById(R.id.item_order_details_list_money);
        TextView tv_count_holder = view.findViewById(R.id.item_order_details_list_count);

        double temp_money = NumberUtil.parseDouble(bean.getPrice());

        GlideUtils.showPicThumb(mContext , bean.getGoodsimg() , img_holder);

        // An empty name gives an empty label even when info is set. Otherwise the label is the
        // name, plus "  (info)" when info is present.
        String goodsname = TextUtil.isEmpty(bean.getGoodsname()) ?
        "" : bean.getGoodsname() + "" +
                (TextUtil.isEmpty(bean.getInfo()) ?
                "" : ("  (" + bean.getInfo() + ")"));

        tv_name_holder.setText(goodsname);

        // The pssl quantity is used when present; otherwise goodsnum is used.
        String goodsnum = !TextUtil.isEmpty(bean.getPssl()) ?
                bean.getPssl() : bean.getGoodsnum();

        // The cast drops the fraction, e.g. 2.5 becomes 2. This is only used to test for a whole
        // number below.
        int num_int = (int) NumberUtil.parseDouble(goodsnum);
        // Whole numbers such as "3.0" are shown as their integer part, "3"; "2.5" and "10.05" are
        // shown as is.
        String str_num = goodsnum.contains(".0") && num_int == NumberUtil.parseDouble(goodsnum) ?  String.valueOf(num_int) : goodsnum;
        // The price is printed by Double's toString, not by df. For example, price 12.5, spec
        // "box" and quantity "3.0" give "¥ 12.5 /box × 3".
        String str_money = "¥ " + temp_money +" /" + bean.getSpectype() + " × " +str_num;

        // 单价之后的规格和数量部分着色
        SpannableString spannableString = new SpannableString(str_money);
        // The grey span starts right after "¥ " plus the price digits. For "¥ 12.5 /box × 3",
        // "12.5" has length 4, so it starts at index 6, and " /box × 3" is grey.
        spannableString.setSpan(foregroundColorSpan, String.valueOf(temp_money).length() + 2 ,
                str_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_count_holder.setText(spannableString);

        // The total is formatted by df, e.g. 37.5 shows as "¥37.50".
        tv_money_holder.setText("¥" + df.format(bean.getZj()));

        img_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new dialog; onShow both opens it and fills the picture and
                // name.
                DialogShowImage showImage = new DialogShowImage(mContext);
                showImage.onShow(bean.getGoodsimg() , bean.getGoodsname());
            }
        });

        return view;
    }

}
