/*
 * Binds the views of NearbyConditionActivity by resource id into its package-visible fields and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the result
 * to that field's widget type. reset nulls the same ten fields.
 */
package me.melmedex.mobi.moudle.nearby.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearbyConditionActivity$$ViewInjector {
    /**
     * findRequiredView fails, naming the quoted field, when an id is absent from source, so every
     * id here must exist in the inflated layout. A view of another widget type fails at the cast
     * that follows it.
     */
    public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.nearby.ui.NearbyConditionActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.condition_rg, "field 'condition_rg'");
        target.condition_rg = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.choose_checkbox, "field 'choose_checkbox'");
        target.choose_checkbox = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.condition_wide, "field 'condition_wide'");
        target.condition_wide = (TextView) view;
        view = finder.findRequiredView(source, R.id.condition_age, "field 'conditionAge'");
        target.conditionAge = (TextView) view;
        view = finder.findRequiredView(source, R.id.condition_city, "field 'condition_city'");
        target.condition_city = (TextView) view;
        view = finder.findRequiredView(source, R.id.choose_comfirm_btn, "field 'choose_comfirm_btn'");
        target.choose_comfirm_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.condition_size, "field 'condition_size'");
        target.condition_size = (TextView) view;
        view = finder.findRequiredView(source, R.id.condition_rb1, "field 'condition_rb1'");
        target.condition_rb1 = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.condition_rb2, "field 'condition_rb2'");
        target.condition_rb2 = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.condition_rb3, "field 'condition_rb3'");
        target.condition_rb3 = (RadioButton) view;
    }

    /**
     * Drops every bound reference so the activity no longer holds its views. Any use of these
     * fields after reset and before another inject sees null.
     */
    public static void reset(me.melmedex.mobi.moudle.nearby.ui.NearbyConditionActivity target) {
        target.condition_rg = null;
        target.choose_checkbox = null;
        target.condition_wide = null;
        target.conditionAge = null;
        target.condition_city = null;
        target.choose_comfirm_btn = null;
        target.condition_size = null;
        target.condition_rb1 = null;
        target.condition_rb2 = null;
        target.condition_rb3 = null;
    }
}
