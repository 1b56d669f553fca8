// Stand-in for the loading-view-final library (cn.finalteam.loadingviewfinal): written from this app's callers.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带加载更多的 RecyclerView: setAdapter 时包一层加上底部 view,
 * 还有更多且不在加载中时, 滑到最后一行回调 OnLoadMoreListener.loadMore()
 */
public class RecyclerViewFinal extends RecyclerView {

    private HeaderAndFooterRecyclerViewAdapter wrapAdapter;
    private View loadMoreView;
    private boolean hasLoadMore;
    private boolean loadingMore;
    private OnLoadMoreListener onLoadMoreListener;
    private HeaderAndFooterRecyclerViewAdapter.OnItemClickListener onItemClickListener;

    public RecyclerViewFinal(Context context) {
        super(context);
        init();
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    /**
     * 最后一行 (有底部 view 时就是它) 已在屏幕上时开始加载更多
     */
    private void checkLoadMore() {
        if (!hasLoadMore || loadingMore || onLoadMoreListener == null || wrapAdapter == null) return;
        int count = wrapAdapter.getItemCount();
        if (count == 0 || getChildCount() == 0) return;
        int lastPosition = -1;
        for (int i = 0; i < getChildCount(); i++) {
            lastPosition = Math.max(lastPosition, getChildAdapterPosition(getChildAt(i)));
        }
        if (lastPosition < count - 1) return;
        loadingMore = true;
        // 可能正在布局中, 放到下一轮消息再回调
        post(new Runnable() {
            @Override
            public void run() {
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        wrapAdapter.setFooterView(loadMoreView);
        wrapAdapter.setFooterShown(hasLoadMore);
        wrapAdapter.setOnItemClickListener(onItemClickListener);
        super.setAdapter(wrapAdapter);
    }

    public void setLoadMoreView(View view) {
        loadMoreView = view;
        if (wrapAdapter != null) {
            wrapAdapter.setFooterView(view);
        }
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (wrapAdapter != null) {
            wrapAdapter.setOnItemClickListener(listener);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * 是否还有更多; 有时显示底部 view
     */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        if (wrapAdapter != null) {
            wrapAdapter.setFooterShown(hasLoadMore);
        }
    }

    /**
     * 一次加载更多结束, 之后再滑到底部可以再次加载
     */
    public void onLoadMoreComplete() {
        loadingMore = false;
    }
}
