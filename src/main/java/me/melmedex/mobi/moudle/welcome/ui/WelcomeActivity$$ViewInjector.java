/*
 * Binds WelcomeActivity's welcome_vp pager. inject looks up the required view by id from the
 * source and assigns it, and reset clears the field back to null.
 */
package me.melmedex.mobi.moudle.welcome.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welcome_vp, "field 'welcome_vp'");
    target.welcome_vp = (ViewPager)view;
  }

  public static void reset(WelcomeActivity target) {
    target.welcome_vp = null;
  }
}
