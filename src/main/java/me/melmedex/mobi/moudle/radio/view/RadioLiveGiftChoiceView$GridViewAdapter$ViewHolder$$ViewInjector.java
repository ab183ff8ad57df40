/*
 * Binds and releases the four child views of one gift grid cell for
 * RadioLiveGiftChoiceView.GridViewAdapter.ViewHolder. inject looks up each id under the source
 * through the ButterKnife finder and casts it into the holder's matching field, and reset sets
 * those same fields back to null.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioLiveGiftChoiceView$GridViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RadioLiveGiftChoiceView.GridViewAdapter.ViewHolder target, Object source) {
    View view;
    // The field description passed with each lookup lets a missing view be reported by holder
    // field name. Each cast must match the view type used in the cell layout.
    view = finder.findRequiredView(source, R.id.radio_live_gift_gridview_item_money, "field 'mRadioLiveGiftGridViewItemMoney'");
    target.mRadioLiveGiftGridViewItemMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_gridview_item_name, "field 'mRadioLiveGiftGridviewItemName'");
    target.mRadioLiveGiftGridviewItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_icon, "field 'mRadioLiveGiftIcon'");
    target.mRadioLiveGiftIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_select, "field 'mRadioLiveGiftSelect'");
    target.mRadioLiveGiftSelect = (CheckBox) view;
  }

  public static void reset(RadioLiveGiftChoiceView.GridViewAdapter.ViewHolder target) {
    target.mRadioLiveGiftGridViewItemMoney = null;
    target.mRadioLiveGiftGridviewItemName = null;
    target.mRadioLiveGiftIcon = null;
    target.mRadioLiveGiftSelect = null;
  }
}
