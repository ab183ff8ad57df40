/*
 * Binds the dynamic tab's list view and pull-to-refresh container into UserDynamicFragment, and
 * reset releases both.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

/**
 * The field dynamic_listview is bound to id dynamic_listview. A missing id fails and names the
 * field.
 */
public class UserDynamicFragment$$ViewInjector {
  /**
   * dynamic_prv is also a required lookup, so a layout missing either id fails during injection.
   */
  public static void inject(ButterKnife.Finder finder, final UserDynamicFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_listview, "field 'dynamic_listview'");
    target.dynamic_listview = (ListView) view;
    view = finder.findRequiredView(source, R.id.dynamic_prv, "field 'dynamic_prv'");
    target.dynamic_prv = (PullToRefreshView) view;
  }

  /**
   * Nulls both fields so the fragment no longer references the views it was bound to.
   */
  public static void reset(UserDynamicFragment target) {
    target.dynamic_listview = null;
    target.dynamic_prv = null;
  }
}
