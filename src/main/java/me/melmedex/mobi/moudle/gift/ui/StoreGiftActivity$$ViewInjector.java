/*
 * Binds the five view fields of StoreGiftActivity from its layout by resource id, casting each
 * found view to the field's type, and clears them again when asked.
 */
package me.melmedex.mobi.moudle.gift.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class StoreGiftActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose description string names the field in the
   * error when the id is absent; inject must run before the activity touches any of these fields.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.gift.ui.StoreGiftActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.girdview, "field 'girdview'");
    target.girdview = (GridView) view;
    view = finder.findRequiredView(source, R.id.gift_score, "field 'gift_score'");
    target.gift_score = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_yue, "field 'gift_yue'");
    target.gift_yue = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_prv, "field 'gift_prv'");
    target.gift_prv = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.store_layout, "field 'store_layout'");
    target.store_layout = (LinearLayout) view;
  }

  /**
   * Nulls the same five fields so the views can be released; any later use of them by the activity
   * needs a fresh inject.
   */
  public static void reset(me.melmedex.mobi.moudle.gift.ui.StoreGiftActivity target) {
    target.girdview = null;
    target.gift_score = null;
    target.gift_yue = null;
    target.gift_prv = null;
    target.store_layout = null;
  }
}
