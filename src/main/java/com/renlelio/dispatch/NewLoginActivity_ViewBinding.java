package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlelio.dispatch.widget.ClearEditText;
import com.renlelio.dispatch.widget.ZoomTextView;

/**
 * Binds the views of NewLoginActivity to its annotated fields by resource id. Each lookup is
 * required, so a missing id or a wrong view type fails at bind time.
 */
public class NewLoginActivity_ViewBinding implements Unbinder {
  private NewLoginActivity target;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // Searches the whole window, so setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target, View source) {
    this.target = target;

    // Both inputs must be ClearEditText in the layout; a plain EditText fails the bind.
    target.edit_username = Utils.findRequiredViewAsType(source, R.id.ac_new_login_username, "field 'edit_username'", ClearEditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.ac_new_login_password, "field 'edit_password'", ClearEditText.class);
    // bt_submit is a ZoomTextView here, not the Button of LoginActivity.
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.ac_new_login_bt, "field 'bt_submit'", ZoomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    // A repeated unbind throws; the fields below are null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_username = null;
    target.edit_password = null;
    target.bt_submit = null;
  }
}
