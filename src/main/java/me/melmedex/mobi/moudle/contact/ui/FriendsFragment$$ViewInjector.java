/*
 * Binds the two views FriendsFragment needs from an inflated layout. inject looks up each required
 * id in the source and casts the view into the target's field. reset nulls both fields so the
 * fragment stops holding those views.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class FriendsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.contact.ui.FriendsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_pulltorefreshview, "field 'friends_pulltorefreshview'");
    target.friends_pulltorefreshview = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.friends_list, "field 'friends_list'");
    target.friends_list = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.contact.ui.FriendsFragment target) {
    target.friends_pulltorefreshview = null;
    target.friends_list = null;
  }
}
