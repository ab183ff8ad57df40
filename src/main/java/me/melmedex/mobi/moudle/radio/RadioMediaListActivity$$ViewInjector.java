/*
 * Looks up the program list and its refresh layout by id in the source and casts them onto the
 * activity's two fields. reset nulls both fields again. The text passed with each id names the
 * field in the error ButterKnife raises when that id is not found.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class RadioMediaListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioMediaListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_media_list, "field 'mRadioMediaListView'");
    target.mRadioMediaListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.radio_media_list_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RentaTraRefreshLayout) view;
  }

  /**
   * Clears both references so the activity stops pointing at its views; inject must run again
   * before either field is used.
   */
  public static void reset(me.melmedex.mobi.moudle.radio.RadioMediaListActivity target) {
    target.mRadioMediaListView = null;
    target.refreshLayout = null;
  }
}
