/*
 * Binds the two views of RadioLiveRecordFragment's layout onto the fragment's fields by resource
 * id: the record list RecyclerView and its RentaTraRefreshLayout. reset nulls them again, and the
 * fragment calls these from onCreateView and onDestroyView through ButterKnife.
 */
package me.melmedex.mobi.moudle.radio;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class RadioLiveRecordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveRecordFragment target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source; the quoted field name only labels
    // that failure.
    view = finder.findRequiredView(source, R.id.radio_live_record_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.radio_live_record_list_refresh, "field 'mRadioLiveRecordListRefresh'");
    target.mRadioLiveRecordListRefresh = (RentaTraRefreshLayout) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveRecordFragment target) {
    target.mRecyclerView = null;
    target.mRadioLiveRecordListRefresh = null;
  }
}
