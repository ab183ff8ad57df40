/*
 * Binds the praise screen's list container, list and empty-state image by id onto the activity's
 * fields, and clears them again in reset; inject throws if any of the three ids is missing from
 * the inflated layout.
 */
package me.melmedex.mobi.moudle.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class DynamicPraiseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DynamicPraiseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamicpraise_pulltorefreshview, "field 'dynamicpraise_pulltorefreshview'");
    target.dynamicpraise_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.dynamicpraise_list, "field 'dynamicpraise_list'");
    target.dynamicpraise_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  /**
   * Nulls exactly the fields inject fills, so the activity no longer holds its views.
   */
  public static void reset(DynamicPraiseActivity target) {
    target.dynamicpraise_pulltorefreshview = null;
    target.dynamicpraise_list = null;
    target.null_view = null;
  }
}
