/*
 * Binds the four views of a MyCommentPendingAdapter.CommentViewHolder by id from the source view,
 * casting each to its field's type, and reset sets them back to null. Each findRequiredView fails
 * with its quoted field description when its id is missing, so comment_list_pending_item must hold
 * all four.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class MyCommentPendingAdapter$CommentViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyCommentPendingAdapter.CommentViewHolder target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.comment_avatar_img, "field 'commentAvatarImg'");
    target.commentAvatarImg = ((RoundedImageView)view);
    view = finder.findRequiredView(source, R.id.comment_name_txt, "field 'commentNameTxt'");
    target.commentNameTxt = ((TextView)view);
    view = finder.findRequiredView(source, R.id.comment_time_txt, "field 'commentTimeTxt'");
    target.commentTimeTxt = ((TextView)view);
    view = finder.findRequiredView(source, R.id.comment_btn, "field 'commentBtn'");
    target.commentBtn = ((Button)view);
  }

  /**
   * Only the references are cleared; the click listener already set on the button view stays on
   * it.
   */
  public static void reset(MyCommentPendingAdapter.CommentViewHolder target)
  {
    target.commentAvatarImg = null;
    target.commentNameTxt = null;
    target.commentTimeTxt = null;
    target.commentBtn = null;
  }
}
