/*
 * Binds the album fragment's pull-to-refresh container and list view from the inflated layout with
 * required lookups, which fail with the field's name when an id is absent; reset nulls both fields
 * so the fragment stops holding those views.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class UserAblumnFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserAblumnFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ablumn_prv, "field 'ablumn_prv'");
    target.ablumn_prv = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.ablum_detail_listview, "field 'ablum_detail_listview'");
    target.ablum_detail_listview = (ListView) view;
  }

  public static void reset(UserAblumnFragment target) {
    target.ablumn_prv = null;
    target.ablum_detail_listview = null;
  }
}
