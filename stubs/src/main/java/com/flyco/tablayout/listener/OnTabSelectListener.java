// Stand-in for the FlycoTabLayout library (com.flyco.tablayout): written from this app's callers.
package com.flyco.tablayout.listener;

/**
 * 点击标签: 换到新标签时 onTabSelect, 点已选中的标签时 onTabReselect
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
