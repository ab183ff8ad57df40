/*
 * Fills a row holder of the live list with its twelve child views and empties them again. inject
 * runs when MyViewHolder is constructed, so each onCreateViewHolder call does these twelve id
 * lookups once, and onBindViewHolder only reads the fields.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioLiveListFragment$ListAdapter$MyViewHolder$$ViewInjector {
  /**
   * source is the inflated row view passed to the holder constructor. Every lookup is required, so
   * the row layout must contain all twelve ids, and each cast must match that layout's view class
   * or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveListFragment.ListAdapter.MyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_look, "field 'mRadioLiveListItemLook'");
    target.mRadioLiveListItemLook = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_head, "field 'mRadioLiveListItemHead'");
    target.mRadioLiveListItemHead = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_name, "field 'mRadioLiveListItemName'");
    target.mRadioLiveListItemName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_location, "field 'mRadioLiveListItemLocation'");
    target.mRadioLiveListItemLocation = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_watch, "field 'mRadioLiveListItemWatch'");
    target.mRadioLiveListItemWatch = (android.widget.TextView) view;
    // The banner and avatar fields are drawee views because onBindViewHolder gives them image
    // URIs, not text.
    view = finder.findRequiredView(source, R.id.radio_live_list_item_bg, "field 'mRadioLiveListItemBg'");
    target.mRadioLiveListItemBg = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_state, "field 'mRadioLiveListItemState'");
    target.mRadioLiveListItemState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_title, "field 'mRadioLiveListItemTitle'");
    target.mRadioLiveListItemTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_time, "field 'mRadioLiveListItemTime'");
    target.mRadioLiveListItemTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_tag, "field 'radioLiveTag'");
    target.radioLiveTag = (android.widget.TextView) view;
    // The adapter only shows or hides these two badge images, depending on the item's supervise
    // and official flags.
    view = finder.findRequiredView(source, R.id.radio_live_is_supervise, "field 'radioLiveIsSupervise'");
    target.radioLiveIsSupervise = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_is_official, "field 'radioLiveIsOfficial'");
    target.radioLiveIsOfficial = (android.widget.ImageView) view;
  }

  /**
   * Nulls the same twelve fields that inject sets, in the same order, so a reset holder keeps no
   * references to its row's views.
   */
  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveListFragment.ListAdapter.MyViewHolder target) {
    target.mRadioLiveListItemLook = null;
    target.mRadioLiveListItemHead = null;
    target.mRadioLiveListItemName = null;
    target.mRadioLiveListItemLocation = null;
    target.mRadioLiveListItemWatch = null;
    target.mRadioLiveListItemBg = null;
    target.mRadioLiveListItemState = null;
    target.mRadioLiveListItemTitle = null;
    target.mRadioLiveListItemTime = null;
    target.radioLiveTag = null;
    target.radioLiveIsSupervise = null;
    target.radioLiveIsOfficial = null;
  }
}
