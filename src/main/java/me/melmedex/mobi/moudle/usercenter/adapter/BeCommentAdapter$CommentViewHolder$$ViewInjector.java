/*
 * Binds the six views of a received-comment row to a BeCommentAdapter.CommentViewHolder, and can
 * clear them again. inject runs from the holder's constructor through ButterKnife.inject(this,
 * view), looking up each id within the row view and casting it to the field's type.
 */
package me.melmedex.mobi.moudle.usercenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class BeCommentAdapter$CommentViewHolder$$ViewInjector {
  /**
   * A missing id or a view of the wrong type fails here, so comment_be_list_item must contain all
   * six ids with these types.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.usercenter.adapter.BeCommentAdapter.CommentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_avatar, "field 'comment_avatar'");
    target.comment_avatar = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.comment_label, "field 'comment_label'");
    target.comment_label = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment_time, "field 'comment_time'");
    target.comment_time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment_content, "field 'comment_content'");
    target.comment_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment_name, "field 'comment_name'");
    target.comment_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.comment_rating, "field 'comment_rating'");
    target.comment_rating = (me.melmedex.mobi.widget.StarViewSmall) view;
  }

  /**
   * Nulls the six fields that inject set.
   */
  public static void reset(me.melmedex.mobi.moudle.usercenter.adapter.BeCommentAdapter.CommentViewHolder target) {
    target.comment_avatar = null;
    target.comment_label = null;
    target.comment_time = null;
    target.comment_content = null;
    target.comment_name = null;
    target.comment_rating = null;
  }
}
