/*
 * Connects the fragment's two layout views to its fields by resource ID. inject finds each
 * required view in the source and casts it into the fragment, and reset sets both fields back to
 * null.
 */
package me.melmedex.mobi.moudle.nearby.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class NearbyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.nearby.ui.NearbyFragment target, Object source) {
    View view;
    // The description string names the field in the failure message if the view ID is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.nearby_group_pulltorefreshview, "field 'nearby_group_pfv'");
    target.nearby_group_pfv = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.nearby_group_list, "field 'nearby_group_list'");
    target.nearby_group_list = (ListView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.nearby.ui.NearbyFragment target) {
    target.nearby_group_pfv = null;
    target.nearby_group_list = null;
  }
}
