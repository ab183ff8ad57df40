package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

/**
 * Binds refreshView and lv from the group_list layout. Either missing id makes inject fail, and
 * reset nulls both fields.
 */
public class GroupListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.GroupListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_pulltorefreshview, "field 'refreshView'");
    target.refreshView = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.group_list, "field 'lv'");
    target.lv = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.ui.GroupListActivity target) {
    target.refreshView = null;
    target.lv = null;
  }
}
