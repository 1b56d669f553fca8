/*
 * Connects each view field of MainActivity to the view found by its id under a root view, and
 * clears the fields again on unbind. The one-argument constructor uses the activity's window decor
 * view as that root, and the two-argument constructor does the lookups. unbind nulls the stored
 * target first, so a second unbind fails instead of clearing twice.
 */
package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.renlelio.dispatch.widget.ErrorOrEmptyView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields were filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Looks views up across the whole window, so the activity's content must be set before this
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent or the view has
    // another type, so a layout without one of these ids cannot be bound.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'headIv'", ImageView.class);
    target.headSet = Utils.findRequiredViewAsType(source, R.id.head_set, "field 'headSet'", RelativeLayout.class);
    target.dyyj = Utils.findRequiredViewAsType(source, R.id.dyyj, "field 'dyyj'", TextView.class);
    target.tcbl = Utils.findRequiredViewAsType(source, R.id.tcbl, "field 'tcbl'", TextView.class);
    target.sytc = Utils.findRequiredViewAsType(source, R.id.sytc, "field 'sytc'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.viewAddsh = Utils.findRequiredViewAsType(source, R.id.view_addsh, "field 'viewAddsh'", LinearLayout.class);
    target.viewAllyj = Utils.findRequiredViewAsType(source, R.id.view_allyj, "field 'viewAllyj'", LinearLayout.class);
    target.ywName = Utils.findRequiredViewAsType(source, R.id.yw_name, "field 'ywName'", TextView.class);
    target.ywSs = Utils.findRequiredViewAsType(source, R.id.yw_ss, "field 'ywSs'", TextView.class);
    target.todayOrderNum = Utils.findRequiredViewAsType(source, R.id.today_orderNum, "field 'todayOrderNum'", TextView.class);
    target.todayOrderMoney = Utils.findRequiredViewAsType(source, R.id.today_orderMoney, "field 'todayOrderMoney'", TextView.class);
    target.todayLayout = Utils.findRequiredViewAsType(source, R.id.today_layout, "field 'todayLayout'", LinearLayout.class);
    target.viewAllorder = Utils.findRequiredViewAsType(source, R.id.view_allorder, "field 'viewAllorder'", LinearLayout.class);
    // The line field is a plain View, so it is looked up without a type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recycler'", RecyclerViewFinal.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefresh'", SwipeRefreshLayoutFinal.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_error, "field 'emptyView'", ErrorOrEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches every later call.
    this.target = null;

    // Nulling each field drops the activity's references to the views; code using them after
    // unbind must handle null, as the null checks in MainActivity's callbacks do.
    target.appbar = null;
    target.headIv = null;
    target.headSet = null;
    target.dyyj = null;
    target.tcbl = null;
    target.sytc = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.viewAddsh = null;
    target.viewAllyj = null;
    target.ywName = null;
    target.ywSs = null;
    target.todayOrderNum = null;
    target.todayOrderMoney = null;
    target.todayLayout = null;
    target.viewAllorder = null;
    target.line = null;
    target.recycler = null;
    target.swipeRefresh = null;
    target.coordinatorLayout = null;
    target.emptyView = null;
  }
}
