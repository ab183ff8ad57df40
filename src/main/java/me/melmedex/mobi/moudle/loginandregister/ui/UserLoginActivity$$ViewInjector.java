/*
 * Binds the five view fields of UserLoginActivity to their layout ids and clears them again.
 * inject fetches each required view through the ButterKnife finder and casts it to the field's
 * widget type. reset sets the same five fields to null.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class UserLoginActivity$$ViewInjector {
  /**
   * Each lookup passes the field name, which the finder puts in its error if that id is absent
   * from the layout; a view of another type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final UserLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_usernams, "field 'login_usernams'");
    target.login_usernams = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'login_password'");
    target.login_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'login_forget_password'");
    target.login_forget_password = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_submit, "field 'login_submit'");
    target.login_submit = (Button) view;
    view = finder.findRequiredView(source, R.id.login_checkbox, "field 'login_checkbox'");
    target.login_checkbox = (CheckBox) view;
  }

  public static void reset(UserLoginActivity target) {
    target.login_usernams = null;
    target.login_password = null;
    target.login_forget_password = null;
    target.login_submit = null;
    target.login_checkbox = null;
  }
}
