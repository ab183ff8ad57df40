/*
 * Binds the seven views of a NearbyGridAdapter grid cell to its NearbyViewHolder fields by id,
 * casting each to the field's type, and reset sets the same seven fields back to null. A missing
 * id makes findRequiredView fail with an error naming the quoted field.
 */
package me.melmedex.mobi.moudle.nearby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearbyGridAdapter$NearbyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.nearby.adapter.NearbyGridAdapter.NearbyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nearby_infos, "field 'nearby_infos'");
    target.nearby_infos = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.nearby_nickname, "field 'nearby_nickname'");
    target.nearby_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_xingzuo, "field 'nearby_xingzuo'");
    target.nearby_xingzuo = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_photonums, "field 'nearby_photonums'");
    target.nearby_photonums = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_avatar, "field 'nearby_avatar'");
    target.nearby_avatar = (ImageView) view;
    // The distance field is bound from the nearby_distances id, not nearby_distance, and the
    // gender field from nearby_gender as an ImageView. Both ids must exist in the grid cell
    // layout.
    view = finder.findRequiredView(source, R.id.nearby_distances, "field 'nearby_distance'");
    target.nearby_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_gender, "field 'nearby_gender_and_age'");
    target.nearby_gender_and_age = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.nearby.adapter.NearbyGridAdapter.NearbyViewHolder target) {
    target.nearby_infos = null;
    target.nearby_nickname = null;
    target.nearby_xingzuo = null;
    target.nearby_photonums = null;
    target.nearby_avatar = null;
    target.nearby_distance = null;
    target.nearby_gender_and_age = null;
  }
}
