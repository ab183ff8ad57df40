/*
 * Binds the eight registration-form widgets onto XLRegisterActivity's fields by id, and clears
 * them again. inject finds each view through the Finder, which fails on a missing id and names the
 * field in the error. It then casts each view to the field's declared type, including the rounded
 * avatar image.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class XLRegisterActivity$$ViewInjector {
  /**
   * The cast types must match the layout's widgets; for example, if user_password were not an
   * EditText in the layout, the cast would throw at inject time.
   */
  public static void inject(ButterKnife.Finder finder, final XLRegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.verifycode_time, "field 'verifycode_time'");
    target.verifycode_time = (Button) view;
    view = finder.findRequiredView(source, R.id.user_phonenumber, "field 'user_phonenumber'");
    target.user_phonenumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.verifycode_edittext, "field 'verifycode_edittext'");
    target.verifycode_edittext = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_userimage, "field 'register_userimage'");
    target.register_userimage = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.register_nextsubmit, "field 'register_nextsubmit'");
    target.register_nextsubmit = (Button) view;
    view = finder.findRequiredView(source, R.id.register_checkbox, "field 'register_checkbox'");
    target.register_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.terms, "field 'terms'");
    target.terms = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_password, "field 'user_password'");
    target.user_password = (EditText) view;
  }

  /**
   * Nulls exactly the eight fields inject set, so the activity drops its references to the views.
   */
  public static void reset(XLRegisterActivity target) {
    target.verifycode_time = null;
    target.user_phonenumber = null;
    target.verifycode_edittext = null;
    target.register_userimage = null;
    target.register_nextsubmit = null;
    target.register_checkbox = null;
    target.terms = null;
    target.user_password = null;
  }
}
