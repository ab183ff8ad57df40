/*
 * Binds the five views of a participant row onto the fields of ActivitiesInNumberAdapter's view
 * holder, and clears them again.
 */
package me.melmedex.mobi.moudle.activities.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class ActivitiesInNumberAdapter$ActivitiesViewHolder$$ViewInjector {
  /**
   * Each id goes through findRequiredView, which fails with the quoted field description if the
   * row layout lacks it. The view is then cast to the field's declared type: one RoundedImageView
   * and four TextViews. So a layout whose widget type does not match surfaces here as a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.activities.adapter.ActivitiesInNumberAdapter.ActivitiesViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_icon, "field 'activitiesinnumver_icon'");
    target.activitiesinnumver_icon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_nickname, "field 'activitiesinnumver_nickname'");
    target.activitiesinnumver_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_age, "field 'activitiesinnumver_age'");
    target.activitiesinnumver_age = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_hight, "field 'activitiesinnumver_hight'");
    target.activitiesinnumver_hight = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumver_weight, "field 'activitiesinnumver_weight'");
    target.activitiesinnumver_weight = (TextView) view;
  }

  /**
   * Nulls all five fields, leaving the holder without references to the row's views.
   */
  public static void reset(me.melmedex.mobi.moudle.activities.adapter.ActivitiesInNumberAdapter.ActivitiesViewHolder target) {
    target.activitiesinnumver_icon = null;
    target.activitiesinnumver_nickname = null;
    target.activitiesinnumver_age = null;
    target.activitiesinnumver_hight = null;
    target.activitiesinnumver_weight = null;
  }
}
