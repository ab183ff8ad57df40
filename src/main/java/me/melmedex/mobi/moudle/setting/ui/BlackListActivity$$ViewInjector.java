/*
 * Binds the blacklist screen's pull-to-refresh container, list view and empty-state image into
 * BlackListActivity by resource id, and reset nulls all three. findRequiredView fails when an id
 * is missing from source. Each cast fails if the layout uses a different view type.
 * BlackListActivity's listeners dereference all three, so they must be set before initEvent runs.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class BlackListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.setting.ui.BlackListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blacklist_pulltorefreshview, "field 'blacklist_pulltorefreshview'");
    target.blacklist_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.blacklist_list, "field 'blacklist_list'");
    target.blacklist_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.setting.ui.BlackListActivity target) {
    target.blacklist_pulltorefreshview = null;
    target.blacklist_list = null;
    target.null_view = null;
  }
}
