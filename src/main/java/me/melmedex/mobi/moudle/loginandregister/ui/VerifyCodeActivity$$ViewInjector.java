/*
 * Binds the four widgets of the verification-code screen onto the activity's fields by id, and
 * clears them again. inject looks up each view from the source through the Finder, then casts it
 * to the field's type. findRequiredView fails when an id is absent, and the quoted field name is
 * the label it uses in that error. reset nulls the same four fields so the activity stops holding
 * the views.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class VerifyCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VerifyCodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verifycode_phonenumber, "field 'verifycode_phonenumber'");
    target.verifycode_phonenumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.verifycode_edittext, "field 'verifycode_edittext'");
    target.verifycode_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.verifycode_time, "field 'verifycode_time'");
    target.verifycode_time = (Button) view;
    view = finder.findRequiredView(source, R.id.verifycode_submit, "field 'verifycode_submit'");
    target.verifycode_submit = (Button) view;
  }

  public static void reset(VerifyCodeActivity target) {
    target.verifycode_phonenumber = null;
    target.verifycode_edittext = null;
    target.verifycode_time = null;
    target.verifycode_submit = null;
  }
}
