/*
 * Binds the refresh layout and list view that InterVieweeFragment uses to its fields from the
 * inflated fragment view. Both lookups are required. reset nulls the same two fields so the
 * fragment stops holding the views.
 */
package me.melmedex.mobi.moudle.interview.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class InterVieweeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.interview.ui.InterVieweeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interview_pulltorefreshview, "field 'interview_pulltorefreshview'");
    target.interview_pulltorefreshview = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.interview_list, "field 'interview_list'");
    target.interview_list = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.interview.ui.InterVieweeFragment target) {
    target.interview_pulltorefreshview = null;
    target.interview_list = null;
  }
}
