/*
 * Connects a RadioLiveListFragment to the four views of its layout and releases them: inject looks
 * up each view by id and casts it to the field's type, and reset nulls the same fields.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioLiveListFragment$$ViewInjector {
  /**
   * Reached through ButterKnife.inject in onCreateView, with source being the inflated root. Every
   * lookup is required, so an id missing from the layout fails with the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_list_refresh, "field 'mRadioLiveListRefresh'");
    target.mRadioLiveListRefresh = (org.rentatra.framework.widget.refresh.RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_list, "field 'mRecyclerView'");
    target.mRecyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.create_live_btn, "field 'createLiveBtn'");
    target.createLiveBtn = (android.support.design.widget.FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_center_no_data, "field 'mRadioLiveListCenter'");
    target.mRadioLiveListCenter = (android.widget.RelativeLayout) view;
  }

  /**
   * Reached through ButterKnife.reset in onDestroyView. The fragment's network callbacks test
   * these null fields before they touch any view.
   */
  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveListFragment target) {
    target.mRadioLiveListRefresh = null;
    target.mRecyclerView = null;
    target.createLiveBtn = null;
    target.mRadioLiveListCenter = null;
  }
}
