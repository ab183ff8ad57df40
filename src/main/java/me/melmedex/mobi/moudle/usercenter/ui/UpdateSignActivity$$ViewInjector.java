/*
 * Binds UpdateSignActivity's signature edit box and its remaining-character counter to their
 * fields from source. reset sets both back to null.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class UpdateSignActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.usercenter.ui.UpdateSignActivity target, Object source) {
    View view;
		// A missing id makes findRequiredView fail with the quoted field name instead of leaving
		// the field null.
		view = finder.findRequiredView(source, R.id.usercenter_sign, "field 'usercenter_sign'");
		target.usercenter_sign = (EditText) view;
		view = finder.findRequiredView(source, R.id.updatesign_textnum, "field 'updatesign_textnum'");
		target.updatesign_textnum = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.usercenter.ui.UpdateSignActivity target) {
    target.usercenter_sign = null;
		target.updatesign_textnum = null;
  }
}
