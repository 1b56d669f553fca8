package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

/**
 * Binds the views of AllYjActivity to its annotated fields by resource id. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time.
 */
public class AllYjActivity_ViewBinding implements Unbinder {
  private AllYjActivity target;

  @UiThread
  public AllYjActivity_ViewBinding(AllYjActivity target) {
    // Searches the whole window, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllYjActivity_ViewBinding(AllYjActivity target, View source) {
    this.target = target;

    // refresh_layout and recyclerview must be these library types, not the platform
    // SwipeRefreshLayout or RecyclerView.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayoutFinal.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycler'", RecyclerViewFinal.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllYjActivity target = this.target;
    // A second unbind throws here; after the first, the activity's fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
    target.recycler = null;
    target.back = null;
  }
}
