/*
 * Fills four view fields of AllShActivity from views found under a source view, and sets them back
 * to null in unbind. The one-argument constructor uses the activity's window decor view as that
 * source. The object keeps the activity only until unbind, which may run once.
 */
package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the views of AllShActivity to its annotated fields by resource id. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time.
 */
public class AllShActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then finds null here and throws.
   */
  private AllShActivity target;

  @UiThread
  public AllShActivity_ViewBinding(AllShActivity target) {
    // The decor view holds the whole window, so the activity's layout must already be set, or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllShActivity_ViewBinding(AllShActivity target, View source) {
    this.target = target;

    target.orderTablayout = Utils.findRequiredViewAsType(source, R.id.fragment_ask_tablayout, "field 'orderTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later unbind call.
    this.target = null;

    target.orderTablayout = null;
    target.mViewPager = null;
    target.tabLayout = null;
    target.back = null;
  }
}
