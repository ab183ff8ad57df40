/*
 * Binds GroupInNumberActivity's refresh layout and member ListView from its content view into the
 * matching fields. findRequiredView fails if either id is absent, and reset sets both fields back
 * to null.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class GroupInNumberActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.GroupInNumberActivity target, Object source) {
    View view;
    // The string argument only names the field in the error raised when the view is not found.
    view = finder.findRequiredView(source, R.id.activitiesinnumber_pulltorefreshview, "field 'activitiesinnumber_pulltorefreshview'");
    target.activitiesinnumber_pulltorefreshview = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.activitiesinnumber_list, "field 'activitiesinnumber_list'");
    target.activitiesinnumber_list = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.ui.GroupInNumberActivity target) {
    target.activitiesinnumber_pulltorefreshview = null;
    target.activitiesinnumber_list = null;
  }
}
