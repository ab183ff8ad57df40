/*
 * Binds the member row's four views for RadioMemberAdapter.ViewHolder. inject looks up the avatar,
 * name, gift-count text and button by their ids in the source and casts each view to its field's
 * type. reset sets all four fields back to null.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class RadioMemberAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.adapter.RadioMemberAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_member_avatar, "field 'radioLiveMemberAvatar'");
    target.radioLiveMemberAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_member_name, "field 'radioLiveMemberName'");
    target.radioLiveMemberName = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_member_gift, "field 'radioLiveMemberGift'");
    target.radioLiveMemberGift = (TextView) view;
    // The button has to be bound here, because the holder's constructor attaches its click
    // listener to this field right after injection.
    view = finder.findRequiredView(source, R.id.radio_live_member_btn, "field 'radioLiveMemberBtn'");
    target.radioLiveMemberBtn = (Button) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.adapter.RadioMemberAdapter.ViewHolder target) {
    target.radioLiveMemberAvatar = null;
    target.radioLiveMemberName = null;
    target.radioLiveMemberGift = null;
    target.radioLiveMemberBtn = null;
  }
}
