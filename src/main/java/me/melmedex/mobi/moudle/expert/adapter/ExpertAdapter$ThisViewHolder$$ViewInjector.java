/*
 * Connects the eight view fields of ExpertAdapter's row holder to the views of an inflated row,
 * and later disconnects them. inject looks up each id through the finder and casts the view to the
 * field's type; reset sets the same eight fields back to null.
 */
package me.melmedex.mobi.moudle.expert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class ExpertAdapter$ThisViewHolder$$ViewInjector {
  /**
   * Every lookup must succeed: findRequiredView fails with a message quoting the field name if the
   * id is absent from source, so the row layout has to contain all eight ids.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.adapter.ExpertAdapter.ThisViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.expert_name, "field 'expert_name'");
    target.expert_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_sex, "field 'img_sex'");
    target.img_sex = (ImageView) view;
    view = finder.findRequiredView(source, R.id.expert_adept, "field 'expert_adept'");
    target.expert_adept = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_location, "field 'text_location'");
    target.text_location = (TextView) view;
    view = finder.findRequiredView(source, R.id.expert_grade, "field 'expert_grade'");
    target.expert_grade = (TextView) view;
    view = finder.findRequiredView(source, R.id.expert_content, "field 'expert_content'");
    target.expert_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.follow_count, "field 'follow_count'");
    target.follow_count = (TextView) view;
  }

  /**
   * Nulling the fields drops the holder's references to the row views; the holder must not be
   * populated again until inject has run.
   */
  public static void reset(me.melmedex.mobi.moudle.expert.adapter.ExpertAdapter.ThisViewHolder target) {
    target.avatar = null;
    target.expert_name = null;
    target.img_sex = null;
    target.expert_adept = null;
    target.text_location = null;
    target.expert_grade = null;
    target.expert_content = null;
    target.follow_count = null;
  }
}
