/*
 * Binds the activity's pull-to-refresh container, list and empty-state image to its fields for
 * ButterKnife.inject(this), and resets all three to null.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class GroupApplyActivity$$ViewInjector {
  /**
   * Ids are looked up in the activity's content view, so setContentView must already have run; a
   * missing id fails with the quoted field description.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.GroupApplyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupapply_pulltorefreshview, "field 'refreshView'");
    target.refreshView = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.groupapply_list, "field 'lv'");
    target.lv = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.ui.GroupApplyActivity target) {
    target.refreshView = null;
    target.lv = null;
    target.null_view = null;
  }
}
