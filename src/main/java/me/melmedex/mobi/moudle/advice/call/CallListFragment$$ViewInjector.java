/*
 * Binds the fragment's two views: inject finds each required view by id in source and casts it
 * into the matching field of target, failing with the quoted field name if the id is missing, and
 * reset nulls both fields again.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class CallListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.call.CallListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.call_list, "field 'mCallList'");
    target.mCallList = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.call_list_refresh, "field 'mCallListRefresh'");
    target.mCallListRefresh = (org.rentatra.framework.widget.refresh.RentaTraRefreshLayout) view;
  }

  public static void reset(me.melmedex.mobi.moudle.advice.call.CallListFragment target) {
    target.mCallList = null;
    target.mCallListRefresh = null;
  }
}
