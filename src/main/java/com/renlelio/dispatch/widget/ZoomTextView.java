package com.renlelio.dispatch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * TextView used as a button: it shrinks slightly while pressed and returns to full size when the
 * finger lifts or the touch is cancelled.
 */
public class ZoomTextView extends TextView {

    private static final float PRESSED_SCALE = 0.95f;
    private static final long DURATION = 100;

    public ZoomTextView(Context context) {
        this(context, null);
    }

    public ZoomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable so that the whole gesture (down to up) is delivered here even without a
        // click listener; otherwise the view would stay shrunk.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Shrink to 95% over 100ms. A new animate() call takes over the running one, so
                // quick taps don't stack.
                animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION).start();
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL as well as UP, so a gesture taken over by a parent still brings the view back
            // to full size.
            case MotionEvent.ACTION_CANCEL:
                animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
                break;
            default:
                break;
        }
        // Always passed on to TextView, so clicks and the pressed state work as usual.
        return super.onTouchEvent(event);
    }
}
