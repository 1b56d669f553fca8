package com.renlelio.dispatch.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Popup for choosing a payment way. OrderDetailsActivity only declares a field of this type and
 * never creates or shows one, so it has no content of its own.
 */
public class PayWayPopupWindow extends PopupWindow {

    public PayWayPopupWindow(Context context) {
        // Only the context is set. Content and size stay unset until a caller gives them.
        super(context);
    }
}
