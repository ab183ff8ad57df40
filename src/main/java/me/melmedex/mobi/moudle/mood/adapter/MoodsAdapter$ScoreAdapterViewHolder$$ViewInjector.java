/*
 * Fills the three view fields of MoodsAdapter's row holder by looking each id up through the
 * ButterKnife finder and casting it. reset nulls them again.
 */
package me.melmedex.mobi.moudle.mood.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class MoodsAdapter$ScoreAdapterViewHolder$$ViewInjector {
  /**
   * Fails when item_moods lacks any of the three ids or when a view has another type.
   */
  public static void inject(ButterKnife.Finder finder, final MoodsAdapter.ScoreAdapterViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_mood, "field 'img_mood'");
    target.img_mood = (ImageView) view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (CheckBox) view;
  }

  public static void reset(MoodsAdapter.ScoreAdapterViewHolder target) {
    target.text_name = null;
    target.img_mood = null;
    target.checkbox = null;
  }
}
