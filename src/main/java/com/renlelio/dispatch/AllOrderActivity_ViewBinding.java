/*
 * Connects each view field of AllOrderActivity to the view with the matching id, and clears those
 * fields again on unbind.
 */
package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.renlelio.dispatch.widget.ErrorOrEmptyView;

public class AllOrderActivity_ViewBinding implements Unbinder {
    private AllOrderActivity target;

    @UiThread
    public AllOrderActivity_ViewBinding(AllOrderActivity target) {
        // With no source view given, the lookup starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllOrderActivity_ViewBinding(AllOrderActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it. The quoted text names the field in
        // the error raised when the view is missing or has the wrong type.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.selectTime = Utils.findRequiredViewAsType(source, R.id.imgtime, "field 'selectTime'", ImageView.class);
        target.imgstatu = Utils.findRequiredViewAsType(source, R.id.img_statu, "field 'imgstatu'", ImageView.class);
        target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'emptyView'", ErrorOrEmptyView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycler'", RecyclerViewFinal.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayoutFinal.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        AllOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a second unbind call is caught by the check above and throws.
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind.
        target.back = null;
        target.selectTime = null;
        target.imgstatu = null;
        target.textStatus = null;
        target.emptyView = null;
        target.recycler = null;
        target.swipeRefresh = null;
    }
}
