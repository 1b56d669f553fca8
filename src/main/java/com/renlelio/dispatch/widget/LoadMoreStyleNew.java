/*
 * A static factory that returns a new LoadMoreView for the given context on each call.
 */
package com.renlelio.dispatch.widget;

import android.content.Context;

/**
 * 加载更多
 * **/
public class LoadMoreStyleNew {

    /**
     * 获取加载更多的LoadMoreView
     *
     * @return 加载更多LoadMoreView
     */
    public static LoadMoreView getLoadMoreViewFactory(Context context) {
        return new LoadMoreView(context);
    }

}
