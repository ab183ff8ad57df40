/*
 * Binds each view of the profile-completion registration screen to the matching field of
 * XLRegisterNextActivity, then clears those fields again on reset. inject looks up every view by
 * its resource id in the given source and casts it to the field's widget type, so the layout must
 * contain all seventeen ids. reset sets exactly the same seventeen fields back to null.
 * ButterKnife.inject on the activity leads here, and the activity's listeners depend on every
 * field being set first.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class XLRegisterNextActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which in ButterKnife throws when no view with that
   * id exists, naming the quoted field in its message. The cast after each lookup throws
   * ClassCastException if the layout declares a different widget type for that id. The lookups run
   * in a fixed order, so a missing id stops binding there and leaves the later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.XLRegisterNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_nickname, "field 'register_nickname'");
    target.register_nickname = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.register_sex_radiogroup, "field 'register_sex_radiogroup'");
    target.register_sex_radiogroup = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.register_age_layout, "field 'register_age_layout'");
    target.register_age_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_age, "field 'register_age'");
    target.register_age = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_adress_layout, "field 'register_adress_layout'");
    target.register_adress_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_address, "field 'register_address'");
    target.register_address = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_occ_layout, "field 'register_occ_layout'");
    target.register_occ_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_occ, "field 'register_occ'");
    target.register_occ = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_bloodtype_layout, "field 'register_bloodtype_layout'");
    target.register_bloodtype_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_bloodtype, "field 'register_bloodtype'");
    target.register_bloodtype = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_hobbies_layout, "field 'register_hobbies_layout'");
    target.register_hobbies_layout = (android.widget.LinearLayout) view;
    // The resource id register_hobbies is bound to the field register_hobbiest, so the id and the
    // field name do not match here.
    view = finder.findRequiredView(source, R.id.register_hobbies, "field 'register_hobbiest'");
    target.register_hobbiest = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_slogn_layout, "field 'register_slogn_layout'");
    target.register_slogn_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_slogn, "field 'register_slogn'");
    target.register_slogn = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.register_submit, "field 'register_submit'");
    target.register_submit = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.register_label_layout, "field 'register_label_layout'");
    target.register_label_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.register_label, "field 'register_label'");
    target.register_label = (android.widget.TextView) view;
  }

  /**
   * Nulls the same seventeen fields that inject assigns, so the activity holds no view references
   * afterwards. Any listener that reads one of these fields after reset would get null.
   */
  public static void reset(me.melmedex.mobi.moudle.loginandregister.ui.XLRegisterNextActivity target) {
    target.register_nickname = null;
    target.register_sex_radiogroup = null;
    target.register_age_layout = null;
    target.register_age = null;
    target.register_adress_layout = null;
    target.register_address = null;
    target.register_occ_layout = null;
    target.register_occ = null;
    target.register_bloodtype_layout = null;
    target.register_bloodtype = null;
    target.register_hobbies_layout = null;
    target.register_hobbiest = null;
    target.register_slogn_layout = null;
    target.register_slogn = null;
    target.register_submit = null;
    target.register_label_layout = null;
    target.register_label = null;
  }
}
