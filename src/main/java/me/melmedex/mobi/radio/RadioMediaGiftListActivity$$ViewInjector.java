/*
 * Binds the gift list activity's refresh layout and list view fields to their views by id, and
 * reset clears both fields again.
 */
package me.melmedex.mobi.radio;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class RadioMediaGiftListActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given field description if an id is missing, and each cast
   * must match the view type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, RadioMediaGiftListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_prv, "field 'gift_prv'");
    target.gift_prv = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.gift_dream, "field 'gift_dream'");
    target.gift_dream = (ListView) view;
  }

  public static void reset(RadioMediaGiftListActivity target) {
    target.gift_prv = null;
    target.gift_dream = null;
  }
}
