/*
 * Binds the list screen's ListView and PullToRefreshView fields by id from the inflated layout,
 * and reset sets both back to null. findRequiredView throws when an id is absent, so the layout
 * must contain both views.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class MyDreamListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.ui.MyDreamListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_dream, "field 'list_dream'");
    target.list_dream = (ListView) view;
    view = finder.findRequiredView(source, R.id.dream_prv, "field 'dream_prv'");
    target.dream_prv = (PullToRefreshView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.dreamworld.ui.MyDreamListActivity target) {
    target.list_dream = null;
    target.dream_prv = null;
  }
}
