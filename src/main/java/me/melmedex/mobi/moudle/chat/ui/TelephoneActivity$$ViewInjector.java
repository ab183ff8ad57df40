/*
 * Binds the ten views of the call screen's layout to the matching package-private fields of a
 * TelephoneActivity, and can clear them again. inject looks up each id in source through the
 * ButterKnife finder and casts the result to the field's type. reset nulls the same fields.
 * ButterKnife.inject on the activity reaches this class, so inject runs only after the layout is
 * set.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class TelephoneActivity$$ViewInjector {
  /**
   * Every lookup is required: a missing id makes the finder fail with the quoted field
   * description, and a view of another type makes the cast throw. Fields assigned before such a
   * failure stay set.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.chat.ui.TelephoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'user_avatar'");
    target.user_avatar = (com.makeramen.RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_status, "field 'phone_status'");
    target.phone_status = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sounds_layout, "field 'sounds_layout'");
    target.sounds_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.phone_mute, "field 'phone_mute'");
    target.phone_mute = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sounds_mode, "field 'sounds_mode'");
    target.sounds_mode = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phone_layout'");
    target.phone_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.phone_reject, "field 'phone_reject'");
    target.phone_reject = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_receive, "field 'phone_receive'");
    target.phone_receive = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_end, "field 'phone_end'");
    target.phone_end = (android.widget.TextView) view;
  }

  /**
   * Drops every reference that inject set, so the activity no longer holds the views; it changes
   * no listener or view state.
   */
  public static void reset(me.melmedex.mobi.moudle.chat.ui.TelephoneActivity target) {
    target.user_avatar = null;
    target.user_name = null;
    target.phone_status = null;
    target.sounds_layout = null;
    target.phone_mute = null;
    target.sounds_mode = null;
    target.phone_layout = null;
    target.phone_reject = null;
    target.phone_receive = null;
    target.phone_end = null;
  }
}
