/*
 * Binds the edit screen's views to the fields of a UserEditActivity, and later unbinds them.
 * inject looks up each view id in the source, casts it to the field's declared type and stores it
 * in the target. reset sets the same fifteen fields back to null. inject must run before any of
 * those fields are read, because until then they are null.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class UserEditActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so if the layout lacks one of these ids it fails
   * here with the quoted field description instead of leaving a null field. Each cast to EditText,
   * TextView or LinearLayout must match the view type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final UserEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_nickename, "field 'setting_nickename'");
    target.setting_nickename = (EditText) view;
    view = finder.findRequiredView(source, R.id.setting_age, "field 'setting_age'");
    target.setting_age = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_city, "field 'setting_city'");
    target.setting_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_slogn, "field 'setting_slogn'");
    target.setting_slogn = (TextView) view;
    view = finder.findRequiredView(source, R.id.settinglable_text, "field 'settinglable_text'");
    target.settinglable_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_occ, "field 'setting_occ'");
    target.setting_occ = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_agelayout, "field 'setting_agelayout'");
    target.setting_agelayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.setting_citylayout, "field 'setting_citylayout'");
    target.setting_citylayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.setting_lable, "field 'setting_lable'");
    target.setting_lable = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.setting_slogn_layout, "field 'setting_slogn_layout'");
    target.setting_slogn_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.blood_type_layout, "field 'blood_type_layout'");
    target.blood_type_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.blood_type, "field 'blood_type'");
    target.blood_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_astor, "field 'setting_astor'");
    target.setting_astor = (TextView) view;
    view = finder.findRequiredView(source, R.id.setting_like, "field 'setting_like'");
    target.setting_like = (EditText) view;
    view = finder.findRequiredView(source, R.id.setting_occ_layout, "field 'setting_occ_layout'");
    target.setting_occ_layout = (LinearLayout) view;
  }

  /**
   * Clears the same fields that inject sets, in the same order; after this call the activity's
   * view fields stay null until inject runs again.
   */
  public static void reset(UserEditActivity target) {
    target.setting_nickename = null;
    target.setting_age = null;
    target.setting_city = null;
    target.setting_slogn = null;
    target.settinglable_text = null;
    target.setting_occ = null;
    target.setting_agelayout = null;
    target.setting_citylayout = null;
    target.setting_lable = null;
    target.setting_slogn_layout = null;
    target.blood_type_layout = null;
    target.blood_type = null;
    target.setting_astor = null;
    target.setting_like = null;
    target.setting_occ_layout = null;
  }
}
