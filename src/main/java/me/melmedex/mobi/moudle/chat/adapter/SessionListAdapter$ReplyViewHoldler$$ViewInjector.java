/*
 * Binds seven views of a reply row to a SessionListAdapter.ReplyViewHoldler. inject finds each
 * view by id in the source and stores it in the matching field, cast to that field's type. reset
 * sets all seven fields back to null.
 */
package me.melmedex.mobi.moudle.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class SessionListAdapter$ReplyViewHoldler$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SessionListAdapter.ReplyViewHoldler target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_avater, "field 'reply_avater'");
    // The cast must match the widget type in the layout; a different type throws
    // ClassCastException here.
    target.reply_avater = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.isconsultant, "field 'isconsultant'");
    target.isconsultant = (ImageView) view;
    view = finder.findRequiredView(source, R.id.reply_nickname, "field 'reply_nickname'");
    target.reply_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply_content, "field 'reply_content'");
    target.reply_content = (TextView) view;
    // Each findRequiredView call fails if the id is absent from the source, and the quoted field
    // name shows which binding failed.
    view = finder.findRequiredView(source, R.id.reply_unreadcount, "field 'reply_unreadcount'");
    target.reply_unreadcount = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply_data, "field 'reply_data'");
    target.reply_data = (TextView) view;
    view = finder.findRequiredView(source, R.id.reply_time, "field 'reply_time'");
    target.reply_time = (TextView) view;
  }

  /**
   * Clears every reference that inject set, so the holder no longer points at the row's views.
   */
  public static void reset(SessionListAdapter.ReplyViewHoldler target) {
    target.reply_avater = null;
    target.isconsultant = null;
    target.reply_nickname = null;
    target.reply_content = null;
    target.reply_unreadcount = null;
    target.reply_data = null;
    target.reply_time = null;
  }
}
