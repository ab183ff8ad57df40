/*
 * Binds the two views GroupTypeActivity uses, the refresh layout and the list, from a view source
 * into its fields, and clears those fields again on reset.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class GroupTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.GroupTypeActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails if the id is missing from the layout, and the quoted
    // field text is used in that error.
    view = finder.findRequiredView(source, R.id.group_refreshview, "field 'group_refreshview'");
    target.group_refreshview = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.group_list, "field 'group_list'");
    target.group_list = (ListView) view;
  }

  /**
   * Nulls both fields so the activity stops holding its views.
   */
  public static void reset(me.melmedex.mobi.moudle.group.ui.GroupTypeActivity target) {
    target.group_refreshview = null;
    target.group_list = null;
  }
}
