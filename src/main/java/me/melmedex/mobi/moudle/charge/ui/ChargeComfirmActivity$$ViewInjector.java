/*
 * Binds the six views ChargeComfirmActivity needs for ButterKnife.inject: the account name and
 * balance, the chosen product's name and price, and the two payment buttons. Each lookup is
 * required, so a layout missing any id fails injection with the field named in the message. reset
 * sets every field back to null.
 */
package me.melmedex.mobi.moudle.charge.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ChargeComfirmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.charge.ui.ChargeComfirmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.charge_name, "field 'charge_name'");
    target.charge_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.charge_balance, "field 'charge_balance'");
    target.charge_balance = (TextView) view;
    view = finder.findRequiredView(source, R.id.charge_product_name, "field 'charge_product_name'");
    target.charge_product_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.charge_product_price, "field 'charge_product_price'");
    target.charge_product_price = (TextView) view;
    // Both payment buttons are cast to ImageButton, so the layout views with these ids must be of
    // that type.
    view = finder.findRequiredView(source, R.id.charge_zhifubao, "field 'charge_zhifubao'");
    target.charge_zhifubao = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.charge_weixin, "field 'charge_weixin'");
    target.charge_weixin = (ImageButton) view;
  }

  public static void reset(me.melmedex.mobi.moudle.charge.ui.ChargeComfirmActivity target) {
    target.charge_name = null;
    target.charge_balance = null;
    target.charge_product_name = null;
    target.charge_product_price = null;
    target.charge_zhifubao = null;
    target.charge_weixin = null;
  }
}
