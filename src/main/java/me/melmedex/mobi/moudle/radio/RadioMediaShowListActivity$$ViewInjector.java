/*
 * Copies ten views, each looked up by id in the source, into the matching fields of a
 * RadioMediaShowListActivity, and clears those fields again. inject must run after the layout
 * holding all ten ids is in place, because every lookup is required. reset nulls the same fields
 * so the activity stops holding the views.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class RadioMediaShowListActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id ends injection at that view, and the quoted
   * text names the field for that failure. Each cast must match the view type that the layout
   * declares for that id.
   */
  public static void inject(ButterKnife.Finder finder, final RadioMediaShowListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_bg, "field 'bg'");
    target.bg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_tittle, "field 'tittle'");
    target.tittle = (TextView) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list_detail, "field 'detail'");
    target.detail = (TextView) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.radio_media_show_list, "field 'showList'");
    target.showList = (ListView) view;
    view = finder.findRequiredView(source, R.id.tag_a, "field 'tagA'");
    target.tagA = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_b, "field 'tagB'");
    target.tagB = (TextView) view;
    view = finder.findRequiredView(source, R.id.tag_c, "field 'tagC'");
    target.tagC = (TextView) view;
  }

  /**
   * Sets back to null every field that inject fills, in the same order.
   */
  public static void reset(RadioMediaShowListActivity target) {
    target.back = null;
    target.icon = null;
    target.bg = null;
    target.tittle = null;
    target.detail = null;
    target.refreshLayout = null;
    target.showList = null;
    target.tagA = null;
    target.tagB = null;
    target.tagC = null;
  }
}
