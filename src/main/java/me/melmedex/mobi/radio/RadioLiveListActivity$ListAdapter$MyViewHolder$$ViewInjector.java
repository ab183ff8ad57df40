/*
 * Binds the nine views of one live-list row to its view holder's fields. Each view is looked up by
 * id in the row view and cast to the declared widget type. reset clears all nine fields so the
 * holder drops its view references. The field-name string passed with each lookup only labels the
 * failure when an id is missing from the row layout.
 */
package me.melmedex.mobi.radio;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

// Injector for me.melmedex.mobi.radio.RadioLiveListActivity$ListAdapter$MyViewHolder
public class RadioLiveListActivity$ListAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.radio.RadioLiveListActivity.ListAdapter.MyViewHolder target, Object source) {
    View view;
    // Each cast must match the widget type in radio_live_list_item. A mismatch fails here with
    // ClassCastException as soon as a row holder is created, not later when data is bound.
    view = finder.findRequiredView(source, R.id.radio_live_list_item_look, "field 'mRadioLiveListItemLook'");
    target.mRadioLiveListItemLook = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_head, "field 'mRadioLiveListItemHead'");
    target.mRadioLiveListItemHead = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_name, "field 'mRadioLiveListItemName'");
    target.mRadioLiveListItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_location, "field 'mRadioLiveListItemLocation'");
    target.mRadioLiveListItemLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_watch, "field 'mRadioLiveListItemWatch'");
    target.mRadioLiveListItemWatch = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_bg, "field 'mRadioLiveListItemBg'");
    target.mRadioLiveListItemBg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_state, "field 'mRadioLiveListItemState'");
    target.mRadioLiveListItemState = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_title, "field 'mRadioLiveListItemTitle'");
    target.mRadioLiveListItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_item_time, "field 'mRadioLiveListItemTime'");
    target.mRadioLiveListItemTime = (TextView) view;
  }

  /**
   * Sets the same nine fields to null in the same order as inject and leaves the row view itself
   * untouched.
   */
  public static void reset(me.melmedex.mobi.radio.RadioLiveListActivity.ListAdapter.MyViewHolder target) {
    target.mRadioLiveListItemLook = null;
    target.mRadioLiveListItemHead = null;
    target.mRadioLiveListItemName = null;
    target.mRadioLiveListItemLocation = null;
    target.mRadioLiveListItemWatch = null;
    target.mRadioLiveListItemBg = null;
    target.mRadioLiveListItemState = null;
    target.mRadioLiveListItemTitle = null;
    target.mRadioLiveListItemTime = null;
  }
}
