/*
 * Shows a paged, pull-to-refresh list of ShBean rows fetched from "b/storelist", and opens
 * ShActivity for a tapped row. initView creates the shared data list and adapter. setUpView wires
 * the refresh, load-more and click listeners, then calls autoRefresh. Both listeners lead to
 * getStorelist, which sends the current page as the offset. The callback clears or appends rows
 * and advances page, so page counts the pages already loaded and tells the callbacks whether a
 * refresh (0) or a load-more was in flight.
 */
package com.renlelio.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.renlelio.dispatch.adapter.StoreAdapter;
import com.renlelio.dispatch.base.BaseActivity;
import com.renlelio.dispatch.entity.bean.ShBean;
import com.renlelio.dispatch.entity.bean.StorelistBean;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.CollectionUtil;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.NumberUtil;
import com.renlelio.dispatch.utils.SnackbarUtils;
import com.renlelio.dispatch.utils.TextUtil;
import com.renlelio.dispatch.utils.UserUtils;
import com.renlelio.dispatch.widget.LoadMoreStyleNew;
import com.renlelio.dispatch.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class AllYjActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayoutFinal swipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerViewFinal recycler;
    @BindView(R.id.back)
    LinearLayout back;

    /**
     * Backing list shared by the adapter and the item click handler; it is cleared and filled in
     * place, never replaced, so the adapter built on it keeps seeing the current rows.
     */
    private List<ShBean> data;
    private StoreAdapter adapter;
    /**
     * Offset sent to the server and the number of non-empty pages loaded so far; 0 means the next
     * request is a refresh that replaces the list.
     */
    private int page = 0;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_allyj);
        ButterKnife.bind(this);
    }


    @Override
    protected void register() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        data = new ArrayList<ShBean>();
        adapter = new StoreAdapter(mContext, data, 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            AllYjActivity.this.finish();
        }
    }

    @Override
    protected void setUpView() {
        swipeRefresh.setOnRefreshListener(onRefreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator() );
        recycler.setOnItemClickListener(onItemClickListener);

        //设置加载更多样式
        LoadMoreView avLoadMoreView = LoadMoreStyleNew.getLoadMoreViewFactory(mContext.getApplicationContext());
        avLoadMoreView.setIndicatorColor(getResources().getColor(R.color.A));
        avLoadMoreView.setIndicatorId(22);
        recycler.setLoadMoreView(avLoadMoreView);

        // The adapter is wrapped twice for alpha then scale entrance animations, while later
        // changes are signalled on the inner adapter through notifyDataSetChanged.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
        ScaleInAnimationAdapter animationAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        recycler.setAdapter(animationAdapter);

        recycler.setOnLoadMoreListener(onLoadMoreListener);

        // Called last, after the listeners, load-more view and adapter are set, so the refresh it
        // starts finds everything in place.
        swipeRefresh.autoRefresh();
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes the request fetch the first page and makes the callback clear
            // old rows before adding new ones.
            page = 0;
            getStorelist();
        }
    };

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            // Page is left as is, so the request asks for the offset just after the pages already
            // loaded, e.g. "2" after two pages.
            getStorelist();
        }
    };

    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int position) {
            // Position indexes data directly and the tapped bean is passed on as the "bean" extra.
            startActivity(new Intent(mContext, ShActivity.class).putExtra("bean", data.get(position)));
        }
    };

    /**
     * The offset is sent as text built from page, e.g. page 0 gives "0".
     */
    private void getStorelist() {
        HashMap map = new HashMap<>();
        map.put("userid", UserUtils.getUserid(mContext));
        map.put("offset", page + "");
        HomeModel.storelist(mContext, map, "b/storelist", new AllCallBackListener<StorelistBean>() {
            @Override
            public void error(String msg) {
                super.error(msg);
                SnackbarUtils.Short(back, msg).danger()
                        .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                // page is still 0 only for a refresh, so that spinner or else the footer is stopped.
                if (page == 0) {
                    swipeRefresh.onRefreshComplete();
                } else {
                    recycler.onLoadMoreComplete();
                }
            }

            @Override
            public void callback(StorelistBean bean) {
                super.callback();
                // A null bean or an empty count leaves the list unchanged and only stops the
                // indicator that started the request.
                if (bean == null || TextUtil.isEmpty(bean.getCount())) {
                    if (page == 0) {
                        swipeRefresh.onRefreshComplete();
                    } else {
                        recycler.onLoadMoreComplete();
                    }
                    return;
                }

                if (page == 0) {
                    data.clear();
                }
                // A positive count appends the returned rows and advances page before adding them,
                // so the next load-more asks for the following offset.
                if (NumberUtil.parseInt(bean.getCount()) > 0) {
                    final List<ShBean> temp = bean.getList();
                    Log.e("TAG", "page  " + page + "    size" + bean.getList().size());
                    page += 1;
                    CollectionUtil.addAll(data, temp);
                    // A page of exactly 10 rows is taken as a sign that more may follow and keeps
                    // load-more on; e.g. 7 rows turns it off.
                    if (temp.size() == 10) {
                        recycler.setHasLoadMore(true);
                    } else {
                        recycler.setHasLoadMore(false);

                    }
                } else {
                    // A count of zero shows a "no data" message and stops the refresh spinner
                    // without advancing page.
                    SnackbarUtils.Short(back, "暂无数据").danger()
                            .messageCenter().gravityFrameLayout(Gravity.BOTTOM).show();
                    swipeRefresh.onRefreshComplete();
                }
                // After a successful first page, page has just become 1, so the refresh spinner is
                // the one to stop; every other outcome stops the load-more footer.
                if (page == 1) {
                    swipeRefresh.onRefreshComplete();

                } else {
                    recycler.onLoadMoreComplete();
                }
                // One notify after the clear and append redraws both changes together.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
