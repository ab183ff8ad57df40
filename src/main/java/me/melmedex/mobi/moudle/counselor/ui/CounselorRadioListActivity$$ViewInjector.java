/*
 * Binds the radio list screen's ListView and refresh layout to the activity's fields by id,
 * casting each to the field's type, and nulls both in reset.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class CounselorRadioListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorRadioListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.radio_list, "field 'radioList'");
    target.radioList = (ListView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (RentaTraRefreshLayout) view;
  }

  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorRadioListActivity target) {
    target.radioList = null;
    target.refreshLayout = null;
  }
}
