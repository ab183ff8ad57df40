/*
 * Looks up the four required views of UserGroupActivity in the given source by id, casts them to
 * their field types and stores them in its fields; reset clears those fields again.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class UserGroupActivity$$ViewInjector {
  /**
   * Each lookup passes the field name as a description for findRequiredView to use when the view
   * is absent; each cast must match the widget type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final UserGroupActivity target, Object source) {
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
   * After this the activity's fields no longer refer to the views of the layout.
   */
  public static void reset(UserGroupActivity target) {
    target.groupbyme_pulltorefreshview = null;
    target.groupbyme_list = null;
    target.null_view = null;
    target.group_listheader = null;
  }
}
