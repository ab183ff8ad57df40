/*
 * Finds the password switch and the update-password row in the layout and stores them in the
 * activity's fields. reset clears both fields back to null.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class GestureManagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GestureManagerActivity target, Object source) {
    View view;
    // The text names the field in the error that findRequiredView raises when this ID is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.password_switch, "field 'password_switch'");
    target.password_switch = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.update_password, "field 'update_password'");
    target.update_password = (LinearLayout) view;
  }

  public static void reset(GestureManagerActivity target) {
    target.password_switch = null;
    target.update_password = null;
  }
}
