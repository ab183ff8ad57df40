/*
 * Binds the views of one pending-question row to the fields of PendingQuestionAdapter.ViewHolder,
 * and clears them again. inject looks up each view by id in source through the Finder, which fails
 * when an id is absent, and casts the view to the field's type. reset sets the same seven fields
 * back to null.
 */
package me.melmedex.mobi.radio.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class PendingQuestionAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PendingQuestionAdapter.ViewHolder target, Object source) {
    View view;
    // The description string is used only in the Finder's error message when the id is missing. A
    // view whose type differs from the field makes the cast below throw ClassCastException.
    view = finder.findRequiredView(source, R.id.question_avatar_view, "field 'questionAvatarView'");
    target.questionAvatarView = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.question_name_view, "field 'questionNameView'");
    target.questionNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_time_view, "field 'dateTimeView'");
    target.dateTimeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_content_view, "field 'questionContentView'");
    target.questionContentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.question_like_checkbox, "field 'questionLikeCheckbox'");
    target.questionLikeCheckbox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.question_like_cnt_txt, "field 'questionLikeCntTxt'");
    target.questionLikeCntTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.like_tip, "field 'likeTip'");
    target.likeTip = (ImageView) view;
  }

  public static void reset(PendingQuestionAdapter.ViewHolder target) {
    target.questionAvatarView = null;
    target.questionNameView = null;
    target.dateTimeView = null;
    target.questionContentView = null;
    target.questionLikeCheckbox = null;
    target.questionLikeCntTxt = null;
    target.likeTip = null;
  }
}
