/*
 * Binds the signature text field and the remaining-character counter of XLRegisterSignActivity
 * through findRequiredView, which throws if either id is absent from the layout. reset sets both
 * fields back to null.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class XLRegisterSignActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.XLRegisterSignActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usercenter_sign, "field 'usercenter_sign'");
    target.usercenter_sign = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.updatesign_textnum, "field 'updatesign_textnum'");
    target.updatesign_textnum = (android.widget.TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.loginandregister.ui.XLRegisterSignActivity target) {
    target.usercenter_sign = null;
    target.updatesign_textnum = null;
  }
}
