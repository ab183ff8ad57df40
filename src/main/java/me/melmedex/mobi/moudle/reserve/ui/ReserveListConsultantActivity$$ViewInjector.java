/*
 * Binds the consultant reservation screen's three annotated fields to views found by id, and
 * clears them again. inject looks up the settings row, the list and the refresh layout in source
 * and casts each to its field's type; reset sets the same three fields back to null.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class ReserveListConsultantActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReserveListConsultantActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_setting_layout, "field 'serviceSettingLayout'");
    target.serviceSettingLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.reserve_list, "field 'mReserveList'");
    target.mReserveList = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.reserve_fresh, "field 'mReserveFresh'");
    target.mReserveFresh = (RentaTraRefreshLayout) view;
  }

  public static void reset(ReserveListConsultantActivity target) {
    target.serviceSettingLayout = null;
    target.mReserveList = null;
    target.mReserveFresh = null;
  }
}
