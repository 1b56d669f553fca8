/*
 * Connects each view field of AddShActivity to the view with the matching id in its layout, and
 * later releases those references. The constructor looks up every id under a source view and
 * checks its type before assigning the field. unbind nulls every field and the stored target, so
 * it can run only once per binding.
 */
package com.renlelio.dispatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddShActivity_ViewBinding implements Unbinder {
  private AddShActivity target;

  @UiThread
  public AddShActivity_ViewBinding(AddShActivity target) {
    // The one-argument form searches the window's decor view. The content view therefore has to be
    // set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShActivity_ViewBinding(AddShActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type. The
    // quoted field description is used in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.shName = Utils.findRequiredViewAsType(source, R.id.sh_name, "field 'shName'", EditText.class);
    target.shAddress = Utils.findRequiredViewAsType(source, R.id.sh_address, "field 'shAddress'", TextView.class);
    target.shLxrname = Utils.findRequiredViewAsType(source, R.id.sh_lxrname, "field 'shLxrname'", EditText.class);
    target.shLxrphone = Utils.findRequiredViewAsType(source, R.id.sh_lxrphone, "field 'shLxrphone'", EditText.class);
    target.shYzm = Utils.findRequiredViewAsType(source, R.id.sh_yzm, "field 'shYzm'", EditText.class);
    target.buttonYzm = Utils.findRequiredViewAsType(source, R.id.my_yzm, "field 'buttonYzm'", Button.class);
    target.shHkset = Utils.findRequiredViewAsType(source, R.id.sh_hkset, "field 'shHkset'", TextView.class);
    target.buttonSelect = Utils.findRequiredViewAsType(source, R.id.my_select, "field 'buttonSelect'", Button.class);
    target.shFjzx = Utils.findRequiredViewAsType(source, R.id.sh_fjzx, "field 'shFjzx'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.my_location, "field 'location'", LinearLayout.class);
    target.dzBz = Utils.findRequiredViewAsType(source, R.id.dzbz, "field 'dzBz'", LinearLayout.class);
    target.shXxdzms = Utils.findRequiredViewAsType(source, R.id.sh_xxdzms, "field 'shXxdzms'", EditText.class);
    target.buttonFjSelect = Utils.findRequiredViewAsType(source, R.id.my_fjselect, "field 'buttonFjSelect'", Button.class);
    target.shShlogoImg = Utils.findRequiredViewAsType(source, R.id.sh_shlogo_img, "field 'shShlogoImg'", ImageView.class);
    target.shUpdataShlogo = Utils.findRequiredViewAsType(source, R.id.sh_updata_shlogo, "field 'shUpdataShlogo'", LinearLayout.class);
    target.shYyzzImg = Utils.findRequiredViewAsType(source, R.id.sh_yyzz_img, "field 'shYyzzImg'", ImageView.class);
    target.shUpdataYyzz = Utils.findRequiredViewAsType(source, R.id.sh_updata_yyzz, "field 'shUpdataYyzz'", LinearLayout.class);
    target.addsh = Utils.findRequiredViewAsType(source, R.id.add_sh, "field 'addsh'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Dropping the view references lets the activity's views be released after unbinding.
    target.back = null;
    target.shName = null;
    target.shAddress = null;
    target.shLxrname = null;
    target.shLxrphone = null;
    target.shYzm = null;
    target.buttonYzm = null;
    target.shHkset = null;
    target.buttonSelect = null;
    target.shFjzx = null;
    target.location = null;
    target.dzBz = null;
    target.shXxdzms = null;
    target.buttonFjSelect = null;
    target.shShlogoImg = null;
    target.shUpdataShlogo = null;
    target.shYyzzImg = null;
    target.shUpdataYyzz = null;
    target.addsh = null;
  }
}
