/*
 * Generated ButterKnife binder for DreamRelatedActivity. inject finds the refresh view, list and
 * empty-state image by id, casts them and assigns them to the target. reset nulls those three
 * fields.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class DreamRelatedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.ui.DreamRelatedActivity target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.related_pulltorefreshview, "field 'related_pulltorefreshview'");
    target.related_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.related_list, "field 'related_list'");
    target.related_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  /**
   * Drops the three view references inject assigned.
   */
  public static void reset(me.melmedex.mobi.moudle.dreamworld.ui.DreamRelatedActivity target) {
    target.related_pulltorefreshview = null;
    target.related_list = null;
    target.null_view = null;
  }
}
