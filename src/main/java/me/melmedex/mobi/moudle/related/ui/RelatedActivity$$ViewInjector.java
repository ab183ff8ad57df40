package me.melmedex.mobi.moudle.related.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * Both views are required. The cast needs the layout to use RentaTraRefreshLayout and ListView for
 * these ids.
 */
public class RelatedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RelatedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.related_pulltorefreshview, "field 'related_pulltorefreshview'");
    target.related_pulltorefreshview = (org.rentatra.framework.widget.refresh.RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.related_list, "field 'related_list'");
    target.related_list = (android.widget.ListView) view;
  }

  public static void reset(RelatedActivity target) {
    target.related_pulltorefreshview = null;
    target.related_list = null;
  }
}
