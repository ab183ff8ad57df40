/*
 * Binds the tab strip and the view pager of the live list screen from the source into the
 * activity's fields, and reset sets them back to null. Both lookups are required, so the layout
 * must contain both ids before inject runs.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioLiveListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_list_tab, "field 'mRadioLiveListTab'");
    target.mRadioLiveListTab = (android.support.design.widget.TabLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_list_view_pager, "field 'mRadioLiveListViewPager'");
    target.mRadioLiveListViewPager = (android.support.v4.view.ViewPager) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveListActivity target) {
    target.mRadioLiveListTab = null;
    target.mRadioLiveListViewPager = null;
  }
}
