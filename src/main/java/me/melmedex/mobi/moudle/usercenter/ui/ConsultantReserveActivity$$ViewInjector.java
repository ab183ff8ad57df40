/*
 * Binds reserveRefreshLayout and reserveListview of ConsultantReserveActivity by id from the
 * source, casting each to its field's type, and reset sets both back to null. Both ids must exist
 * in consultant_reserve_layout, which setContentView installs before ButterKnife.inject(this)
 * runs.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class ConsultantReserveActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ConsultantReserveActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.reserve_refresh_layout, "field 'reserveRefreshLayout'");
    target.reserveRefreshLayout = ((RentaTraRefreshLayout)view);
    view = finder.findRequiredView(source, R.id.reserve_listview, "field 'reserveListview'");
    target.reserveListview = ((ListView)view);
  }

  public static void reset(ConsultantReserveActivity target)
  {
    target.reserveRefreshLayout = null;
    target.reserveListview = null;
  }
}
