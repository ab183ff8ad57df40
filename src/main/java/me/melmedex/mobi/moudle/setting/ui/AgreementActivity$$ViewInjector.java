/*
 * Binds AgreementActivity's progress bar and web view by resource id in inject, and reset nulls
 * both. findRequiredView fails if either id is missing, and each cast fails if the layout's view
 * type differs.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AgreementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.setting.ui.AgreementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.agreement_webview, "field 'agreementWebview'");
    target.agreementWebview = (WebView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.setting.ui.AgreementActivity target) {
    target.progressBar = null;
    target.agreementWebview = null;
  }
}
