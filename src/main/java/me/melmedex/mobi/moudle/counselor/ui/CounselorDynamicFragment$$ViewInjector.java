/*
 * Binds the three views CounselorDynamicFragment reads from its inflated layout, and unbinds them.
 * inject looks up each view by resource id and casts it into its field. reset sets those fields
 * back to null.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class CounselorDynamicFragment$$ViewInjector {
  /**
   * Every lookup is required, so an inflated view missing one of these ids fails here, naming the
   * quoted field, rather than leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorDynamicFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counselordynamic_pulltorefreshview, "field 'counselordynamic_pulltorefreshview'");
    target.counselordynamic_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.counselordynamic_list, "field 'counselordynamic_list'");
    target.counselordynamic_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorDynamicFragment target) {
    target.counselordynamic_pulltorefreshview = null;
    target.counselordynamic_list = null;
    target.null_view = null;
  }
}
