/*
 * Binds and clears the six view fields of a CommentViewHolder. inject looks up each field's view
 * by id in the source and casts it to the field's type, and reset sets every one of those fields
 * back to null.
 */
package me.melmedex.mobi.moudle.encyclopedia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

// Generated code from Butter Knife. Do not modify!
public class Inf_Ency_CommentAdapter$CommentViewHolder$$ViewInjector {
  /**
   * Butter Knife's findRequiredView fails, naming the quoted field, when the id is absent from the
   * source. Each following cast must match the view type in the layout, or it throws
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.encyclopedia.adapter.Inf_Ency_CommentAdapter.CommentViewHolder target, Object source) {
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
   * Drops every bound view reference, so the holder no longer points at the row's views.
   */
  public static void reset(me.melmedex.mobi.moudle.encyclopedia.adapter.Inf_Ency_CommentAdapter.CommentViewHolder target) {
    target.commenter_avatar = null;
    target.commenter_name = null;
    target.commenter_time = null;
    target.commenter_likecnt = null;
    target.commenter_content = null;
    target.isconsultant = null;
  }
}
