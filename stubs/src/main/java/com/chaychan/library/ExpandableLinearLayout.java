// Stand-in for the ExpandableLinearLayout library (com.chaychan.library): written from this app's callers.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可折叠的竖直列表: 折叠时只显示前两项, 展开时全部显示
 */
public class ExpandableLinearLayout extends LinearLayout {

    private static final int FOLDED_COUNT = 2;

    public interface OnStateChangeListener {
        void onStateChanged(boolean isExpanded);
    }

    private boolean expanded;
    private OnStateChangeListener onStateChangeListener;

    public ExpandableLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void addItem(View view) {
        addView(view);
        updateItems();
    }

    public void toggle() {
        expanded = !expanded;
        updateItems();
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(expanded);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    private void updateItems() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded || i < FOLDED_COUNT ? VISIBLE : GONE);
        }
    }
}
