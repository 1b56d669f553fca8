package com.renlelio.dispatch.widget;

import android.support.design.widget.AppBarLayout;

/**
 * Turns the AppBarLayout's offset into three states and reports only the changes: an offset of 0
 * is EXPANDED, an offset of the whole scroll range is COLLAPSED, anything between is IDLE.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * IDLE before the first offset arrives, so an expanded bar reports EXPANDED once at the start.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        // Checked first, so a bar with a scroll range of 0 reports EXPANDED and never COLLAPSED.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Further offsets within the same state report nothing.
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
