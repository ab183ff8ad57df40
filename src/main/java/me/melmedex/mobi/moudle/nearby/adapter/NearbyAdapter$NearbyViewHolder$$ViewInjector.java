/*
 * Binds the nine row views of a NearbyAdapter list item to the matching fields of its
 * NearbyViewHolder, and clears them again. inject looks up each view by id in source and casts it
 * to the field's type, while reset sets the same nine fields back to null. ButterKnife.inject in
 * the holder's constructor reaches this class, so the fields are set before populateView reads
 * them.
 */
package me.melmedex.mobi.moudle.nearby.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class NearbyAdapter$NearbyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter.NearbyViewHolder target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout has no view with
    // that id, so every id here must exist in the inflated row layout. A view of a different class
    // makes the cast throw instead.
    view = finder.findRequiredView(source, R.id.nearby_avatar, "field 'nearby_avatar'");
    target.nearby_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.nearby_nickname, "field 'nearby_nickname'");
    target.nearby_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_distance, "field 'nearby_distance'");
    target.nearby_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_time, "field 'nearby_time'");
    target.nearby_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_attention, "field 'nearby_attention'");
    target.nearby_attention = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_gender_and_age, "field 'nearby_gender_and_age'");
    target.nearby_gender_and_age = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_job, "field 'nearby_job'");
    target.nearby_job = (ImageView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nearby_mood, "field 'nearby_mood'");
    target.nearby_mood = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter.NearbyViewHolder target) {
    target.nearby_avatar = null;
    target.nearby_nickname = null;
    target.nearby_distance = null;
    target.nearby_time = null;
    target.nearby_attention = null;
    target.nearby_gender_and_age = null;
    target.nearby_job = null;
    target.isconsultant = null;
    target.nearby_mood = null;
  }
}
