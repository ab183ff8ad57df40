/*
 * Binds the three views of a given-comment row to a BeenCommentAdapter.CommentViewHolder, and can
 * clear them again; inject runs from the holder's constructor.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class BeenCommentAdapter$CommentViewHolder$$ViewInjector {
  /**
   * Each id must exist in comment_been_list_item with the cast type, otherwise binding fails when
   * the row is created.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.usercenter.adapter.BeenCommentAdapter.CommentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_avatar, "field 'comment_avatar'");
    target.comment_avatar = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.comment_time, "field 'comment_time'");
    target.comment_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment_name, "field 'comment_name'");
    target.comment_name = (android.widget.TextView) view;
  }

  /**
   * Nulls the three fields that inject set.
   */
  public static void reset(me.melmedex.mobi.moudle.usercenter.adapter.BeenCommentAdapter.CommentViewHolder target) {
    target.comment_avatar = null;
    target.comment_time = null;
    target.comment_name = null;
  }
}
