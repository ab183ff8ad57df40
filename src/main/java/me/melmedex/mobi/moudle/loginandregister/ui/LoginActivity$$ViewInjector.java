/*
 * Binds the login screen's eleven views to LoginActivity's fields and clears them again. inject
 * looks up each view by resource id through the ButterKnife finder, casts it to the field's widget
 * type and stores it on the target. reset nulls the same eleven fields. inject must run before the
 * activity touches any of these fields.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class LoginActivity$$ViewInjector {
  /**
   * findRequiredView reports an error naming the field when an id is absent from source, so the
   * layout must hold every id listed here. Each cast must match the view's real class in that
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_weibo, "field 'login_weibo'");
    target.login_weibo = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.login_QQ, "field 'login_QQ'");
    target.login_QQ = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.login_WX, "field 'login_WX'");
    target.login_WX = (ImageButton) view;
    // The register_button id goes into the field register_btn, so the id and the field name differ
    // here.
    view = finder.findRequiredView(source, R.id.register_button, "field 'register_btn'");
    target.register_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'login_forget_password'");
    target.login_forget_password = (TextView) view;
    view = finder.findRequiredView(source, R.id.login_button, "field 'login_button'");
    target.login_button = (Button) view;
    view = finder.findRequiredView(source, R.id.login_checkbox, "field 'login_checkbox'");
    target.login_checkbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.login_close, "field 'login_close'");
    target.login_close = (ImageView) view;
    view = finder.findRequiredView(source, R.id.login_usernams, "field 'login_usernams'");
    target.login_usernams = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_password, "field 'login_password'");
    target.login_password = (EditText) view;
    view = finder.findRequiredView(source, R.id.counselor_register_button, "field 'counselor_register_button'");
    target.counselor_register_button = (TextView) view;
  }
  /**
   * Nulls exactly the fields that inject set, so the target drops its references to those views.
   */
  public static void reset(me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity target) {
    target.login_weibo = null;
    target.login_QQ = null;
    target.login_WX = null;
    target.register_btn = null;
    target.login_forget_password = null;
    target.login_button = null;
    target.login_checkbox = null;
    target.login_close = null;
    target.login_usernams = null;
    target.login_password = null;
    target.counselor_register_button = null;
  }
}
