/*
 * Binds the nine views of the create-activity form into NearActivitiesCreatActivity's fields by
 * resource id, and nulls them again in reset.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearActivitiesCreatActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, NearActivitiesCreatActivity target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field if its id is missing from the
    // layout, so after inject every field the form reads or validates is non-null.
    view = finder.findRequiredView(source, R.id.activitiescreat_type, "field 'activitiescreat_type'");
    target.activitiescreat_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiescreat_title, "field 'activitiescreat_title'");
    target.activitiescreat_title = (EditText) view;
    view = finder.findRequiredView(source, R.id.activitiescreat_address, "field 'activitiescreat_address'");
    target.activitiescreat_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiescreat_time, "field 'activitiescreat_time'");
    target.activitiescreat_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.activitiescreat_count, "field 'activitiescreat_count'");
    target.activitiescreat_count = (EditText) view;
    view = finder.findRequiredView(source, R.id.activities_slogn, "field 'activities_slogn'");
    target.activities_slogn = (EditText) view;
    view = finder.findRequiredView(source, R.id.nearactivities_typelayout, "field 'nearactivities_typelayout'");
    target.nearactivities_typelayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.creatactivities_scrollview, "field 'creatactivities_scrollview'");
    target.creatactivities_scrollview = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.activitiescreat_types, "field 'activitiescreat_types'");
    target.activitiescreat_types = (TextView) view;
  }

  /**
   * Clears every bound field in the same set that inject assigns, so the activity keeps no view
   * references.
   */
  public static void reset(NearActivitiesCreatActivity target) {
    target.activitiescreat_type = null;
    target.activitiescreat_title = null;
    target.activitiescreat_address = null;
    target.activitiescreat_time = null;
    target.activitiescreat_count = null;
    target.activities_slogn = null;
    target.nearactivities_typelayout = null;
    target.creatactivities_scrollview = null;
    target.activitiescreat_types = null;
  }
}
