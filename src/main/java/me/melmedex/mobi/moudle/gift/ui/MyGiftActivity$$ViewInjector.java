/*
 * Wires the three tab TextViews of MyGiftActivity from the inflated layout. inject looks each one
 * up by id through the ButterKnife finder and casts it to TextView, and reset sets the same three
 * fields back to null.
 */
package me.melmedex.mobi.moudle.gift.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class MyGiftActivity$$ViewInjector {
  /**
   * Must run after the layout holding these ids is in place. findRequiredView fails instead of
   * returning null when an id is absent, and the quoted field name is used in that failure
   * message.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.gift.ui.MyGiftActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receive_gift, "field 'receive_gift'");
    target.receive_gift = (TextView) view;
    view = finder.findRequiredView(source, R.id.send_gift, "field 'send_gift'");
    target.send_gift = (TextView) view;
    view = finder.findRequiredView(source, R.id.exchange_gift, "field 'exchange_gift'");
    target.exchange_gift = (TextView) view;
  }

  /**
   * Sets the tabs back to null. Any selectTab or click handling after this would throw
   * NullPointerException.
   */
  public static void reset(me.melmedex.mobi.moudle.gift.ui.MyGiftActivity target) {
    target.receive_gift = null;
    target.send_gift = null;
    target.exchange_gift = null;
  }
}
