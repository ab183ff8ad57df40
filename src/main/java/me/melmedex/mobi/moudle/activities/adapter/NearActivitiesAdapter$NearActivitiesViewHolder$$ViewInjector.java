/*
 * Binds the thirteen views of a nearby-activity row onto the fields of NearActivitiesAdapter's
 * view holder, and clears them again.
 */
package me.melmedex.mobi.moudle.activities.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearActivitiesAdapter$NearActivitiesViewHolder$$ViewInjector {
  /**
   * Each id goes through findRequiredView, which fails with the quoted field description if the
   * row layout lacks it. The view is then cast to the field's type: nine TextViews and four
   * ImageViews. So a layout whose widget type does not match surfaces here as a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.activities.adapter.NearActivitiesAdapter.NearActivitiesViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activities_name, "field 'activities_name'");
    target.activities_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_address, "field 'activities_address'");
    target.activities_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_count, "field 'activities_count'");
    target.activities_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_image, "field 'activities_image'");
    target.activities_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activities_typeimage, "field 'activities_typeimage'");
    target.activities_typeimage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activities_content, "field 'activities_content'");
    target.activities_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_king, "field 'activities_king'");
    target.activities_king = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activities_types, "field 'activities_types'");
    target.activities_types = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_sexandage, "field 'activities_sexandage'");
    target.activities_sexandage = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_message, "field 'activities_message'");
    target.activities_message = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_nickname, "field 'activities_nickname'");
    target.activities_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.activities_icon, "field 'activities_icon'");
    target.activities_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activities_date, "field 'activities_date'");
    target.activities_date = (TextView) view;
  }

  /**
   * Sets all thirteen fields back to null, so the holder no longer references the row's views.
   */
  public static void reset(me.melmedex.mobi.moudle.activities.adapter.NearActivitiesAdapter.NearActivitiesViewHolder target) {
    target.activities_name = null;
    target.activities_address = null;
    target.activities_count = null;
    target.activities_image = null;
    target.activities_typeimage = null;
    target.activities_content = null;
    target.activities_king = null;
    target.activities_types = null;
    target.activities_sexandage = null;
    target.activities_message = null;
    target.activities_nickname = null;
    target.activities_icon = null;
    target.activities_date = null;
  }
}
