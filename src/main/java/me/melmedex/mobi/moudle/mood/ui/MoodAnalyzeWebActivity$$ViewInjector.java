/*
 * Binds MoodAnalyzeWebActivity's progress_bar and webView fields to the views with those ids in
 * source, and reset sets both back to null. findRequiredView fails with the given field
 * description if a view is missing.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class MoodAnalyzeWebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.mood.ui.MoodAnalyzeWebActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.progress_bar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (android.webkit.WebView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.mood.ui.MoodAnalyzeWebActivity target) {
    target.progress_bar = null;
    target.webView = null;
  }
}
