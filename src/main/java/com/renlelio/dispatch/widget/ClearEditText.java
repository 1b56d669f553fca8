package com.renlelio.dispatch.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right. The icon shows while the field has focus and text; a
 * tap on it empties the field. A drawableRight set in XML is used as the icon, otherwise a platform
 * one.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    private boolean mFocused;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable (left, top, right, bottom).
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // The platform icon is large; draw it at 20dp.
            int size = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
            // setCompoundDrawables draws at the drawable's own bounds, so they are set here. 20dp
            // rounds to 30px at density 1.5.
            right.setBounds(0, 0, size, size);
        } else if (right.getBounds().isEmpty()) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        mClearDrawable = right;
        // onFocusChanged only reports later changes, so the current focus is read here.
        mFocused = hasFocus();
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        mFocused = focused;
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also called from TextView's constructor, before init() has set the icon.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This checks the icon that is actually showing, so a tap where a hidden icon would sit
        // clears nothing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon occupies the area between the right padding and the text.
            float x = event.getX();
            boolean onIcon = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
            }
        }
        // The event always reaches EditText, so a tap on the icon still moves focus and the cursor
        // as usual.
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        boolean visible = mFocused && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Return when the icon already matches, so keystrokes don't reset the drawables each time.
        if ((drawables[2] != null) == visible) {
            return;
        }
        // The left, top and bottom drawables are kept. Only the right one changes.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
