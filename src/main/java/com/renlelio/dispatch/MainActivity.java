/*
 * Shows the user's orders for the date from TimeUtil.getPastDate(0) in a list with pull-to-refresh
 * and load-more, plus a summary of the order count and summed totals, and links to other screens.
 * The refresh and load-more listeners both call getOrderlist. Its callbacks update the shared data
 * list the adapter draws from, along with the page counter, the load-more flag, the summary and
 * the empty or error view. Setup also compares a server version with R.string.version to offer a
 * download. An EventBus subscription lets other code close this screen or send a stored client id.
 * initView must run before setUpView, because setUpView wraps the adapter that initView creates.
 */
package com.renlelio.dispatch;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidkun.com.versionupdatelibrary.entity.VersionUpdateConfig;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.renlelio.dispatch.adapter.TodayOrderAdapter;
import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.bean.OrderBean;
import com.renlelio.dispatch.entity.bean.OrderListBean;
import com.renlelio.dispatch.entity.bean.UserDataBean;
import com.renlelio.dispatch.entity.bean.VersionBean;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.listener.MainMessageEvent;
import com.renlelio.dispatch.utils.CollectionUtil;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.NumberUtil;
import com.renlelio.dispatch.utils.SharePrefUtil;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.utils.TimeUtil;
import com.renlelio.dispatch.utils.UserUtils;
import com.renlelio.dispatch.widget.AppBarStateChangeListener;
import com.renlelio.dispatch.widget.ErrorOrEmptyView;
import com.renlelio.dispatch.widget.LoadMoreStyleNew;
import com.renlelio.dispatch.widget.LoadMoreView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

public class MainActivity extends BaseActivity {
    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.head_set)
    RelativeLayout headSet;
    @BindView(R.id.dyyj)
    TextView dyyj;
    @BindView(R.id.tcbl)
    TextView tcbl;
    @BindView(R.id.sytc)
    TextView sytc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.view_addsh)
    LinearLayout viewAddsh;
    @BindView(R.id.view_allyj)
    LinearLayout viewAllyj;
    @BindView(R.id.yw_name)
    TextView ywName;
    @BindView(R.id.yw_ss)
    TextView ywSs;
    @BindView(R.id.today_orderNum)
    TextView todayOrderNum;
    @BindView(R.id.today_orderMoney)
    TextView todayOrderMoney;
    @BindView(R.id.today_layout)
    LinearLayout todayLayout;
    @BindView(R.id.view_allorder)
    LinearLayout viewAllorder;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recyclerview)
    RecyclerViewFinal recycler;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal swipeRefresh;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.view_error)
    ErrorOrEmptyView emptyView;
    /**
     * getOrderlist edits the data list in place and then calls notifyDataSetChanged on this
     * adapter so the rows redraw.
     */
    private TodayOrderAdapter adapter;
    /**
     * Offset sent with each request, counted in responses that have orders rather than in rows: a
     * pull resets it to 0 and each non-empty response adds one, so after a first page of 10 rows a
     * load-more sends offset 1.
     */
    private int page=0;
    private UserDataBean userDataBean;
    /**
     * Rows from every loaded page; the count and money summary are recomputed over the whole list
     * after each non-empty page.
     */
    private List<OrderBean> data;
    /**
     * Two fixed decimals with at least one integer digit, so a total of 15.5 shows as 15.50 and
     * 0.5 as 0.50.
     */
    private DecimalFormat df;
    /**
     * Local version number from R.string.version, or -1 when that string is empty, which stops
     * VersionUpdate before any comparison.
     */
    private int version;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(mContext,getResources().getColor(R.color.transparent));
        // Pairs with the unregister call in onDestroy; onEventMainThread receives nothing without
        // this registration.
        EventBus.getDefault().register(this);
        df=new DecimalFormat("#0.00");
    }

    @Override
    protected void register() {
        // Null when the starting intent has no "user" extra; the bean is only passed on to
        // AddShActivity under the same key.
        userDataBean= (UserDataBean) getIntent().getSerializableExtra("user");
        // When not empty, the resource must hold an integer string, as parseInt has no fallback
        // here.
        if (!TextUtil.isEmpty(getString(R.string.version)))
        {
            version=Integer.parseInt(getString(R.string.version));
        }else
        {
            version=-1;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before the adapter, which is given this same list object.
        data=new ArrayList<>();
        adapter=new TodayOrderAdapter(mContext,data);
        // Sets a title only when the bar is fully collapsed and a user name is stored. The name
        // and office are read again on each collapse, so user name X with stored officename Y
        // gives X(Y), and a missing officename gives X().
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    collapsingToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    if (!TextUtil.isEmpty(UserUtils.getUserName(mContext))) {
                        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
                        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);
                        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
                        collapsingToolbar.setTitle(UserUtils.getUserName(mContext) + "("+ SharePrefUtil.getString(mContext, "officename", "")+")");
                    } else {
                        collapsingToolbar.setTitle("");
                    }
                } else {
                    // Any state between expanded and collapsed also clears the title, so it shows
                    // only at full collapse.
                    collapsingToolbar.setTitle("");
                }
            }
        });
        viewAddsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the bean read in register, under the same "user" key that register
                // reads.
                startActivity(new Intent(mContext,AddShActivity.class).putExtra("user",userDataBean));
            }
        });
        viewAllyj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AllShActivity.class));
            }
        });
        viewAllorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AllOrderActivity.class));
            }
        });
        // The head image and the header layout below both open UserInfoActivity.
        headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,UserInfoActivity.class));
            }
        });
        headSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext,UserInfoActivity.class));
            }
        });


    }

    @Override
    protected void setUpView() {
        // Starts hidden; getOrderlist shows it again when a request ends with no rows.
        emptyView.onDismissView();
        emptyView.setOnNetWorkErrorViewListener(onNetWorkErrorViewListener);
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
        // The adapter is wrapped twice for entry animations, alpha inside scale; order changes
        // still notify the inner adapter directly.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
        recycler.setAdapter(new ScaleInAnimationAdapter(alphaAdapter));
        recycler.setOnLoadMoreListener(onLoadMoreListener);
        // The refresh listener is attached above, before this first load is requested.
        swipeRefresh.autoRefresh();//自动刷新
        ywName.setText(UserUtils.getUserName(mContext));
        ywSs.setText("买好菜业务员");
        // Shows the string saved under "tcbl", or empty text when none is saved.
        tcbl.setText(SharePrefUtil.getString(mContext, "tcbl", ""));
        VersionUpdate();
    }

    /**
     * 下拉刷新listener
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reset before the request so a pull asks for offset 0; the success callback resets it
            // again before clearing the rows.
            page=0;
            getOrderlist(true);
        }
    };

    /**
     * 加载更多listener
     */
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
           // Uses the current page without resetting it, so the request asks for the page after
           // the last non-empty one.
           getOrderlist(false);
        }
    };

    /**
     * 点击事件listener
     */
    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {

        }
    };

    /**
     * 重新加载Listener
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
            // Retry from the error or empty view; the check guards against the bound field being
            // null.
            if (null != swipeRefresh) {
                swipeRefresh.autoRefresh();
            }
        }
    };





    private void VersionUpdate() {
        // Fetches the latest version from "/app/appversion/ywy"; a failure only reaches the base
        // error handling, so no dialog appears.
        HomeModel.UpdateVersion(mContext,"/app/appversion/ywy", new AllCallBackListener<VersionBean>() {

            @Override
            public void error(String msg) {
                super.error(msg);
            }

            @Override
            public void callback(final VersionBean versionBean) {
                super.callback(versionBean);
                if (versionBean != null) {
                    Log.e("TAG","versionBean.getVersion() "+ versionBean.getVersion());
                    Log.e("TAG","version "+version);
                    // No prompt when the server sends no version or the local one is -1; otherwise
                    // the server value must be an integer string for parseInt.
                    if (TextUtil.isEmpty(versionBean.getVersion()))return;
                    if (version==-1)return;
                    int serverVersion= Integer.parseInt(versionBean.getVersion());
                    Log.e("TAG","serverVersion "+serverVersion);
                    // Only a strictly newer build prompts: local 5 against server 6 shows the
                    // dialog, while server 5 does not.
                    if (serverVersion>version)
                    {
                        // Not cancelable, so the back key or a tap outside cannot close it; the
                        // user must pick a button, and the negative one just dismisses.
                        AlertDialog dialog=new AlertDialog.Builder(mContext).setTitle("有新版本更新哦！").setMessage(versionBean.getInfo()).setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Starts the download from the server URL with the notification
                                // icons and title set below, using this activity as context.
                                VersionUpdateConfig.getInstance().setContext(MainActivity.this)
                                        .setDownLoadURL(versionBean.getUrl())
                                        .setNotificationIconRes(R.mipmap.renlelio)
                                        .setNotificationSmallIconRes(R.mipmap.renlelio)
                                        .setNotificationTitle("蜂箱果棚业务版升级")
                                        .startDownLoad();
                            }
                        }).create();
                        dialog.show();
                    }

                }
            }
        });
    }

    /**
     * isPull chooses between replacing the rows and appending a page, and it decides which
     * progress indicator is stopped when the request ends.
     */
    private void getOrderlist( final boolean isPull){
        HashMap<String,String> map=new HashMap<>();
        map.put("userid", UserUtils.getUserid(mContext));
        map.put("offset",""+page);
        // Requests orders for the date from TimeUtil.getPastDate(0), with zero days offset.
        map.put("datestr", TimeUtil.getPastDate(0));
        HomeModel.orderlist(mContext, map,"b/tradelist", new AllCallBackListener<OrderListBean>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                // On failure, a pull clears the list. A failed load-more keeps the rows already
                // shown and can be tried again.
                if (data==null)data=new ArrayList<>();
                if (isPull) {
                    data.clear();
                    if (swipeRefresh != null) {
                        swipeRefresh.onRefreshComplete();
                    }
                } else if (recycler != null) {
                    recycler.onLoadMoreComplete();
                }
                if (CollectionUtil.isEmpty(data)) {
                    // The icon depends on whether msg equals the exact text compared here; any
                    // other message gets the order error icon.
                    if (emptyView!=null)
                    emptyView.show(msg.equals("没有可用网络,请检查网络连接")? R.mipmap.icon_error_or_e: R.mipmap.icon_order_error, msg, true, "点击重新加载", -1);

                }
               if (adapter!=null) adapter.notifyDataSetChanged();
            }

            @Override
            public void callback(OrderListBean lb) {
                super.callback();
                if (data == null) data = new ArrayList<>();
                if (lb != null) {
                    // A pull resets paging and empties the list before merging, so the new first
                    // page replaces the old rows.
                    if (isPull) {
                        page=0;
                        data.clear();
                    }

                    List<OrderBean> temp=lb.getList();
                    if (!CollectionUtil.isEmpty(temp)) {
                        // Raised only for a non-empty response, so the next load-more asks for the
                        // following offset.
                        page++;
                        // Merges the page through CollectionUtil.addAllIgnoreContains; the count
                        // below is the list size after that merge.
                        CollectionUtil.addAllIgnoreContains(data, temp);
                        if (recycler != null) {
                            // A page shorter than 10 rows counts as the last: 7 rows turns
                            // load-more off. Exactly 10 keeps it on, and if nothing follows, the
                            // next empty response turns it off.
                            recycler.setHasLoadMore((temp.size() < 10) ? false : true);
                        }
                        todayLayout.setVisibility(View.VISIBLE);
                        todayOrderNum.setText(String.valueOf(data.size()));
                        double moneyadd=0.0;
                        for (OrderBean o: data)
                        {
                            // Sums totalprice over every row, not just this page: rows of 12.5 and
                            // 3 give 15.5, shown as 15.50.
                            moneyadd+= NumberUtil.parseDouble(o.getTotalprice());
                        }
                        todayOrderMoney.setText(df.format(moneyadd));

                    } else {
                        // The summary is hidden when no orders are listed; an empty later page
                        // leaves the earlier pages' summary.
                        if (CollectionUtil.isEmpty(data)) todayLayout.setVisibility(View.GONE);
                        if (recycler != null) {
                            recycler.setHasLoadMore(false);
                        }
                    }
                    if (adapter!=null)adapter.notifyDataSetChanged();
                } else {
                    // A null response turns load-more off and leaves the rows and summary as they
                    // were.
                    if (recycler != null) {
                        recycler.setHasLoadMore(false);
                    }
                }
                // Stops the indicator this request started: the refresh spinner for a pull, the
                // footer for a load-more.
                if (isPull) {
                    if (swipeRefresh != null) {
                        swipeRefresh.onRefreshComplete();
                    }
                }else {
                    if (recycler != null) {
                        recycler.onLoadMoreComplete();
                    }
                }
                if (emptyView!=null)
                {
                    // The final state follows the whole list, not this response: no rows shows the
                    // empty prompt with a refresh button, otherwise the view is hidden.
                    if (CollectionUtil.isEmpty(data)) {
                        emptyView.show(R.mipmap.icon_empty_order, "当前暂无数据", true, "点击刷新", -1);

                    } else {
                        emptyView.onDismissView();
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("GETUI","初始化个推");
    }

    /**
     * Delivered on the main thread, so finish and the work below run there; the event must name
     * "MainActivity.class", and the source picks the action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainMessageEvent messageEvent)
    {
        if ("MainActivity.class".equals(messageEvent.getEvent())&&"closemain".equals(messageEvent.getSource()))
        {
            finish();
        }
        if ("MainActivity.class".equals(messageEvent.getEvent())&&"updatecid".equals(messageEvent.getSource())){
            // Sends the client id stored under "cid"; an empty value sends nothing.
            String first = SharePrefUtil.getString(mContext, "cid", "");
            Log.e("TAG", "cid    q-> " + first);
            if (!TextUtil.isEmpty(first)) {
                //获取到了cid
                UpdateClientId(first);
            }
        }
    }

    /**
     * Posts the user id and the given cid to "appversioncid/"; both results go only to the base
     * callback handling.
     */
    private void UpdateClientId(String cid)
    {
        HashMap<String,String> map=new HashMap<>();
        map.put("userid", UserUtils.getUserid(mContext));
        map.put("cid",cid);
        Log.e("TAG","userid11 q-> "+ UserUtils.getUserid(getApplicationContext()));
        Log.e("TAG","cid11 -a> "+ cid);
        HomeModel.updateCID(mContext, map,"appversioncid/", new AllCallBackListener() {
            @Override
            public void error(String msg) {
                super.error(msg);
            }

            @Override
            public void callback(String msg) {
                super.callback();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView so this finished activity stops
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
}
