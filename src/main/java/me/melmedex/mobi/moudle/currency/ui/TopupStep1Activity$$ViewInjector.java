/*
 * Wires the first top-up screen's amount field, clear button and next button into the activity's
 * package-visible fields, and clears those references again. inject looks up each view by resource
 * id in source and casts it to the field's type; reset sets the same three fields to null.
 */
package me.melmedex.mobi.moudle.currency.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class TopupStep1Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TopupStep1Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topup_money, "field 'topupMoney'");
    target.topupMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.topup_close_btn, "field 'topupCloseBtn'");
    target.topupCloseBtn = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.topup_next_btn, "field 'topupNextBtn'");
    target.topupNextBtn = (Button) view;
  }

  public static void reset(TopupStep1Activity target) {
    target.topupMoney = null;
    target.topupCloseBtn = null;
    target.topupNextBtn = null;
  }
}
