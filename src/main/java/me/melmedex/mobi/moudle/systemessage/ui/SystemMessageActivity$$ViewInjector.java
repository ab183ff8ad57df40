/*
 * Binds the system-message screen's pull-to-refresh container and list view onto the activity, and
 * nulls both in reset. Each lookup is required and cast to its field type, so a layout missing
 * either id or holding another widget type fails at injection.
 */
package me.melmedex.mobi.moudle.systemessage.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class SystemMessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SystemMessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.systemmessage_pulltorefreshview, "field 'systemmessage_pulltorefreshview'");
    target.systemmessage_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.systemmessage_list, "field 'systemmessage_list'");
    target.systemmessage_list = (ListView) view;
  }

  public static void reset(SystemMessageActivity target) {
    target.systemmessage_pulltorefreshview = null;
    target.systemmessage_list = null;
  }
}
