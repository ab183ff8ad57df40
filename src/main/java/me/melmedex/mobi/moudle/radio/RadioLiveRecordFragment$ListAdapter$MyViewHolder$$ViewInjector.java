/*
 * Binds the five views of one record-list row onto a MyViewHolder by resource id: the background
 * and avatar images plus the name, title and view-count texts. reset clears them. The holder's
 * constructor injects with its own inflated row as source, so each holder's fields point into its
 * own layout.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class RadioLiveRecordFragment$ListAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveRecordFragment.ListAdapter.MyViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these ids throws here rather than
    // leaving a null field for onBindViewHolder to dereference.
    view = finder.findRequiredView(source, R.id.radio_live_record_list_item_bg, "field 'mRadioLiveRecordListItemBg'");
    target.mRadioLiveRecordListItemBg = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_list_item_head, "field 'mRadioLiveRecordListItemHead'");
    target.mRadioLiveRecordListItemHead = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_list_item_name, "field 'mRadioLiveRecordListItemName'");
    target.mRadioLiveRecordListItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_list_item_title, "field 'mRadioLiveRecordListItemTitle'");
    target.mRadioLiveRecordListItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_list_item_time, "field 'mRadioLiveRecordListItemTime'");
    // The view bound here is the one onBindViewHolder fills with the formatted view count.
    target.mRadioLiveRecordListItemTime = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveRecordFragment.ListAdapter.MyViewHolder target) {
    target.mRadioLiveRecordListItemBg = null;
    target.mRadioLiveRecordListItemHead = null;
    target.mRadioLiveRecordListItemName = null;
    target.mRadioLiveRecordListItemTitle = null;
    target.mRadioLiveRecordListItemTime = null;
  }
}
