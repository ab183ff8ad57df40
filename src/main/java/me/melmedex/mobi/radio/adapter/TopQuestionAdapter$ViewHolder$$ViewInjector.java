/*
 * Binds the four views of one TopQuestionAdapter row into the holder by id, and nulls them in
 * reset. The Finder fails when an id is missing from source, and each cast fails if the view is of
 * another type.
 */
package me.melmedex.mobi.radio.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class TopQuestionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopQuestionAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_avatar_view, "field 'questionAvatarView'");
    target.questionAvatarView = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.question_content_txt, "field 'questionContentTxt'");
    target.questionContentTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_like_checkbox, "field 'questionLikeCheckbox'");
    target.questionLikeCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.question_like_cnt_txt, "field 'questionLikeCntTxt'");
    target.questionLikeCntTxt = (TextView) view;
  }

  /**
   * Undoes inject field by field, so the holder no longer references any of the row's views.
   */
  public static void reset(TopQuestionAdapter.ViewHolder target) {
    target.questionAvatarView = null;
    target.questionContentTxt = null;
    target.questionLikeCheckbox = null;
    target.questionLikeCntTxt = null;
  }
}
