/*
 * Binds WebcallPriceSetupActivity's price input and confirm button by looking up their ids in
 * source and casting them, and reset sets both fields back to null. Each lookup fails, naming the
 * quoted field, if the id is not present.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class WebcallPriceSetupActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.ui.WebcallPriceSetupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price_edit, "field 'priceEdit'");
    target.priceEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.price_setup_btn, "field 'priceSetupBtn'");
    target.priceSetupBtn = (android.widget.Button) view;
  }

  public static void reset(me.melmedex.mobi.moudle.advice.ui.WebcallPriceSetupActivity target) {
    target.priceEdit = null;
    target.priceSetupBtn = null;
  }
}
