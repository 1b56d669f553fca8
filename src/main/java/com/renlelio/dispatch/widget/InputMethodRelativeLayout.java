package com.renlelio.dispatch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that tells its listener when the soft keyboard opens or closes, judged from its
 * own height: a shrink by more than a quarter of the screen height means the keyboard came up, a
 * growth by as much means it went away. Needs the window to resize for the keyboard
 * (adjustResize).
 */
public class InputMethodRelativeLayout extends RelativeLayout {

    public interface OnSizeChangedListener {
        /**
         * @param shown true when the keyboard has just been shown, false when it has been hidden
         * @param w     the new width
         * @param h     the new height
         */
        void onSizeChange(boolean shown, int w, int h);
    }

    private OnSizeChangedListener onSizeChangedListener;

    public InputMethodRelativeLayout(Context context) {
        super(context);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        // There is only one listener. A new one replaces the old, and null stops the reports.
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old size 0) and width changes (rotation) are not keyboard changes.
        if (onSizeChangedListener == null || oldh == 0 || w != oldw) {
            return;
        }
        // On a screen 1920px high the threshold is 480px, so only a height change of more than
        // 480px is reported.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        // A change of threshold or less in either direction reports nothing.
        if (oldh - h > threshold) {
            onSizeChangedListener.onSizeChange(true, w, h);
        } else if (h - oldh > threshold) {
            onSizeChangedListener.onSizeChange(false, w, h);
        }
    }
}
