/*
 * Shows the current user's orders as a paged list, filtered by a date picked in a TimeSelector and
 * by a status picked from a drop-down menu. Every fetch goes through getOrderlist. A swipe
 * refresh, an error-view retry, a menu pick and a tap on the status label all start the refresh
 * path through onRefreshListener, which sets page to 0. Scrolling to the end appends the next
 * page. The fields page and timeSelect, and the text of textStatus, hold the current paging and
 * filter state between requests. After each non-empty page, onDataAction rewrites per-date totals
 * onto the rows. setUpView wraps the adapter built in initView, so initView has to run first.
 */
package com.renlelio.dispatch;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.renlelio.dispatch.adapter.OrderAdapter;
import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.bean.OrderBean;
import com.renlelio.dispatch.entity.bean.OrderListBean;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.CollectionUtil;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.NumberUtil;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.utils.TimeSelector;
import com.renlelio.dispatch.utils.TimeUtil;
import com.renlelio.dispatch.utils.UserUtils;
import com.renlelio.dispatch.widget.ErrorOrEmptyView;
import com.renlelio.dispatch.widget.LoadMoreStyleNew;
import com.renlelio.dispatch.widget.LoadMoreView;
import com.renlelio.dispatch.widget.toprightmenu.MenuItem;
import com.renlelio.dispatch.widget.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class AllOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.view_error)
    ErrorOrEmptyView emptyView;
    @BindView(R.id.recyclerview)
    RecyclerViewFinal recycler;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal swipeRefresh;
    @BindView(R.id.imgtime)
    ImageView selectTime;
    @BindView(R.id.img_statu)
    ImageView imgstatu;
    @BindView(R.id.text_status)
    TextView textStatus;
    /**
     * The adapter renders this same list instance, so getOrderlist and onDataAction change it in
     * place and then notify the adapter instead of replacing it.
     */
    private OrderAdapter adapter;
    private List<OrderBean> data;
    private TimeSelector timeSelector;

    private TopRightMenu mTopRightMenu;
    private List<MenuItem> menuItems;
    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {

        }
    };
    /**
     * The error view's retry action goes through autoRefresh, so a retry reloads from the first
     * page exactly like a pull-down.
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
            if (swipeRefresh != null) {
                swipeRefresh.autoRefresh();
            }
        }
    };
    /**
     * Count of pages loaded since the last refresh, sent as "offset". It is the counter, not a row
     * count: after two non-empty pages it is 2, so the next load-more sends offset 2.
     */
    private int page = 0;
    /**
     * Last date chosen in the time picker. It is kept across refreshes and load-mores and is
     * cleared only when the status label is tapped.
     */
    private String timeSelect = "";

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Set to zero before the request so that a refresh always asks for the first offset.
            page = 0;
            // The status filter is whatever text the label shows, so a menu pick takes effect
            // simply by changing the label.
            getOrderlist(true, timeSelect, textStatus.getText().toString());
        }
    };
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            // Load-more leaves page unchanged and uses the value left by the last successful
            // non-empty page.
            getOrderlist(false, timeSelect, textStatus.getText().toString());
        }
    };

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_allorder);
        ButterKnife.bind(this);
    }

    @Override
    protected void register() {
        back.setOnClickListener(this);
        selectTime.setOnClickListener(this);
        textStatus.setOnClickListener(this);
        imgstatu.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.data = new ArrayList<>();
        // Created after data so that the adapter and this activity share one list.
        this.adapter = new OrderAdapter(mContext, data);

        mTopRightMenu = new TopRightMenu(mContext);
        // Fills the menu once. It must run after mTopRightMenu is constructed on the line above.
        showPopTop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_statu:
                // The drop-down is anchored under the status label, shifted 30 pixels left.
                mTopRightMenu.showAsDropDown(textStatus, -30, 0);
                break;
            case R.id.imgtime:
                // The picker accepts dates from the fixed start string up to
                // TimeUtil.getnewTime(). A pick is stored in timeSelect, so later refreshes and
                // load-mores keep the date filter, and then the first page is fetched as a
                // refresh.
                timeSelector = new TimeSelector(mContext, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        Log.e("TAG", "handle :  " + time);
                        timeSelect = time;
                        page = 0;
                        getOrderlist(true, time, textStatus.getText().toString());
                    }
                }, "2017-01-01 00:01", TimeUtil.getnewTime());
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show(TimeUtil.getnewTime());
                break;
            case R.id.text_status:
                timeSelect = "";
                textStatus.setText(mTitles[0]);
                swipeRefresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setUpView() {
        // error  view
        emptyView.onDismissView();
        emptyView.setOnNetWorkErrorViewListener(onNetWorkErrorViewListener);
        // recycler view
        swipeRefresh.setOnRefreshListener(onRefreshListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setOnItemClickListener(onItemClickListener);

        LoadMoreView avLoadMoreView = LoadMoreStyleNew.getLoadMoreViewFactory(mContext.getApplicationContext());
        avLoadMoreView.setIndicatorColor(getResources().getColor(R.color.A));
        avLoadMoreView.setIndicatorId(22);

        recycler.setLoadMoreView(avLoadMoreView);

        // The animation adapters wrap OrderAdapter as alpha inside scale. The recycler gets the
        // outer wrapper, while notifications go to the inner OrderAdapter.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        recycler.setAdapter(scaleAdapter);
        recycler.setOnLoadMoreListener(onLoadMoreListener);
        // Starts the first load. Without it the list stays empty until the user pulls down.
        swipeRefresh.autoRefresh();
    }

    /**
     * Index order matches the menu items built in showPopTop and the position passed to
     * onMenuItemClick. Entry 0 counts as "no status filter" in getOrderlist.
     */
    private String[] mTitles = {"所有订单", "待发货", "配送中", "待付款", "已完成"};

    private void showPopTop() {
        menuItems = new ArrayList<MenuItem>();
        menuItems.add(new MenuItem(R.mipmap.icon_menu_item0, mTitles[0]));
        menuItems.add(new MenuItem(R.mipmap.icon_menu_item1, mTitles[1]));
        menuItems.add(new MenuItem(R.mipmap.icon_menu_item2, mTitles[2]));
        menuItems.add(new MenuItem(R.mipmap.icon_menu_item3, mTitles[3]));
        menuItems.add(new MenuItem(R.mipmap.icon_menu_item4, mTitles[4]));

        mTopRightMenu
                .setHeight(550)
                .setWidth(300)
                .showIcon(true)     //显示菜单图标
                .dimBackground(true)    //背景变暗
                .needAnimationStyle(true)   //显示动画
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        // The menu position indexes mTitles, and the new label becomes the status
                        // filter. timeSelect is not touched, so an existing date filter stays in
                        // force.
                        textStatus.setText(mTitles[position]);
                        if (swipeRefresh != null) {
                            swipeRefresh.autoRefresh();
                        }
                    }
                });
    }

    /**
     * Requests one page of orders. isPull true means a refresh: the list is replaced and the
     * refresh spinner is stopped. false means load-more: results are appended and the load-more
     * footer is stopped.
     */
    private void getOrderlist(final boolean isPull, String time, String status) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userid", UserUtils.getUserid(mContext));
        param.put("offset", page + "");
        // Either "all" label is sent as an empty status. Any other label text is sent unchanged.
        param.put("status", "全部".equals(status) || "所有订单".equals(status) ? "" : status);
        param.put("datestr", time);

        Log.e("TAG", "userid= " + UserUtils.getUserid(mContext));
        Log.e("TAG", "全部".equals(status) ? "" : status);
        Log.e("TAG", "time= " + time);
        // The callbacks below always stop the spinner or footer that matches isPull and then
        // update the empty or error view from the final contents of data.
        HomeModel.orderlist(mContext, param, "b/tradelist", new AllCallBackListener<OrderListBean>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                if (data == null) {
                    data = new ArrayList<>();
                }
                // On a failed refresh the old rows are dropped, so the error view replaces stale
                // data. On a failed load-more the rows already shown stay, and it can be tried again.
                if (isPull) {
                    data.clear();
                    if (swipeRefresh != null) {
                        swipeRefresh.onRefreshComplete();
                    }
                } else if (recycler != null) {
                    recycler.onLoadMoreComplete();
                }
                if (CollectionUtil.isEmpty(data) && emptyView != null) {
                    // The no-network icon is chosen only when the message exactly equals that
                    // string. Any other failure shows the order-error icon.
                    emptyView.show(msg.equals("没有可用网络,请检查网络连接") ? R.mipmap.icon_error_or_e : R.mipmap.icon_order_error,
                            msg, true, "点击重新加载", -1);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void callback(OrderListBean bean) {
                super.callback();
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (bean != null) {
                    // Rows are cleared and page is reset only when a response actually arrives, so
                    // a null bean on refresh leaves the old rows on screen.
                    if (isPull) {
                        page = 0;
                        data.clear();
                    }
                    List<OrderBean> temp = bean.getList();
                    if (!CollectionUtil.isEmpty(temp)) {
                        // page advances only for a non-empty page, so an empty page does not skip
                        // an offset.
                        page++;
                        CollectionUtil.addAllIgnoreContains(data, temp);
                        // Totals are recomputed over the whole list, not just the new rows,
                        // because one date group can span several pages.
                        onDataAction();
                        if (recycler != null) {
                            recycler.setHasLoadMore(temp.size() < 10 ? false : true);
                        }
                    } else {
                        if (recycler != null) {
                            recycler.setHasLoadMore(false);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (recycler != null) {
                        recycler.setHasLoadMore(false);
                    }
                }
                if (isPull) {
                    if (swipeRefresh != null) {
                        swipeRefresh.onRefreshComplete();
                    }
                } else {
                    if (recycler != null) {
                        recycler.onLoadMoreComplete();
                    }
                }
                if (emptyView != null) {
                    // An empty list after any outcome shows the empty view with a refresh action.
                    // Any rows hide it.
                    if (CollectionUtil.isEmpty(data)) {
                        emptyView.show(R.mipmap.icon_empty_order, "当前暂无数据", true, "点击刷新", -1);
                    } else {
                        emptyView.onDismissView();
                    }
                }
            }
        });
    }

    /**
     * Groups the rows by the date that TimeUtil.formatTime gives, putting rows with no date under
     * "-1". Only the first row of each group has count and money written: the running row count
     * and the sum of totalprice. For example, rows 0, 1 and 2 on one date priced 5, 3 and 2 leave
     * row 0 with count 3 and money 10.
     */
    private void onDataAction() {
        try {
            if (data == null) {
                data = new ArrayList<>();
            }
            HashMap<String, Test> map = new HashMap<>();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                String time = TimeUtil.formatTime(data.get(i).getDatestr());
                if (time == null) {
                    time = "-1";
                }
                if (map.containsKey(time)) {
                    Test test = map.get(time);
                    test.setCount(test.getCount() + 1);
                    test.setMoney(test.getMoney() + NumberUtil.parseDouble(data.get(i).getTotalprice()));
                    // Each later row of a group adds itself to the group's tally and then copies
                    // the new totals back onto the group's first row.
                    data.get(test.getPosition()).setCount(test.getCount());
                    data.get(test.getPosition()).setMoney(test.getMoney());
                } else {
                    Test test = new Test(1, NumberUtil.parseDouble(data.get(i).getTotalprice()), i);
                    map.put(time, test);
                    data.get(test.getPosition()).setCount(test.getCount());
                    data.get(test.getPosition()).setMoney(test.getMoney());
                }
                // Rows with an empty photo get a fixed default image address.
                if (TextUtil.isEmpty(data.get(i).getPhoto())) {
                    data.get(i).setPhoto("http://img.hb.aicdn.com/768e1eb6db67b4c5f8b97077ec030e72b3d511371244-3d7Wul_fw658");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Running total for one date group. position is the index in data of the row that shows the
     * totals.
     */
    class Test {
        private int count;
        private double money;
        private int position;

        public Test(int count, double money, int position) {
            this.position = position;
            this.count = count;
            this.money = money;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        /**
         * This constructor leaves position at 0, which points at the first row of data.
         */
        public Test(int count, double money) {
            this.count = count;
            this.money = money;
        }
    }
}
