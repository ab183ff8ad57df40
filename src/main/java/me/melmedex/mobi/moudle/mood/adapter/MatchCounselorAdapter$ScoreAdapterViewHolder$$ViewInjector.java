/*
 * Fills the six view fields of MatchCounselorAdapter's row holder by looking each id up through
 * the ButterKnife finder and casting it to the field's type. reset nulls the same six fields.
 */
package me.melmedex.mobi.moudle.mood.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class MatchCounselorAdapter$ScoreAdapterViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when the id is absent from source, and each cast fails if the layout's
   * view is of another type, so the row layout has to carry all six ids with matching widget
   * types.
   */
  public static void inject(ButterKnife.Finder finder, final MatchCounselorAdapter.ScoreAdapterViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'img_avatar'");
    target.img_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_qualification, "field 'text_qualification'");
    target.text_qualification = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_zixun, "field 'img_zixun'");
    target.img_zixun = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_catg, "field 'text_catg'");
    target.text_catg = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_des, "field 'text_des'");
    target.text_des = (TextView) view;
  }

  /**
   * Clears every reference inject set, so the holder stops holding on to the row's views.
   */
  public static void reset(MatchCounselorAdapter.ScoreAdapterViewHolder target) {
    target.img_avatar = null;
    target.text_name = null;
    target.text_qualification = null;
    target.img_zixun = null;
    target.text_catg = null;
    target.text_des = null;
  }
}
