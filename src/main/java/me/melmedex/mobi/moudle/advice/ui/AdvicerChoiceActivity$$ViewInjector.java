/*
 * Binds each view field of AdvicerChoiceActivity to the view with the matching id and later clears
 * those fields. inject looks up fourteen required views through the Finder and casts each one to
 * the field's widget type, so an id that points to a different widget class fails at the cast.
 * reset sets the same fourteen fields back to null, so the activity stops holding view references.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AdvicerChoiceActivity$$ViewInjector {
    /**
     * This runs when the activity calls ButterKnife.inject(this) after setContentView, so every id
     * here must exist in advicer_choice_layout. The text argument names the field in the error the
     * Finder reports when a view is missing.
     */
    public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.ui.AdvicerChoiceActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_choice_sex_radiogroup, "field 'user_choice_sex_radiogroup'");
        target.user_choice_sex_radiogroup = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.user_choice_city_layout, "field 'user_choice_city_layout'");
        target.user_choice_city_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.user_choice_city, "field 'user_choice_city'");
        target.user_choice_city = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_choice_age, "field 'user_choice_age'");
        target.user_choice_age = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_choice_switch, "field 'user_choice_switch'");
        target.user_choice_switch = (CheckBox) view;
        view = finder.findRequiredView(source, R.id.user_choice_layout, "field 'user_choice_layout'");
        target.user_choice_layout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.user_choice_sex_woman, "field 'user_choice_sex_woman'");
        target.user_choice_sex_woman = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.user_choice_sex_man, "field 'user_choice_sex_man'");
        target.user_choice_sex_man = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.user_choice_sex_unlimited, "field 'user_choice_sex_unlimited'");
        target.user_choice_sex_unlimited = (RadioButton) view;
        // The four quality buttons are bound one by one, besides their group, because the activity
        // checks each one directly when it restores a saved grade.
        view = finder.findRequiredView(source, R.id.quality_rb1, "field 'quality_rb1'");
        target.quality_rb1 = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.quality_rb2, "field 'quality_rb2'");
        target.quality_rb2 = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.quality_rb3, "field 'quality_rb3'");
        target.quality_rb3 = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.quality_rb4, "field 'quality_rb4'");
        target.quality_rb4 = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.quality_group, "field 'quality_group'");
        target.quality_group = (RadioGroup) view;
    }

    /**
     * Nulls the fields in the same order inject set them; after this, any listener that still
     * touches one of these fields would get null.
     */
    public static void reset(me.melmedex.mobi.moudle.advice.ui.AdvicerChoiceActivity target) {
        target.user_choice_sex_radiogroup = null;
        target.user_choice_city_layout = null;
        target.user_choice_city = null;
        target.user_choice_age = null;
        target.user_choice_switch = null;
        target.user_choice_layout = null;
        target.user_choice_sex_woman = null;
        target.user_choice_sex_man = null;
        target.user_choice_sex_unlimited = null;
        target.quality_rb1 = null;
        target.quality_rb2 = null;
        target.quality_rb3 = null;
        target.quality_rb4 = null;
        target.quality_group = null;
    }
}
