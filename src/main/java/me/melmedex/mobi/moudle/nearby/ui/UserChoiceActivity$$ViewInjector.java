/*
 * Looks up nine views by resource id in a source object through a ButterKnife Finder and stores
 * each one, cast to its widget type, in the matching field of a UserChoiceActivity. reset sets
 * those same nine fields back to null. The activity's field declarations list the same ids, and
 * inject has to run before any code reads those fields.
 */
package me.melmedex.mobi.moudle.nearby.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class UserChoiceActivity$$ViewInjector {
  /**
   * Each step asks the Finder for a required view under one id, passing a label that names the
   * target field, and then casts the view. If the layout holds a different widget type under that
   * id, the cast throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, UserChoiceActivity target, Object source) {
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
  }

  /**
   * Clears every field that inject assigned, so the activity no longer refers to its views;
   * reading any of these fields afterwards gives null.
   */
  public static void reset(UserChoiceActivity target) {
    target.user_choice_sex_radiogroup = null;
    target.user_choice_city_layout = null;
    target.user_choice_city = null;
    target.user_choice_age = null;
    target.user_choice_switch = null;
    target.user_choice_layout = null;
    target.user_choice_sex_woman = null;
    target.user_choice_sex_man = null;
    target.user_choice_sex_unlimited = null;
  }
}
