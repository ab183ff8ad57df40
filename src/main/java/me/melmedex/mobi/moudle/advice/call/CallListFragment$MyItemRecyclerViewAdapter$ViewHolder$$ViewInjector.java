/*
 * Binds the eleven child views of one call-list row to the row holder's fields, and clears them
 * again. The holder's constructor calls inject with its own item view as the source, so every id
 * looked up here must exist in that row layout. Each view is cast straight to the declared field
 * type, so a layout element of another widget class fails at this cast rather than later during
 * binding. reset is the matching teardown and leaves every field null.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class CallListFragment$MyItemRecyclerViewAdapter$ViewHolder$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first id that is absent, so a partly bound holder
   * is never returned to the caller.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.call.CallListFragment.MyItemRecyclerViewAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call_list_item_avatar, "field 'mCallListItemAvatar'");
    target.mCallListItemAvatar = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_voice, "field 'mCallListItemVoice'");
    target.mCallListItemVoice = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_location, "field 'mCallListItemLocation'");
    target.mCallListItemLocation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_call_state, "field 'mCallListItemCallState'");
    target.mCallListItemCallState = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_name, "field 'mCallListItemName'");
    target.mCallListItemName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_level, "field 'mCallListItemLevel'");
    target.mCallListItemLevel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_online_state, "field 'mCallListItemOnlineState'");
    target.mCallListItemOnlineState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_tag, "field 'mCallListItemTag'");
    target.mCallListItemTag = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_content, "field 'mCallListItemContent'");
    target.mCallListItemContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_money, "field 'mCallListItemMoney'");
    target.mCallListItemMoney = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.call_list_item_times, "field 'mCallListItemTimes'");
    target.mCallListItemTimes = (android.widget.TextView) view;
  }

  /**
   * After this runs, any bind or click that touches these fields would throw, so it must only
   * follow the holder's last use.
   */
  public static void reset(me.melmedex.mobi.moudle.advice.call.CallListFragment.MyItemRecyclerViewAdapter.ViewHolder target) {
    target.mCallListItemAvatar = null;
    target.mCallListItemVoice = null;
    target.mCallListItemLocation = null;
    target.mCallListItemCallState = null;
    target.mCallListItemName = null;
    target.mCallListItemLevel = null;
    target.mCallListItemOnlineState = null;
    target.mCallListItemTag = null;
    target.mCallListItemContent = null;
    target.mCallListItemMoney = null;
    target.mCallListItemTimes = null;
  }
}
