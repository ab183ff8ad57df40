/*
 * Binds and unbinds the six row views of a MyCommentAdapter.CommentViewHolder: inject looks each
 * id up in the source view and casts it to the matching field's type, and reset sets the same
 * fields back to null. ButterKnife.inject(this, view) in the holder's constructor is what reaches
 * inject.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.StarViewSmall;

public class MyCommentAdapter$CommentViewHolder$$ViewInjector
{
  /**
   * Each findRequiredView call fails with its quoted field description when the id is absent from
   * source, so comment_list_item must contain all six ids, each of the type it is cast to.
   */
  public static void inject(ButterKnife.Finder finder, MyCommentAdapter.CommentViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.comment_avatar_img, "field 'commentAvatarImg'");
    target.commentAvatarImg = ((RoundedImageView)view);
    view = finder.findRequiredView(source, R.id.comment_name_txt, "field 'commentNameTxt'");
    target.commentNameTxt = ((TextView)view);
    view = finder.findRequiredView(source, R.id.comment_content_txt, "field 'commentContentTxt'");
    target.commentContentTxt = ((TextView)view);
    view = finder.findRequiredView(source, R.id.comment_tag_txt, "field 'commentTagTxt'");
    target.commentTagTxt = ((TextView)view);
    view = finder.findRequiredView(source, R.id.comment_rating_bar, "field 'commentRatingBar'");
    target.commentRatingBar = ((StarViewSmall)view);
    view = finder.findRequiredView(source, R.id.comment_time_txt, "field 'commentTimeTxt'");
    target.commentTimeTxt = ((TextView)view);
  }

  public static void reset(MyCommentAdapter.CommentViewHolder target)
  {
    target.commentAvatarImg = null;
    target.commentNameTxt = null;
    target.commentContentTxt = null;
    target.commentTagTxt = null;
    target.commentRatingBar = null;
    target.commentTimeTxt = null;
  }
}
