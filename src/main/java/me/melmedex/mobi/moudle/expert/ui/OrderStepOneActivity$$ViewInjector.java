/*
 * Binds the phone and code text fields and the send-code and next buttons of OrderStepOneActivity
 * from the source by resource id. findRequiredView receives a field description for its error
 * message.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class OrderStepOneActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.ui.OrderStepOneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_no_txt, "field 'phoneNoTxt'");
    target.phoneNoTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.verifycode_txt, "field 'verifycodeTxt'");
    target.verifycodeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.verifycode_btn, "field 'verifycodeBtn'");
    target.verifycodeBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn'");
    target.nextBtn = (Button) view;
  }

  /**
   * Nulls all four view references after unbinding.
   */
  public static void reset(me.melmedex.mobi.moudle.expert.ui.OrderStepOneActivity target) {
    target.phoneNoTxt = null;
    target.verifycodeTxt = null;
    target.verifycodeBtn = null;
    target.nextBtn = null;
  }
}
