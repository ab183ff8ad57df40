/*
 * Binds the four views of one show list row to the fields of a row view holder by id, and clears
 * them on reset. inject runs once per inflated row, through the holder's constructor, so a row
 * layout that lacks any of these ids fails when the row is created, not when it is filled.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class RadioMediaShowListActivity$ShowListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RadioMediaShowListActivity.ShowListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_item_icon, "field 'icon'");
    target.icon = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_item_tittle, "field 'tittle'");
    target.tittle = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_item_detail, "field 'detail'");
    target.detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_item_time, "field 'time'");
    target.time = (TextView) view;
  }

  public static void reset(RadioMediaShowListActivity.ShowListAdapter.ViewHolder target) {
    target.icon = null;
    target.tittle = null;
    target.detail = null;
    target.time = null;
  }
}
