/*
 * Binds MyCommentActivity's tab strip and view pager to their fields by resource id, and reset
 * nulls both fields.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import me.melmedex.mobi.R;

public class MyCommentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCommentActivity target, Object source) {
    View view;
    // The viewpagertab id fills the smartTabLayout field; the quoted text only labels that field
    // in the error for a missing view.
    view = finder.findRequiredView(source, R.id.viewpagertab, "field 'smartTabLayout'");
    target.smartTabLayout = (SmartTabLayout) view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  public static void reset(MyCommentActivity target) {
    target.smartTabLayout = null;
    target.viewPager = null;
  }
}
