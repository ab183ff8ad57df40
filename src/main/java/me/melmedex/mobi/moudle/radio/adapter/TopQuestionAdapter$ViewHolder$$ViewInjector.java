/*
 * Binds the four views of one top-question row into a TopQuestionAdapter.ViewHolder and clears
 * them again: inject looks each view up by id and casts it into its field, and reset sets every
 * field back to null.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class TopQuestionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopQuestionAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the given field description when source lacks the id, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.question_avatar_view, "field 'questionAvatarView'");
    target.questionAvatarView = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.question_content_txt, "field 'questionContentTxt'");
    target.questionContentTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_like_checkbox, "field 'questionLikeCheckbox'");
    target.questionLikeCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.question_like_cnt_txt, "field 'questionLikeCntTxt'");
    target.questionLikeCntTxt = (TextView) view;
  }

  public static void reset(TopQuestionAdapter.ViewHolder target) {
    target.questionAvatarView = null;
    target.questionContentTxt = null;
    target.questionLikeCheckbox = null;
    target.questionLikeCntTxt = null;
  }
}
