/*
 * Binds the five views of one QuestionAdapter row to the holder's fields by id, and nulls those
 * fields in reset. Each lookup goes through the Finder, which fails when the id is missing from
 * source. Each cast throws ClassCastException if the view has another type.
 */
package me.melmedex.mobi.radio.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class QuestionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuestionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_avatar_view, "field 'questionAvatarView'");
    target.questionAvatarView = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.question_name_view, "field 'questionNameView'");
    target.questionNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_content_txt, "field 'questionContentTxt'");
    target.questionContentTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_like_checkbox, "field 'questionLikeCheckbox'");
    target.questionLikeCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.like_tip, "field 'likeTip'");
    target.likeTip = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject filled, so the holder stops referring to the row's
   * views.
   */
  public static void reset(QuestionAdapter.ViewHolder target) {
    target.questionAvatarView = null;
    target.questionNameView = null;
    target.questionContentTxt = null;
    target.questionLikeCheckbox = null;
    target.likeTip = null;
  }
}
