/*
 * Finds the five views of one program-list row inside the row's root view, passed as source, and
 * assigns each to the matching ViewHolder field. reset nulls the same five fields. Each cast must
 * match the widget type in the row layout, or injection fails with a ClassCastException. A missing
 * id makes findRequiredView fail, with the quoted field name in the error.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioMediaListActivity$MediaListAdapter$ViewHolder$$ViewInjector {
  /**
   * The ViewHolder constructor calls this with the freshly inflated row, so every field is filled
   * before populateView first runs.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioMediaListActivity.MediaListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_media_list_item_bg, "field 'bgIv'");
    target.bgIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_media_list_item_tip, "field 'tipIv'");
    target.tipIv = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_media_list_item_icon, "field 'iconIv'");
    target.iconIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_media_list_item_title, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_media_list_item_hostess, "field 'hostessTv'");
    target.hostessTv = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.RadioMediaListActivity.MediaListAdapter.ViewHolder target) {
    target.bgIv = null;
    target.tipIv = null;
    target.iconIv = null;
    target.titleTv = null;
    target.hostessTv = null;
  }
}
