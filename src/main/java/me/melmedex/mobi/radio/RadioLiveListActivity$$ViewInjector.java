/*
 * Binds the list screen's refresh layout and recycler view by resource id and casts each found
 * view to its field's type. reset sets both fields back to null, so the activity no longer holds
 * those views.
 */
package me.melmedex.mobi.radio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

// Injector for me.melmedex.mobi.radio.RadioLiveListActivity
public class RadioLiveListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.radio.RadioLiveListActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is not in the source. The
    // quoted field name labels that failure.
    view = finder.findRequiredView(source, R.id.radio_live_list_refresh, "field 'mRadioLiveListRefresh'");
    target.mRadioLiveListRefresh = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(me.melmedex.mobi.radio.RadioLiveListActivity target) {
    target.mRadioLiveListRefresh = null;
    target.mRecyclerView = null;
  }
}
