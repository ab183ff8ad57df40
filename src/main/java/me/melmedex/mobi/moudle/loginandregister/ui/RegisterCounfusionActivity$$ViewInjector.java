/*
 * Binds each view field of RegisterCounfusionActivity to the view with the matching layout id, and
 * clears those fields again. inject looks up each id through the ButterKnife finder in a fixed
 * order and casts the view to the field's declared widget type. reset nulls the same seven fields
 * so the activity no longer refers to the views.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RegisterCounfusionActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field, which the finder uses in its
   * failure message when that id is absent. A view of another widget type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterCounfusionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counfusion_phone, "field 'counfusion_phone'");
    target.counfusion_phone = (EditText) view;
    view = finder.findRequiredView(source, R.id.counfusion_name, "field 'counfusion_name'");
    target.counfusion_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.counfusion_email, "field 'counfusion_email'");
    target.counfusion_email = (EditText) view;
    view = finder.findRequiredView(source, R.id.counfusionregister_submit, "field 'counfusionregister_submit'");
    target.counfusionregister_submit = (Button) view;
    view = finder.findRequiredView(source, R.id.verifycode_edittext, "field 'verifycode_edittext'");
    target.verifycode_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.verifycode_time, "field 'verifycode_time'");
    target.verifycode_time = (Button) view;
    view = finder.findRequiredView(source, R.id.counfusionregister_detail, "field 'counfusionregister_detail'");
    target.counfusionregister_detail = (TextView) view;
  }

  /**
   * After this call every bound field is null, so the activity must be injected again before any
   * listener or callback touches them.
   */
  public static void reset(RegisterCounfusionActivity target) {
    target.counfusion_phone = null;
    target.counfusion_name = null;
    target.counfusion_email = null;
    target.counfusionregister_submit = null;
    target.verifycode_edittext = null;
    target.verifycode_time = null;
    target.counfusionregister_detail = null;
  }
}
