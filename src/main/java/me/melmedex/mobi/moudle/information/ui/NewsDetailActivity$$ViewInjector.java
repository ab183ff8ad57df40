/*
 * Binds the news detail screen's ten views, from the web view and progress bar to the like
 * counter, comment box and headline widgets, into the activity's fields, and clears them again.
 */
package me.melmedex.mobi.moudle.information.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NewsDetailActivity$$ViewInjector {
  /**
   * Each lookup must find its view in the source or the finder fails, naming the field in its
   * description; each result is cast to the field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.information.ui.NewsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.info_detail_wb, "field 'info_detail_wb'");
    target.info_detail_wb = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.info_detail_likenums, "field 'info_detail_likenums'");
    target.info_detail_likenums = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.news_titlee, "field 'news_titlee'");
    target.news_titlee = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.news_source, "field 'news_source'");
    target.news_source = (android.widget.TextView) view;
    // The news_time view fills the field named news_time_tv, not a field matching the id.
    view = finder.findRequiredView(source, R.id.news_time, "field 'news_time_tv'");
    target.news_time_tv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_detail_et, "field 'info_detail_et'");
    target.info_detail_et = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.info_detail_send, "field 'info_detail_send'");
    target.info_detail_send = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.news_icon, "field 'news_icon'");
    target.news_icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.news_type, "field 'news_type'");
    target.news_type = (android.widget.TextView) view;
  }

  /**
   * Nulls every bound field so the activity keeps no view references after reset.
   */
  public static void reset(me.melmedex.mobi.moudle.information.ui.NewsDetailActivity target) {
    target.progressBar = null;
    target.info_detail_wb = null;
    target.info_detail_likenums = null;
    target.news_titlee = null;
    target.news_source = null;
    target.news_time_tv = null;
    target.info_detail_et = null;
    target.info_detail_send = null;
    target.news_icon = null;
    target.news_type = null;
  }
}
