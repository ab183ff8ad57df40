/*
 * Binds the three views of the album screen onto an activity's fields and clears them again.
 * inject looks up each id in the given source through the ButterKnife finder, which fails when an
 * id is absent, and casts the view to the field's type. reset sets the same three fields back to
 * null.
 */
package me.melmedex.mobi.moudle.ablum.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class MyAblumActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.ablum.ui.MyAblumActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ablum_container, "field 'ablum_container'");
    target.ablum_container = (GridView) view;
    view = finder.findRequiredView(source, R.id.ablum_prv, "field 'ablum_prv'");
    target.ablum_prv = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.null_image, "field 'null_image'");
    target.null_image = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.ablum.ui.MyAblumActivity target) {
    target.ablum_container = null;
    target.ablum_prv = null;
    target.null_image = null;
  }
}
