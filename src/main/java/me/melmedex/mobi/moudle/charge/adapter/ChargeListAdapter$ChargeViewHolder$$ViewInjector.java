/*
 * Binds ChargeViewHolder's name and price text views by looking up their ids in source and casting
 * them, and reset sets both fields back to null. A missing id makes the lookup fail, naming the
 * quoted field.
 */
package me.melmedex.mobi.moudle.charge.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ChargeListAdapter$ChargeViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final me.melmedex.mobi.moudle.charge.adapter.ChargeListAdapter.ChargeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_name, "field 'item_name'");
    target.item_name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.item_price, "field 'item_price'");
    target.item_price = (android.widget.TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.charge.adapter.ChargeListAdapter.ChargeViewHolder target) {
    target.item_name = null;
    target.item_price = null;
  }
}
