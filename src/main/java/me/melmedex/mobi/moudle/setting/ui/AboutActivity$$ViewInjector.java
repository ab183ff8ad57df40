/*
 * Binds the about screen's layout views into AboutActivity's fields, and clears those fields
 * again. inject looks up each view by resource id through the ButterKnife Finder and casts it to
 * the field's widget type. reset nulls the same eleven fields so the activity stops holding the
 * views. ButterKnife.inject(this) in AboutActivity's onCreate leads here, so the content view must
 * already be set by then.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AboutActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from source, and the quoted field description
   * names the field in that failure. Each cast fails with a ClassCastException if the layout uses
   * a different view type than the field declares. The lookups are independent of each other, so
   * their order has no effect.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.setting.ui.AboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_terms_weibo_layout, "field 'about_terms_weibo_layout'");
    target.about_terms_weibo_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_terms_weibo, "field 'about_terms_weibo'");
    target.about_terms_weibo = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_terms_web_layout, "field 'about_terms_web_layout'");
    target.about_terms_web_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_terms_web, "field 'about_terms_web'");
    target.about_terms_web = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_terms_hezuo_layout, "field 'about_terms_hezuo_layout'");
    target.about_terms_hezuo_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_terms_hezuo, "field 'about_terms_hezuo'");
    target.about_terms_hezuo = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_terms_qiuzhi_layout, "field 'about_terms_qiuzhi_layout'");
    target.about_terms_qiuzhi_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_terms_qiuzhi, "field 'about_terms_qiuzhi'");
    target.about_terms_qiuzhi = (TextView) view;
    view = finder.findRequiredView(source, R.id.about_terms_weixin, "field 'about_terms_weixin'");
    target.about_terms_weixin = (TextView) view;
    view = finder.findRequiredView(source, R.id.qq_layout, "field 'qq_layout'");
    target.qq_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.about_terms_qq, "field 'about_terms_qq'");
    target.about_terms_qq = (TextView) view;
  }

  /**
   * Nulls every field that inject assigned. The target has no usable view references until inject
   * runs again.
   */
  public static void reset(me.melmedex.mobi.moudle.setting.ui.AboutActivity target) {
    target.about_terms_weibo_layout = null;
    target.about_terms_weibo = null;
    target.about_terms_web_layout = null;
    target.about_terms_web = null;
    target.about_terms_hezuo_layout = null;
    target.about_terms_hezuo = null;
    target.about_terms_qiuzhi_layout = null;
    target.about_terms_qiuzhi = null;
    target.about_terms_weixin = null;
    target.qq_layout = null;
    target.about_terms_qq = null;
  }
}
