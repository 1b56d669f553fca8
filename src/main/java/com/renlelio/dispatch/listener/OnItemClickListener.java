/*
 * Reports taps on a list item and on its delete button by position.
 */
package com.renlelio.dispatch.listener;

import android.view.View;

// 定义点击某item及某item删除按钮的接口
public interface OnItemClickListener {

    void onItemClick(View view, int position);


    //点击 删除按钮的 监听事件
    public void onDeleteClick(int position);
}
