// Stand-in for the loading-view-final library (cn.finalteam.loadingviewfinal): written from this app's callers.
package cn.finalteam.loadingviewfinal;

/**
 * 列表滑到底部且还有更多时回调
 */
public interface OnLoadMoreListener {
    void loadMore();
}
