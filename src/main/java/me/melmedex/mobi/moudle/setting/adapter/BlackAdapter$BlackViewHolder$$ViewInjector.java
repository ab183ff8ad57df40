/*
 * Copies the ten widgets of a blacklist row into the fields of a BlackAdapter.BlackViewHolder, and
 * clears them again. inject looks each view up by resource id through the given finder and casts
 * it to its field's widget type. reset nulls the same fields, so the holder no longer points at
 * the row's views.
 */
package me.melmedex.mobi.moudle.setting.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class BlackAdapter$BlackViewHolder$$ViewInjector {
  /**
   * Every lookup is required. The quoted field description is what ButterKnife puts in its error
   * when source has no view with that id. A view of another widget type in the layout fails at the
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final BlackAdapter.BlackViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.black_out, "field 'black_out'");
    target.black_out = (Button) view;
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
    view = finder.findRequiredView(source, R.id.nearby_height, "field 'nearby_height'");
    target.nearby_height = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_weight, "field 'nearby_weight'");
    target.nearby_weight = (TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_mood, "field 'nearby_mood'");
    target.nearby_mood = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, in the same order. inject must run again before the holder
   * is used.
   */
  public static void reset(BlackAdapter.BlackViewHolder target) {
    target.black_out = null;
    target.nearby_avatar = null;
    target.nearby_nickname = null;
    target.nearby_distance = null;
    target.nearby_time = null;
    target.nearby_attention = null;
    target.nearby_gender_and_age = null;
    target.nearby_height = null;
    target.nearby_weight = null;
    target.nearby_mood = null;
  }
}
