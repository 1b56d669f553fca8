/*
 * Loads one order by the number passed in the launching Intent and fills a details screen with its
 * contact, courier, timing, remarks, totals, item rows and exchanged goods. register reads the
 * order number, initView binds the views, and setUpView wires the listeners and then calls
 * onRequest. onRequest fetches through HomeModel and sends the result to initData, which checks it
 * and populates the views, or shows the error view. The last accepted bean is kept in data for the
 * phone-call taps, and surpluscount is shared with the fold listener. onRequest needs orderno and
 * the bound views to be ready before setUpView runs.
 */
package com.renlelio.dispatch;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.bean.OrderChildBean;
import com.renlelio.dispatch.entity.bean.OrderDetailsBean;
import com.renlelio.dispatch.entity.bean.OrderDetailsInfoBean;
import com.renlelio.dispatch.entity.bean.PsydataBean;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.CollectionUtil;
import com.renlelio.dispatch.utils.GlideUtils;
import com.renlelio.dispatch.utils.NumberUtil;
import com.renlelio.dispatch.utils.SystemUtil;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.widget.DialogShowImage;
import com.renlelio.dispatch.widget.ErrorOrEmptyView;
import com.renlelio.dispatch.widget.ExchangeOfGoodsListView;
import com.renlelio.dispatch.widget.MyDialog;
import com.renlelio.dispatch.widget.PayWayPopupWindow;
import com.chaychan.library.ExpandableLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {
    private TextView tv_dist_name;
    private View top_line;
    private TextView tv_ordernum;
    private TextView tv_order_state;
    private TextView tv_count;
    private ImageView img_count_icon;
    private RelativeLayout fold_layout;
    private ExpandableLinearLayout fold_list;
    private TextView tv_name;
    private TextView tv_address;
    private TextView tv_time_create;
    private TextView tv_time_distr;
    private TextView tv_remark;
    private TextView tv_money;
    private TextView tv_psyname;
    private TextView tv_psyphone;
    private TextView childrenTotalPrice;
    /**
     * Created in initView with pattern "#0.00": at least one integer digit and exactly two
     * decimals, so 3.5 becomes "3.50" and 0 becomes "0.00".
     */
    private DecimalFormat df;
    /**
     * A single gray span created in initView and reused for the tail of every item row's price
     * line in ViewHolder.refreshUI.
     */
    private ForegroundColorSpan foregroundColorSpan;
    private ErrorOrEmptyView errorView;
    private PayWayPopupWindow paypop;
    /**
     * Number of child items beyond the first two. It is reassigned on each load, so the collapse
     * text in the fold listener always uses the latest count.
     */
    private int surpluscount = 0;
    private MyDialog myDialog;
    private OrderDetailsBean data;
    /**
     * Stays empty if the Intent has no extras; onRequest treats an empty value as an invalid
     * parameter and offers a "返回上级" button.
     */
    private String orderno = "";
    private TextView tv_shname;
    //兑换商品
    private ExchangeOfGoodsListView exchangelist;
    private LinearLayout exchangelayout;
    private TextView exchangeMoney;
    private View exchangeLine;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_order_details);
    }

    @Override
    protected void register() {
        // The extras check only confirms that a bundle exists; if the "orderno" key is absent,
        // getStringExtra yields null, and onRequest's emptiness check is the next guard.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            orderno = intent.getStringExtra("orderno");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        df = new DecimalFormat("#0.00");
        foregroundColorSpan = new ForegroundColorSpan(0xff989898);
        exchangeLine = findViewById(R.id.ac_order_details_exchangeline);
        exchangelayout = findViewById(R.id.ac_order_details_exchangelayout);
        exchangeMoney = findViewById(R.id.ac_order_details_exchangemoney);
        errorView = findViewById(R.id.activity_orderdetails_error);
        tv_dist_name = findViewById(R.id.ac_order_details_dist_name);
        top_line = findViewById(R.id.ac_order_details_topline);
        tv_ordernum = findViewById(R.id.ac_order_details_ordernum);
        tv_order_state = findViewById(R.id.ac_order_details_state);
        tv_count = findViewById(R.id.ac_order_details_count);
        img_count_icon = findViewById(R.id.ac_order_details_count_img);
        fold_layout = findViewById(R.id.ac_order_details_fold_layout);
        fold_list = findViewById(R.id.ac_order_details_foldlist);
        tv_name = findViewById(R.id.ac_order_details_name);
        tv_address = findViewById(R.id.ac_order_details_address);
        tv_time_create = findViewById(R.id.ac_order_details_time_create);
        tv_time_distr = findViewById(R.id.ac_order_details_time_distr);
        tv_remark = findViewById(R.id.ac_order_details_time_remark_line);
        tv_money = findViewById(R.id.ac_order_details_moneycount);
        tv_psyname = findViewById(R.id.ac_order_details_psy_distr);
        tv_psyphone = findViewById(R.id.ac_order_details_psyPhone_distr);
        tv_shname = findViewById(R.id.shmname);
        exchangelist = findViewById(R.id.ac_order_details_exchangelist);
        childrenTotalPrice = findViewById(R.id.ac_order_details_children_money);
    }

    @Override
    protected void setUpView() {
        // Listeners are attached before onRequest, so a first-load failure already has a working
        // retry button.
        fold_layout.setOnClickListener(onClickListener);
        errorView.setOnNetWorkErrorViewListener(onNetWorkErrorViewListener);
        tv_psyphone.setOnClickListener(onClickListener);
        tv_name.setOnClickListener(onClickListener);
        onRequest();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both phone targets dial through SystemUtil.makePhoneCall with tv_psyphone as the
            // view argument: the name row dials the order contact's number, and the phone row
            // dials the courier.
            int id = v.getId();
            switch (id) {
                case R.id.ac_order_details_fold_layout:
                    // Only reachable when fold_layout is visible and enabled, which initData
                    // allows only when there are more than two child items.
                    fold_list.toggle();
                    break;
                case R.id.ac_order_details_name:
                    OrderDetailsInfoBean infoBean = data == null ? null : data.getOrderlist();
                    if (infoBean != null) {
                        SystemUtil.makePhoneCall(mContext, tv_psyphone, infoBean.getLxfs());
                    }
                    break;
                case R.id.ac_order_details_psyPhone_distr:
                    PsydataBean psybean = data == null ? null : data.getPsyMessage();
                    if (psybean != null) {
                        SystemUtil.makePhoneCall(mContext, tv_psyphone, psybean.getPhone());
                    }
                    break;
            }
        }
    };

    /**
     * 网络异常视图监听处理
     */
    ErrorOrEmptyView.OnNetWorkErrorViewListener onNetWorkErrorViewListener = new ErrorOrEmptyView.OnNetWorkErrorViewListener() {
        @Override
        public void onShow() {

        }

        @Override
        public void onDismiss() {

        }

        @Override
        public void onLoad() {
            // The button label decides the action: "返回上级", set by onRequest for a missing order
            // number, closes the screen; any other label, such as "刷新", repeats the request.
            if (errorView == null) return;
            if (errorView.getErrorButtonText().contains("返回上级")) {
                finish();
                return;
            }
            onRequest();
        }
    };


    private void initData(OrderDetailsBean bean) {
        if (isFinishing()) return;
        // A bean without order info or a child list is rejected before data is touched, so a
        // failed refresh leaves the previous valid data in place.
        if (bean == null || bean.getOrderlist() == null || bean.getOrderChildren() == null) {
            errorView.show(R.mipmap.icon_page_show_error, "数据异常请求", true, "刷新");
            return;
        }
        try {
            errorView.onDismissView();
            // data is assigned only after validation, so the click handlers never see a rejected
            // bean. Before the first successful load, data is null, and tapping the name or phone
            // does nothing.
            this.data = bean;
            PsydataBean psybean = bean.getPsyMessage();
            // The courier block is optional; when it is absent, the courier name and phone views
            // keep whatever text they already had.
            if (psybean != null) {
                tv_psyname.setText("配送员: " + (TextUtil.isEmpty(psybean.getName()) ? "" : psybean.getName()));
                tv_psyphone.setText("联系电话: " + (TextUtil.isEmpty(psybean.getPhone()) ? "" : psybean.getPhone()));
            }
            OrderDetailsInfoBean infoBean = bean.getOrderlist();
            if (infoBean != null) {
                tv_ordernum.setText("订单号: " + (TextUtil.isEmpty(infoBean.getOrderno()) ? "" : infoBean.getOrderno()));
                tv_order_state.setText(TextUtil.isEmpty(infoBean.getOrderstatus()) ? "" : infoBean.getOrderstatus());
                tv_dist_name.setText(TextUtil.isEmpty(bean.getFjzxname()) ? "" : bean.getFjzxname());
                // Contact name and number are joined by four spaces. If the name is empty, the
                // number is not shown either, even when it is present.
                tv_name.setText(TextUtil.isEmpty(infoBean.getLxr()) ? "" : (infoBean.getLxr() + "    " + (TextUtil.isEmpty(infoBean.getLxfs()) ? "" : infoBean.getLxfs())));
                tv_address.setText(TextUtil.isEmpty(infoBean.getShdi()) ? "" : infoBean.getShdi());
                tv_time_create.setText("下单时间: " + (TextUtil.isEmpty(infoBean.getOrderplacetime()) ? "" : infoBean.getOrderplacetime()));
                tv_time_distr.setText("预计送达时间: " + (TextUtil.isEmpty(infoBean.getSendtime()) ? "" : infoBean.getSendtime()));
                tv_shname.setText(TextUtil.isEmpty(infoBean.getShmc()) ? "" : infoBean.getShmc());
                String remarks = infoBean.getRemarks();
                // A remark made only of spaces counts as missing: "   " trims to "" and gets the
                // placeholder. Removing inner spaces only affects the test, so "a b" is kept and
                // shown as "a b".
                if (TextUtil.isEmpty(remarks) || TextUtil.isEmpty(remarks.trim().replaceAll(" ", ""))) {
                    remarks = "未填写订单备注";
                }
                String str_remark = "订单备注:  ";
                SpannableString spannableString = new SpannableString(str_remark + remarks);
                // Only the 7-character label "订单备注:  " (four characters, a colon and two spaces)
                // gets the dark color; the remark text keeps the view's default color.
                spannableString.setSpan(new ForegroundColorSpan(0xff201B01), 0, str_remark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_remark.setText(spannableString);
                // The payable amount comes from the order's totalprice string, while the next
                // line's total comes from the bean's own children total, so the two figures are
                // separate values.
                tv_money.setText("应付: ¥" + df.format(NumberUtil.parseDouble(infoBean.getTotalprice())));
                childrenTotalPrice.setText("合计: ¥" + df.format(bean.getChildrenTotalPrice()));
            }
            List<OrderChildBean> children = bean.getOrderChildren();
            if (children == null) {
                children = new ArrayList<>();
            }
            if (children.size() == 0) {
                fold_list.setVisibility(View.GONE);
                fold_layout.setVisibility(View.GONE);
                fold_layout.setEnabled(false);
            } else {
                // For example, 5 children give surpluscount 3 and the text "展开其余3件商品"; 2 children
                // give 0, and the fold bar is hidden.
                surpluscount = children.size() > 2 ? children.size() - 2 : 0;
                if (surpluscount > 0) {
                    tv_count.setText("展开其余" + surpluscount + "件商品");
                    fold_layout.setEnabled(true);
                    // The listener is replaced on every load. Each animation sets explicit start
                    // and end angles (0 to 180 on expand, -180 to 0 on collapse), so the arrow
                    // ends in the same place whatever its previous rotation.
                    fold_list.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(boolean isExpanded) {
                            if (isExpanded) {
                                ObjectAnimator.ofFloat(img_count_icon, "rotation", 0f, 180f).start();
                                tv_count.setText("点击收起");
                            } else {
                                tv_count.setText("展开其余" + surpluscount + "件商品");
                                ObjectAnimator.ofFloat(img_count_icon, "rotation", -180f, 0f).start();
                            }
                        }
                    });
                } else {
                    fold_layout.setVisibility(View.GONE);
                    fold_layout.setEnabled(false);
                }
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Clears rows from an earlier load so that a refresh does not append duplicate
                // items.
                fold_list.removeAllViews();
                for (int i = 0; i < children.size(); i++) {
                    // Inflating with a null parent means the row root's layout parameters from XML
                    // are not applied when it is added.
                    View v = inflater.inflate(R.layout.item_order_details_children_list, null);
                    ViewHolder holder = new ViewHolder(v, children.get(i), i);
                    holder.refreshUI();
                    fold_list.addItem(v);
                }
            }
            //配送兑换商品
            if (CollectionUtil.isEmpty(bean.getChildrenChange())) {
                exchangeMoney.setText("合计: ¥0.00");
                exchangelayout.setVisibility(View.GONE);
                exchangeLine.setVisibility(View.GONE);
            } else {
                exchangelayout.setVisibility(View.VISIBLE);
                exchangeLine.setVisibility(View.VISIBLE);
                exchangeMoney.setText("合计: ¥" + df.format(bean.getChildrenChangeTotalPrice()));
                exchangeMoney.setVisibility(View.VISIBLE);
                exchangelist.setDatas(bean.getChildrenChange());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorView != null) {
                errorView.show(R.mipmap.icon_page_show_error, "数据异常请求", false);
            }
        }
    }

    /**
     * Binds one child-item row. A new holder is built for each child on every load, and it keeps
     * its bean so the image tap can read it later.
     */
    class ViewHolder {
        OrderChildBean bean;
        ImageView img_holder;
        TextView tv_name_holder;
        TextView tv_money_holder;
        TextView tv_count_holder;
        TextView tv_remark_holder;
        ImageView img_exchang;

        public ViewHolder(View view, OrderChildBean bean, int position) {
            this.bean = bean;
            img_holder = view.findViewById(R.id.item_order_details_list_img);
            tv_name_holder = view.findViewById(R.id.item_order_details_list_name);
            tv_money_holder = view.findViewById(R.id.item_order_details_list_money);
            tv_count_holder = view.findViewById(R.id.item_order_details_list_count);
            tv_remark_holder = view.findViewById(R.id.item_order_details_list_remark);
            img_exchang = view.findViewById(R.id.item_order_details_list_exchang);
        }

        private void refreshUI() {
            // Type 1 and type 2 show different exchange badges; any other type hides the badge.
            if (bean.getType() == 1) {
                img_exchang.setImageResource(R.mipmap.icon_exchang_2);
                img_exchang.setVisibility(View.VISIBLE);
            } else if (bean.getType() == 2) {
                img_exchang.setImageResource(R.mipmap.icon_exchang_1);
                img_exchang.setVisibility(View.VISIBLE);
            } else {
                img_exchang.setVisibility(View.GONE);
            }
            // The placeholder is written into the bean itself, so the child object held by data
            // also carries "无商品备注" afterwards.
            if (TextUtil.isEmpty(bean.getInforemarks())) {
                bean.setInforemarks("无商品备注");
            }
            tv_remark_holder.setText(bean.getInforemarks());
            // The unit price is shown through string concatenation, not df, so "12.5" appears as
            // 12.5 and "3" appears as 3.0.
            double temp_money = NumberUtil.parseDouble(bean.getPrice());
            GlideUtils.showPicThumb(mContext, bean.getGoodsimg(), img_holder);
            String goodsname;
            if (TextUtil.isEmpty(bean.getGoodsname())) {
                goodsname = "";
            } else {
                goodsname = bean.getGoodsname() + ""
                        + (TextUtil.isEmpty(bean.getInfo()) ? "" : "  (" + bean.getInfo() + ")");
            }
            tv_name_holder.setText(goodsname);
            String goodsnum;
            // The delivered quantity (pssl) takes precedence; the ordered quantity is used only
            // when pssl is empty.
            if (!TextUtil.isEmpty(bean.getPssl())) {//配送数量
                goodsnum = bean.getPssl();
            } else {//下单数量
                goodsnum = bean.getGoodsnum();
            }
            // The cast truncates, so "2.5" gives 2; the check below decides whether that integer
            // is shown.
            int num_int = (int) NumberUtil.parseDouble(goodsnum);
            String str_num;
            // Quantities like "2.0" are shown as the integer "2". Any other text, including "2.5"
            // and "10.05", is shown exactly as received.
            if (goodsnum.contains(".0") && num_int == NumberUtil.parseDouble(goodsnum)) {
                str_num = String.valueOf(num_int);
            } else {
                str_num = goodsnum;
            }
            // Example: price 12.5, spectype "斤" and quantity 2 give "¥ 12.5 /斤 × 2". The span
            // starts at 4 + 2 = 6, the space before "/", so only "¥ 12.5" keeps the default color.
            String str_money = ("¥ " + temp_money + " /" + bean.getSpectype() + " × " + str_num);
            SpannableString spannableString = new SpannableString(str_money);
            spannableString.setSpan(foregroundColorSpan, String.valueOf(temp_money).length() + 2, str_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_count_holder.setText(spannableString);
            // The row subtotal zj is formatted with df, unlike the unit price above, so it always
            // has two decimals.
            tv_money_holder.setText("¥" + df.format(bean.getZj()));

            // Tapping the thumbnail opens a DialogShowImage with the item's image and name.
            img_holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogShowImage showImage = new DialogShowImage(mContext);
                    showImage.onShow(bean.getGoodsimg(), bean.getGoodsname());
                }
            });
        }
    }

    /**
     * 取消订单提示框
     */
    private void onCancelOrder() {
        // Builds a cancelable confirmation dialog, stored in myDialog, whose confirm handler reads
        // the order number from the loaded data.
        myDialog = new MyDialog(mContext, new MyDialog.OnMyDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                if (data == null || data.getOrderlist() == null || TextUtil.isEmpty(data.getOrderlist().getOrderno())) {
                    return;
                }
            }
        }).setCancel(true);
        myDialog.onShow("取消订单", "您确认要取消此条订单吗？", "暂不取消", "确认取消");
    }

    /**
     * 请求数据
     */
    private void onRequest() {
        // An empty order number never reaches the network; the "返回上级" label shown here makes
        // onLoad close the screen.
        if (TextUtil.isEmpty(orderno)) {
            errorView.show(R.mipmap.icon_page_show_error, "无效参数", true, "返回上级");
            return;
        }
        // A successful response goes to initData, which does its own validation; a transport or
        // server error shows the refresh variant of the error view.
        HomeModel.onOrderDetails(OrderDetailsActivity.this, orderno, new AllCallBackListener<OrderDetailsBean>() {
            @Override
            public void callback(OrderDetailsBean data) {
                super.callback(data);
                initData(data);
            }

            @Override
            public void error(String message) {
                super.error(message);
                errorView.show(R.mipmap.icon_page_show_error, "数据异常请求", true, "刷新");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any OkHttpUtils requests tagged with this activity; initData also returns early
        // once the activity is finishing.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
