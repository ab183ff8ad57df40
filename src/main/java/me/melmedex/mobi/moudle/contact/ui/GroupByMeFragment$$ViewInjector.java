/*
 * Binds GroupByMeFragment's four views from an inflated layout and unbinds them. inject looks up
 * each id with findRequiredView, which throws when the id is missing. It then casts the view to
 * its field type. reset sets all four fields back to null.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class GroupByMeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.contact.ui.GroupByMeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.groupbyme_pulltorefreshview, "field 'groupbyme_pulltorefreshview'");
    target.groupbyme_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.groupbyme_list, "field 'groupbyme_list'");
    target.groupbyme_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
    view = finder.findRequiredView(source, R.id.group_listheader, "field 'group_listheader'");
    target.group_listheader = (LinearLayout) view;
  }

  /**
   * Leaves the fragment with no references to the old view tree; a later inject fills the fields
   * again.
   */
  public static void reset(me.melmedex.mobi.moudle.contact.ui.GroupByMeFragment target) {
    target.groupbyme_pulltorefreshview = null;
    target.groupbyme_list = null;
    target.null_view = null;
    target.group_listheader = null;
  }
}
