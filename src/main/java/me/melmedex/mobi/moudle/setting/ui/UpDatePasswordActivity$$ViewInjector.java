/*
 * Binds the password-change screen's five widgets from an inflated view source onto the activity's
 * fields, and clears them again. inject resolves each id through the finder and casts it to the
 * field's widget type, and reset sets every field back to null.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class UpDatePasswordActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout without one of these ids fails at injection, and a view
   * of another widget type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final UpDatePasswordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.update_password1, "field 'update_password1'");
    target.update_password1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.update_password2, "field 'update_password2'");
    target.update_password2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.update_password3, "field 'update_password3'");
    target.update_password3 = (EditText) view;
    view = finder.findRequiredView(source, R.id.update_passwordsubmit, "field 'update_passwordsubmit'");
    target.update_passwordsubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.update_username, "field 'update_username'");
    target.update_username = (EditText) view;
  }

  public static void reset(UpDatePasswordActivity target) {
    target.update_password1 = null;
    target.update_password2 = null;
    target.update_password3 = null;
    target.update_passwordsubmit = null;
    target.update_username = null;
  }
}
