package com.renlelio.dispatch.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer shown under a list while the next page loads: a small spinner in the indicator colour
 * and the text "正在加载...". Built in code, no layout file.
 */
public class LoadMoreView extends LinearLayout {

    private final ProgressBar indicator;
    private final TextView text;
    /**
     * The caller's indicator style number. Only one style exists here (the platform spinner), so
     * every id shows the same spinner.
     */
    private int indicatorId;

    public LoadMoreView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp rounded to whole pixels, e.g. 36px at density 3.
        int padding = (int) (12 * density + 0.5f);
        setPadding(padding, padding, padding, padding);
        // Full width, so the centred spinner and text sit in the middle under the list.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The small platform spinner, shown at a fixed 20dp square.
        indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        indicator.setIndeterminate(true);
        int size = (int) (20 * density + 0.5f);
        addView(indicator, new LayoutParams(size, size));

        text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8dp gap between the spinner and the text.
        textParams.leftMargin = (int) (8 * density + 0.5f);
        addView(text, textParams);
    }

    /**
     * Tints the spinner with the given colour (an ARGB int, not a resource id).
     */
    public void setIndicatorColor(int color) {
        // From Lollipop the tint list colours the spinner. Older releases filter the drawable
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            indicator.setIndeterminateTintList(ColorStateList.valueOf(color));
        } else {
            Drawable drawable = indicator.getIndeterminateDrawable();
            if (drawable != null) {
                // mutate() keeps the filter off other spinners that share the same drawable state.
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public void setIndicatorId(int indicatorId) {
        this.indicatorId = indicatorId;
    }
}
