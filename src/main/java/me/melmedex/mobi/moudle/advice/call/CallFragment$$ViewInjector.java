/*
 * Binds CallFragment's tab strip and pager. inject finds both required views by id in source and
 * casts them, and reset nulls them. CallFragment's load callback relies on those nulls to tell
 * that its view is gone.
 */
package me.melmedex.mobi.moudle.advice.call;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class CallFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CallFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_call_tab, "field 'mFragmentCallTab'");
    target.mFragmentCallTab = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_call_viewpager, "field 'mFragmentCallViewpager'");
    target.mFragmentCallViewpager = (ViewPager) view;
  }

  public static void reset(CallFragment target) {
    target.mFragmentCallTab = null;
    target.mFragmentCallViewpager = null;
  }
}
