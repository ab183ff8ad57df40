/*
 * Binds the three views CounselorDynamicActivity reads from its layout, and unbinds them. inject
 * looks up each view by resource id and casts it into the matching field. reset sets the same
 * fields back to null.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class CounselorDynamicActivity$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here, naming the quoted
   * field, instead of leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorDynamicActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamicbyme_pulltorefreshview, "field 'dynamicbyme_pulltorefreshview'");
    target.dynamicbyme_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.dynamicbyme_list, "field 'dynamicbyme_list'");
    target.dynamicbyme_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorDynamicActivity target) {
    target.dynamicbyme_pulltorefreshview = null;
    target.dynamicbyme_list = null;
    target.null_view = null;
  }
}
