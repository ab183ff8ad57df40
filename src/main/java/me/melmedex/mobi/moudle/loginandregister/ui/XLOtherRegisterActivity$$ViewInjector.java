/*
 * Binds the registration screen's views into XLOtherRegisterActivity's package-private fields, and
 * later clears those fields. inject looks up each view id through the ButterKnife finder, casts
 * the view to the field's widget type and stores it on the target. reset sets the same seventeen
 * fields back to null. Each annotated field in the activity has one lookup in inject and one null
 * assignment in reset, so any field added or renamed there must be matched in both methods.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class XLOtherRegisterActivity$$ViewInjector {
    /**
     * source is the object the finder searches; for an activity it is the activity itself.
     * findRequiredView takes the id plus a description naming the target field, which it uses in
     * its error when the id is not found. If the layout holds a different widget type under an id,
     * the cast fails with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, XLOtherRegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.otherregister_nickname, "field 'otherregister_nickname'");
        target.otherregister_nickname = (EditText) view;
        view = finder.findRequiredView(source, R.id.otherregister_sex_radiogroup, "field 'otherregister_sex_radiogroup'");
        target.otherregister_sex_radiogroup = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.otherregister_age_layout, "field 'otherregister_age_layout'");
        target.otherregister_age_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.otherregister_age, "field 'otherregister_age'");
        target.otherregister_age = (TextView) view;
        view = finder.findRequiredView(source, R.id.otherregister_adress_layout, "field 'otherregister_adress_layout'");
        target.otherregister_adress_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.otherregister_address, "field 'otherregister_address'");
        target.otherregister_address = (TextView) view;
        view = finder.findRequiredView(source, R.id.otherregister_occ_layout, "field 'otherregister_occ_layout'");
        target.otherregister_occ_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.otherregister_occ, "field 'otherregister_occ'");
        target.otherregister_occ = (TextView) view;
        view = finder.findRequiredView(source, R.id.otherregister_bloodtype_layout, "field 'otherregister_bloodtype_layout'");
        target.otherregister_bloodtype_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.otherregister_bloodtype, "field 'otherregister_bloodtype'");
        target.otherregister_bloodtype = (TextView) view;
        view = finder.findRequiredView(source, R.id.otherregister_hobbies_layout, "field 'otherregister_hobbies_layout'");
        target.otherregister_hobbies_layout = (LinearLayout) view;
        // The layout id is otherregister_hobbies, but the field is otherregister_hobbiest, and the
        // description string follows the field name rather than the id.
        view = finder.findRequiredView(source, R.id.otherregister_hobbies, "field 'otherregister_hobbiest'");
        target.otherregister_hobbiest = (TextView) view;
        view = finder.findRequiredView(source, R.id.otherregister_slogn_layout, "field 'otherregister_slogn_layout'");
        target.otherregister_slogn_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.otherregister_slogn, "field 'otherregister_slogn'");
        target.otherregister_slogn = (TextView) view;
        view = finder.findRequiredView(source, R.id.otherregister_submit, "field 'otherregister_submit'");
        target.otherregister_submit = (Button) view;
        view = finder.findRequiredView(source, R.id.otherregister_label_layout, "field 'otherregister_label_layout'");
        target.otherregister_label_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.otherregister_label, "field 'otherregister_label'");
        target.otherregister_label = (TextView) view;
    }

    /**
     * Drops every view reference the activity holds. The views themselves are untouched, and
     * calling it before inject only writes nulls.
     */
    public static void reset(XLOtherRegisterActivity target) {
        target.otherregister_nickname = null;
        target.otherregister_sex_radiogroup = null;
        target.otherregister_age_layout = null;
        target.otherregister_age = null;
        target.otherregister_adress_layout = null;
        target.otherregister_address = null;
        target.otherregister_occ_layout = null;
        target.otherregister_occ = null;
        target.otherregister_bloodtype_layout = null;
        target.otherregister_bloodtype = null;
        target.otherregister_hobbies_layout = null;
        target.otherregister_hobbiest = null;
        target.otherregister_slogn_layout = null;
        target.otherregister_slogn = null;
        target.otherregister_submit = null;
        target.otherregister_label_layout = null;
        target.otherregister_label = null;
    }
}
