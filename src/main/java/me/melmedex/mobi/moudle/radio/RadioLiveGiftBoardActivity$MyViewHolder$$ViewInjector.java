/*
 * Fills the four per-row fields of a gift board view holder (rank label, avatar, nickname and gift
 * count) from a row's item view, and reset sets them back to null. Each lookup uses the finder's
 * required-view lookup, so every row layout that the adapter inflates must contain all four ids.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioLiveGiftBoardActivity$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveGiftBoardActivity.MyViewHolder target, Object source) {
    View view;
    // The same ids are looked up for all four row layouts, so the top-three layouts and the normal
    // layout must share these ids and view types.
    view = finder.findRequiredView(source, R.id.radio_live_gift_board_tip, "field 'radioLiveGiftBoardTip'");
    target.radioLiveGiftBoardTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_board_avatar, "field 'radioLiveGiftBoardAvatar'");
    target.radioLiveGiftBoardAvatar = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_board_nickname, "field 'radioLiveGiftBoardNickname'");
    target.radioLiveGiftBoardNickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_board_gift_num, "field 'radioLiveGiftBoardGiftNum'");
    target.radioLiveGiftBoardGiftNum = (android.widget.TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveGiftBoardActivity.MyViewHolder target) {
    target.radioLiveGiftBoardTip = null;
    target.radioLiveGiftBoardAvatar = null;
    target.radioLiveGiftBoardNickname = null;
    target.radioLiveGiftBoardGiftNum = null;
  }
}
