/*
 * Binds the eight view fields of CommentCommitActivity to views looked up by id in a source, and
 * clears them again. inject asks the finder's findRequiredView for each id, passing a field
 * description for the case where the view is absent, then casts the result to the field's declared
 * type. reset sets every one of those fields back to null.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wefika.flowlayout.FlowLayout;
import com.whinc.widget.ratingbar.RatingBar;

import me.melmedex.mobi.R;

public class CommentCommitActivity$$ViewInjector {
  /**
   * The casts are unchecked, so each layout id must point to a view of the type its field
   * declares, or a ClassCastException is thrown. The order of the lookups does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.ui.CommentCommitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_avatar, "field 'commentAvatar'");
    target.commentAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.comment_name, "field 'commentName'");
    target.commentName = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_case_type, "field 'commentCaseType'");
    target.commentCaseType = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_rating_txt, "field 'commentRatingTxt'");
    target.commentRatingTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_rating, "field 'commentRating'");
    target.commentRating = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.comment_content_txt, "field 'commentContentTxt'");
    target.commentContentTxt = (EditText) view;
    view = finder.findRequiredView(source, R.id.comment_tags_layout, "field 'commentTagsLayout'");
    target.commentTagsLayout = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.comment_submit_btn, "field 'commentSubmitBtn'");
    target.commentSubmitBtn = (Button) view;
  }

  /**
   * Nulls exactly the fields that inject filled, so the activity no longer holds its views.
   */
  public static void reset(me.melmedex.mobi.moudle.advice.ui.CommentCommitActivity target) {
    target.commentAvatar = null;
    target.commentName = null;
    target.commentCaseType = null;
    target.commentRatingTxt = null;
    target.commentRating = null;
    target.commentContentTxt = null;
    target.commentTagsLayout = null;
    target.commentSubmitBtn = null;
  }
}
