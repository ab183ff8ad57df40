/*
 * Binds the user reservation screen's refresh layout and list fields to their views by id in
 * inject, casting each to its field's type. reset sets both fields back to null.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class ReserveListUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReserveListUserActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserve_list_refresh, "field 'reserveListRefresh'");
    target.reserveListRefresh = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.reserve_list, "field 'reserveList'");
    target.reserveList = (RecyclerView) view;
  }

  public static void reset(ReserveListUserActivity target) {
    target.reserveListRefresh = null;
    target.reserveList = null;
  }
}
