/*
 * Binds the refresh layout and list view of DynamicByMeActivity to its fields by resource id, and
 * reset sets both fields back to null.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class DynamicByMeActivity$$ViewInjector {
  /**
   * findRequiredView looks each id up in source, and the quoted text names the field in the error
   * ButterKnife raises when the view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final DynamicByMeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamicbyme_pulltorefreshview, "field 'dynamicbyme_pulltorefreshview'");
    target.dynamicbyme_pulltorefreshview = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.dynamicbyme_list, "field 'dynamicbyme_list'");
    target.dynamicbyme_list = (ListView) view;
  }

  public static void reset(DynamicByMeActivity target) {
    target.dynamicbyme_pulltorefreshview = null;
    target.dynamicbyme_list = null;
  }
}
