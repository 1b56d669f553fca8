/*
 * ButterKnife binder that looks up EditPassActivity's five views by id and writes them into its
 * fields, then clears those fields on unbind. The one-argument constructor searches from the
 * window's decor view. findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlelio.dispatch.widget.ZoomTextView;

public class EditPassActivity_ViewBinding implements Unbinder {
  private EditPassActivity target;

  @UiThread
  public EditPassActivity_ViewBinding(EditPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPassActivity_ViewBinding(EditPassActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.edpassButton = Utils.findRequiredViewAsType(source, R.id.editpassButton, "field 'edpassButton'", ZoomTextView.class);
    target.editTextOld = Utils.findRequiredViewAsType(source, R.id.editText_old, "field 'editTextOld'", EditText.class);
    target.editTextNewpass = Utils.findRequiredViewAsType(source, R.id.editText_newpass, "field 'editTextNewpass'", EditText.class);
    target.editTextNewpassAgain = Utils.findRequiredViewAsType(source, R.id.editText_newpass_again, "field 'editTextNewpassAgain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPassActivity target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.back = null;
    target.edpassButton = null;
    target.editTextOld = null;
    target.editTextNewpass = null;
    target.editTextNewpassAgain = null;
  }
}
