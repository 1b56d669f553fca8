/*
 * Fills six view fields of LoginActivity from views found under a source view, and sets each back
 * to null in unbind. The one-argument constructor searches the activity's window decor view. Both
 * constructors are marked for the UI thread. unbind may run once, since it drops the target
 * reference before clearing the fields.
 */
package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlelio.dispatch.widget.InputMethodRelativeLayout;

/**
 * Binds the views of LoginActivity to its annotated fields by resource id. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a repeated unbind throw.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Needs setContentView to have run first; otherwise none of the ids below are in the window
    // and the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'bt_submit'", Button.class);
    target.edit_username = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'edit_username'", EditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'edit_password'", EditText.class);
    target.imageViewRemove = Utils.findRequiredViewAsType(source, R.id.imageViewremove, "field 'imageViewRemove'", ImageView.class);
    // The typed lookup checks the view under R.id.loginpage against InputMethodRelativeLayout, so
    // a plain RelativeLayout in the layout would fail the bind.
    target.layout = Utils.findRequiredViewAsType(source, R.id.loginpage, "field 'layout'", InputMethodRelativeLayout.class);
    target.login_logo_layout_v = Utils.findRequiredViewAsType(source, R.id.login_logo_layout_v, "field 'login_logo_layout_v'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set before the fields are cleared, so even an unbind that stops partway cannot be repeated.
    this.target = null;

    target.bt_submit = null;
    target.edit_username = null;
    target.edit_password = null;
    target.imageViewRemove = null;
    target.layout = null;
    target.login_logo_layout_v = null;
  }
}
