/*
 * Binds WebcallChangeMobileActivity's phone and code inputs and its get-code and confirm buttons
 * to the views found by id in the source, and reset sets the four fields back to null. Every
 * lookup is required, so a layout missing any id fails here instead of later.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class WebcallChangeMobileActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebcallChangeMobileActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.change_mobile_no, "field 'changeMobileNo'");
    target.changeMobileNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.change_verifycode, "field 'changeVerifycode'");
    target.changeVerifycode = (EditText) view;
    view = finder.findRequiredView(source, R.id.change_generate_btn, "field 'changeGenerateBtn'");
    target.changeGenerateBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.change_confirm_btn, "field 'changeConfirmBtn'");
    target.changeConfirmBtn = (Button) view;
  }

  /**
   * Releases the activity's view references.
   */
  public static void reset(WebcallChangeMobileActivity target) {
    target.changeMobileNo = null;
    target.changeVerifycode = null;
    target.changeGenerateBtn = null;
    target.changeConfirmBtn = null;
  }
}
