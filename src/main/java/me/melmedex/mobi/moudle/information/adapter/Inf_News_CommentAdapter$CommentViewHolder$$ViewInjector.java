/*
 * Binds the six views of a comment row to a CommentViewHolder's fields by resource id, and clears
 * them again. inject looks up each view in the source and casts it to the field's type, and reset
 * sets the same fields back to null.
 */
package me.melmedex.mobi.moudle.information.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class Inf_News_CommentAdapter$CommentViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so the row layout must contain all six ids. The casts also need the
   * layout's views to have matching types, such as a RoundedImageView for the avatar.
   */
  public static void inject(ButterKnife.Finder finder, final Inf_News_CommentAdapter.CommentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commenter_avatar, "field 'commenter_avatar'");
    target.commenter_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.commenter_name, "field 'commenter_name'");
    target.commenter_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.commenter_time, "field 'commenter_time'");
    target.commenter_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.commenter_likecnt, "field 'commenter_likecnt'");
    target.commenter_likecnt = (TextView) view;
    view = finder.findRequiredView(source, R.id.commenter_content, "field 'commenter_content'");
    target.commenter_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (ImageView) view;
  }

  /**
   * Drops the holder's references to the same fields that inject fills.
   */
  public static void reset(Inf_News_CommentAdapter.CommentViewHolder target) {
    target.commenter_avatar = null;
    target.commenter_name = null;
    target.commenter_time = null;
    target.commenter_likecnt = null;
    target.commenter_content = null;
    target.isconsultant = null;
  }
}
