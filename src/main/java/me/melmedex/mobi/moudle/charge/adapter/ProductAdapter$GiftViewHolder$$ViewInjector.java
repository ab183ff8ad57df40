/*
 * Binds GiftViewHolder's store and pay text views by looking up their ids in source and casting
 * them, and reset sets both fields back to null. A missing id makes the lookup fail, naming the
 * quoted field.
 */
package me.melmedex.mobi.moudle.charge.adapter;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ProductAdapter$GiftViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final me.melmedex.mobi.moudle.charge.adapter.ProductAdapter.GiftViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_text, "field 'store_text'");
    target.store_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'pay_btn'");
    target.pay_btn = (android.widget.TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.charge.adapter.ProductAdapter.GiftViewHolder target) {
    target.store_text = null;
    target.pay_btn = null;
  }
}
