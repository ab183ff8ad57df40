/*
 * Binds MyFollowActivity's pull-to-refresh container and list view to their fields by looking up
 * each id in source and casting it. reset sets both fields back to null.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class MyFollowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.usercenter.ui.MyFollowActivity target, Object source) {
    View view;
		// findRequiredView fails with the quoted field name if the id is absent, so a layout
		// without either view stops injection instead of leaving a null field.
		view = finder.findRequiredView(source, R.id.comment_prv, "field 'comment_prv'");
		target.comment_prv = (PullToRefreshView) view;
		view = finder.findRequiredView(source, R.id.comment_list, "field 'comment_list'");
		target.comment_list = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.usercenter.ui.MyFollowActivity target) {
    target.comment_prv = null;
		target.comment_list = null;
  }
}
