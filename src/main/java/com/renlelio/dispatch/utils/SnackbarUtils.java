/*
 * Builds one Snackbar and lets the chained calls restyle it before show().
 */
package com.renlelio.dispatch.utils;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Snackbar 的链式写法: SnackbarUtils.Short(view, "...").danger().messageCenter().gravityFrameLayout(Gravity.BOTTOM).show()
 */
public class SnackbarUtils {

    /**
     * Opaque red in ARGB form, used as the background.
     */
    private static final int COLOR_DANGER = 0xfff44336;

    /**
     * Each chained method changes this one Snackbar and returns the same wrapper.
     */
    private final Snackbar snackbar;

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * 短时间显示。view 必须在界面里 (Snackbar 从它往上找父布局)。
     */
    public static SnackbarUtils Short(View view, String message) {
        // A null message is shown as empty text.
        return new SnackbarUtils(Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_SHORT));
    }

    /**
     * 红色背景
     */
    public SnackbarUtils danger() {
        // Colours the Snackbar's own view, so the whole bar turns red.
        snackbar.getView().setBackgroundColor(COLOR_DANGER);
        return this;
    }

    /**
     * 文字居中
     */
    public SnackbarUtils messageCenter() {
        // Looks up the text view by the design library's id; if it is not found, the call leaves
        // the bar unchanged.
        TextView message = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        if (message != null) {
            message.setGravity(Gravity.CENTER);
            // Both gravity and text alignment are set so the text is centred either way.
            message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        return this;
    }

    /**
     * 父布局是 FrameLayout 或 CoordinatorLayout 时设置 Snackbar 的位置
     */
    public SnackbarUtils gravityFrameLayout(int gravity) {
        View view = snackbar.getView();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The params type depends on the layout the Snackbar sits in; under any other parent the
        // position stays unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            // The params are set back so the new gravity takes effect.
            view.setLayoutParams(params);
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = gravity;
            view.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Call last, after all styling.
     */
    public void show() {
        snackbar.show();
    }
}
