package com.renlelio.dispatch.widget.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renlelio.dispatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu in a PopupWindow: a vertical list of rows (icon + text) under an anchor view. A
 * tap on a row reports its position and closes the menu. Set it up with the chained setters, then
 * call showAsDropDown.
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    /**
     * Window alpha while the menu shows. The dismiss listener puts it back to 1.
     */
    private static final float DIM_ALPHA = 0.7f;

    private final Activity mContext;
    private final PopupWindow mPopupWindow;
    private final LinearLayout mMenuContainer;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    /** Pixels; WRAP_CONTENT until set. */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** Pixels; the most the menu takes, it is shorter when its rows need less. */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    private int animationStyle = -1;

    public TopRightMenu(Activity context) {
        this.mContext = context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_top_right_menu, null);
        mMenuContainer = content.findViewById(R.id.trm_menu_container);
        // The last argument makes the popup focusable, so it takes key events such as back while
        // it shows.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for a tap outside (or back) to close the popup on older releases.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Runs however the menu closes: an outside tap, back, or a row tap.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimBackground) {
                    setWindowAlpha(1f);
                }
            }
        });
    }

    /**
     * Pixels, and only a maximum; measureHeight may pick a shorter popup.
     */
    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    /**
     * Appends. Repeated calls add more rows, and nothing here removes them.
     */
    public TopRightMenu addMenuList(List<MenuItem> list) {
        menuItems.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        return this;
    }

    /**
     * Shows the menu below the anchor, moved by xoff/yoff pixels. The rows are built from the
     * current list on every show.
     */
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        buildRows();
        mPopupWindow.setWidth(width);
        // Measured after buildRows, since the height depends on the rows just built.
        mPopupWindow.setHeight(measureHeight());
        // 0 turns the popup animation off, -1 is the platform default.
        mPopupWindow.setAnimationStyle(needAnimationStyle ? animationStyle : 0);
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        // Dimmed after showing. The dismiss listener undoes it.
        if (dimBackground) {
            setWindowAlpha(DIM_ALPHA);
        }
    }

    private void buildRows() {
        // Cleared first, so showing again doesn't duplicate the rows.
        mMenuContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem item = menuItems.get(i);
            // Inflated against the container but not attached, so the row's XML layout params
            // apply. addView attaches it below.
            View row = inflater.inflate(R.layout.item_top_right_menu, mMenuContainer, false);
            ImageView icon = row.findViewById(R.id.trm_menu_item_icon);
            TextView text = row.findViewById(R.id.trm_menu_item_text);
            if (showIcon && item.getIcon() != 0) {
                icon.setImageResource(item.getIcon());
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            text.setText(item.getText());
            // Positions follow the list as it is at this show, because the rows are rebuilt every
            // time.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(position);
                    }
                    // Closes after the callback. The dismiss listener then lifts the dim.
                    mPopupWindow.dismiss();
                }
            });
            mMenuContainer.addView(row);
        }
    }

    /**
     * The set height is a maximum: rows that need less get a shorter popup, more rows scroll.
     */
    private int measureHeight() {
        // WRAP_CONTENT (-2), MATCH_PARENT (-1) and 0 are passed through unchanged.
        if (height <= 0) {
            return height;
        }
        View content = mPopupWindow.getContentView();
        // Measure at the popup's own width when one is set, so text wraps as it will on screen.
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // With height 600: rows needing 400 give WRAP_CONTENT, and rows needing 800 give 600.
        return content.getMeasuredHeight() < height ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
    }

    private void setWindowAlpha(float alpha) {
        // Changes the whole activity window behind the popup, not the popup itself.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }
}
