/*
 * Binds the three views of a LikeMeFragment by id from the given source into its fields, and
 * findRequiredView fails when any of them is absent. reset sets those same fields back to null, so
 * the fragment stops holding the views.
 */
package me.melmedex.mobi.moudle.like.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class LikeMeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LikeMeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.like_pulltorefreshview, "field 'like_pulltorefreshview'");
    target.like_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.like_list, "field 'like_list'");
    target.like_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (ImageView) view;
  }

  public static void reset(LikeMeFragment target) {
    target.like_pulltorefreshview = null;
    target.like_list = null;
    target.null_view = null;
  }
}
