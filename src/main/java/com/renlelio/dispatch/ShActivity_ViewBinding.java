/*
 * Wires ShActivity's view fields to the views in its layout and clears them again. The constructor
 * looks up each field's view by id under a root view, checks its type and assigns it to the
 * activity's field. unbind sets every field to null, and it must be called only once for each
 * binding.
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

public class ShActivity_ViewBinding implements Unbinder {
  private ShActivity target;

  @UiThread
  public ShActivity_ViewBinding(ShActivity target) {
    // With no root given, the search starts from the window's decor view, so the content view must
    // be set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShActivity_ViewBinding(ShActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is not found or the view has another type, and its
    // message names the quoted field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.shState = Utils.findRequiredViewAsType(source, R.id.sh_state, "field 'shState'", TextView.class);
    target.shName = Utils.findRequiredViewAsType(source, R.id.sh_name, "field 'shName'", TextView.class);
    target.shAddress = Utils.findRequiredViewAsType(source, R.id.sh_address, "field 'shAddress'", TextView.class);
    target.shLxrname = Utils.findRequiredViewAsType(source, R.id.sh_lxrname, "field 'shLxrname'", TextView.class);
    target.shLxrphone = Utils.findRequiredViewAsType(source, R.id.sh_lxrphone, "field 'shLxrphone'", TextView.class);
    target.shHkset = Utils.findRequiredViewAsType(source, R.id.sh_hkset, "field 'shHkset'", TextView.class);
    target.shHkzq = Utils.findRequiredViewAsType(source, R.id.sh_hkzq, "field 'shHkzq'", TextView.class);
    target.shHkbq = Utils.findRequiredViewAsType(source, R.id.sh_hkbq, "field 'shHkbq'", TextView.class);
    target.shHkno = Utils.findRequiredViewAsType(source, R.id.sh_hkno, "field 'shHkno'", TextView.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once the bindings are
    // released.
    target.back = null;
    target.imageView4 = null;
    target.shState = null;
    target.shName = null;
    target.shAddress = null;
    target.shLxrname = null;
    target.shLxrphone = null;
    target.shHkset = null;
    target.shHkzq = null;
    target.shHkbq = null;
    target.shHkno = null;
    target.linearLayout3 = null;
  }
}
