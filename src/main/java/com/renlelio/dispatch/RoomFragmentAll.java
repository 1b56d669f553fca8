/*
 * Shows a pull-to-refresh, paged list of ShBean rows, filtered by a status that comes from the
 * fragment's "index" argument, and opens ShActivity with the tapped row. onCreateView inflates the
 * layout once, then runs initView, setUpView and getData in that order, so the widgets and the
 * adapter exist before the first refresh. A pull refresh, or the retry button on the empty view,
 * resets page to 0 and asks for the first page, while a load-more asks for the next one.
 * getStorelist's callbacks fill the shared data list, which StoreAdapter also holds, and toggle
 * the refresh, load-more and empty views.
 */
package com.renlelio.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.finalteam.loadingviewfinal.HeaderAndFooterRecyclerViewAdapter;
import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.renlelio.dispatch.adapter.StoreAdapter;
import com.renlelio.dispatch.base.BaseFragment;
import com.renlelio.dispatch.entity.bean.ShBean;
import com.renlelio.dispatch.entity.bean.StorelistBean;
import com.renlelio.dispatch.entity.model.HomeModel;
import com.renlelio.dispatch.listener.AllCallBackListener;
import com.renlelio.dispatch.utils.CollectionUtil;
import com.renlelio.dispatch.utils.Log;
import com.renlelio.dispatch.utils.UserUtils;
import com.renlelio.dispatch.widget.ErrorOrEmptyView;
import com.renlelio.dispatch.widget.LoadMoreStyleNew;
import com.renlelio.dispatch.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

/**
 * The fields below are filled in initView. page counts the non-empty pages loaded so far and is
 * sent as the request offset. data is the same list object given to StoreAdapter.
 */
public class RoomFragmentAll extends BaseFragment {

    private RecyclerViewFinal recycler;
    private ErrorOrEmptyView emptyView;
    /**
     * Reset to 0 on every refresh and raised by one only when a response brings at least one row.
     */
    private int page = 0;
    private int index = 0;
    private SwipeRefreshLayoutFinal swipeRefresh;
    private StoreAdapter adapter;
    private List<ShBean> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached, so returning to this fragment reuses the old hierarchy. In that case
        // initView, setUpView and getData do not run again.
        isPrepared = true;
        if (view == null) {
            view = View.inflate(getActivity(), R.layout.fragment_ask, null);
            initView();
            setUpView();
            getData();
        } else {
            // A cached view may still be attached to its old container, and Android will not add a
            // view that already has a parent, so it is detached here first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                Log.e("TAG", getClass().getName());
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    protected void initView() {
        // The arguments must be set before the view is created. When "index" is missing, -1 is
        // used, which getStorelist maps to status "0".
        index = getArguments().getInt("index", -1);
        Log.e("TAG", "index:" + index);
        data = new ArrayList<ShBean>();
        swipeRefresh = $(view, R.id.refresh_layout);
        recycler = $(view, R.id.recyclerview);
        emptyView = $(view, R.id.view_error);
        // The adapter keeps this list, so later code must change data in place rather than assign
        // a new list, or the adapter would not see the rows.
        adapter = new StoreAdapter(getActivity(), data, index);
    }

    @Override
    protected void setUpView() {
        emptyView.onDismissView();
        emptyView.setOnNetWorkErrorViewListener(onNetWorkErrorViewListener);

        swipeRefresh.setOnRefreshListener(onRefreshListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setOnItemClickListener(onItemClickListener);

        //设置加载更多样式
        LoadMoreView avLoadMoreView = LoadMoreStyleNew.getLoadMoreViewFactory(getActivity().getApplicationContext());
        avLoadMoreView.setIndicatorColor(getResources().getColor(R.color.A));
        avLoadMoreView.setIndicatorId(22);
        recycler.setLoadMoreView(avLoadMoreView);

        // StoreAdapter is wrapped first in an alpha and then in a scale animation adapter, and the
        // outer wrapper is the one given to the RecyclerView.
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapter);
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        recycler.setAdapter(scaleAdapter);
        recycler.setOnLoadMoreListener(onLoadMoreListener);

    }

    @Override
    public void getData() {
        // Loading waits until the view is prepared and the fragment is visible. isData is set
        // after the first refresh is started, so this path starts at most one automatic load, and
        // later loads come from pull, load-more or retry.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isData) {
            return;
        }
        swipeRefresh.autoRefresh();
        isData = true;
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Jumping back to the top and clearing page means the request below asks for offset
            // "0".
            recycler.scrollToPosition(0);
            page = 0;
            getStorelist(true, index);
            Log.e("TAG", "index:" + index);
        }
    };

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void loadMore() {
            getStorelist(false, index);
        }
    };

    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener = new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.ViewHolder vh, int adapterPosition) {
            startActivity(new Intent(getActivity(), ShActivity.class).putExtra("bean", data.get(adapterPosition)));
        }
    };


    private void getStorelist(final boolean isPull, int index) {
        HashMap params = new HashMap<>();
        params.put("userid", UserUtils.getUserid(getActivity()));
        params.put("offset", page + "");
        // index picks the status filter: 0 sends an empty status, 1 sends "1", 2 sends "2", and
        // any other value, including the default -1, sends "0".
        params.put("status", index == 0 ? "" : index == 1 ? "1" : index == 2 ? "2" : "0");
        Log.e("TAG", "status ： " + (index == 0 ? "" : index == 1 ? "1" : index == 2 ? "2" : "0"));
        HomeModel.storelist(getActivity(), params, "b/storelist", new AllCallBackListener<StorelistBean>() {
            @Override
            public void error(String error) {
                super.error(error);
                if (data == null) {
                    data = new ArrayList<ShBean>();
                }
                // A failed refresh empties the list, so the empty or error view replaces stale
                // rows. A failed load-more keeps the rows already shown, and it can be tried again.
                if (isPull) {
                    data.clear();
                    if (swipeRefresh != null) {
                        swipeRefresh.onRefreshComplete();
                    }
                } else if (recycler != null) {
                    recycler.onLoadMoreComplete();
                }
                if (CollectionUtil.isEmpty(data)) {
                    if (emptyView != null) {
                        // One particular error text gets its own icon, and every other error gets
                        // the order error icon. The retry button on this view leads to onLoad,
                        // which refreshes again.
                        emptyView.show(error.equals("没有可用网络,请检查网络连接") ? R.mipmap.icon_error_or_e : R.mipmap.icon_order_error, error, true, "点击重新加载", -1);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            // The parameter named data hides the field, so the list field is always written as
            // RoomFragmentAll.this.data below.
            @Override
            public void callback(StorelistBean data) {
                super.callback();
                if (RoomFragmentAll.this.data == null) {
                    RoomFragmentAll.this.data = new ArrayList<ShBean>();
                }
                if (data != null) {
                    if (isPull) {
                        // For a refresh, the list is cleared only after a response arrives, so the
                        // old rows stay visible while the request runs.
                        page = 0;
                        RoomFragmentAll.this.data.clear();
                    }
                    List<ShBean> temp = data.getList();
                    if (!CollectionUtil.isEmpty(temp)) {
                        page++;
                        CollectionUtil.addAllIgnoreContains(RoomFragmentAll.this.data, temp);
                        if (recycler != null) {
                            // A full page holds 10 rows. For example, a reply with 10 rows keeps
                            // load-more on, while a reply with 7 rows turns it off.
                            recycler.setHasLoadMore(temp.size() >= 10 ? true : false);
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
                // The refresh or load-more indicator is closed on every response, including a null
                // body, so neither one stays spinning.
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
                    // The empty view is decided from the whole list, not from this page, so an
                    // empty load-more reply leaves existing rows showing.
                    if (CollectionUtil.isEmpty(RoomFragmentAll.this.data)) {
                        emptyView.show(R.mipmap.icon_empty_order, "当前暂无数据", true, "点击刷新", -1);
                    } else {
                        emptyView.onDismissView();
                    }
                }
            }
        });
    }

    /**
     * 网络请求出错，点击重新加载回调接口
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
            // A retry from the error view runs the same path as a pull refresh, starting again
            // from page 0.
            if (swipeRefresh != null) {
                swipeRefresh.autoRefresh();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
