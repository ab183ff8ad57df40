/*
 * Connects the four view fields of ExpertCommAdapter's comment row holder to the views of an
 * inflated row, and clears them again. inject finds each id through the finder and casts the view;
 * reset nulls the same four fields.
 */
package me.melmedex.mobi.moudle.expert.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.StarViewSmall;

public class ExpertCommAdapter$ThisViewHolder$$ViewInjector {
  /**
   * Every id is required: a missing one makes findRequiredView fail with a message naming the
   * field.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.adapter.ExpertCommAdapter.ThisViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_com_content, "field 'text_com_content'");
    target.text_com_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_consultantTags, "field 'text_consultantTags'");
    target.text_consultantTags = (TextView) view;
    view = finder.findRequiredView(source, R.id.star_bar, "field 'star_bar'");
    target.star_bar = (StarViewSmall) view;
    view = finder.findRequiredView(source, R.id.text_com_date_name, "field 'text_com_date_name'");
    target.text_com_date_name = (TextView) view;
  }

  /**
   * After reset the holder refers to no views until inject runs again.
   */
  public static void reset(me.melmedex.mobi.moudle.expert.adapter.ExpertCommAdapter.ThisViewHolder target) {
    target.text_com_content = null;
    target.text_consultantTags = null;
    target.star_bar = null;
    target.text_com_date_name = null;
  }
}
