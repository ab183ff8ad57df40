/*
 * Copies the list view and the pull-to-refresh container found by id in source into
 * AnotherDreamListActivity's fields; a missing id fails in findRequiredView, and reset nulls both
 * fields again.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class AnotherDreamListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AnotherDreamListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_dream, "field 'list_dream'");
    target.list_dream = (ListView) view;
    view = finder.findRequiredView(source, R.id.dream_prv, "field 'dream_prv'");
    target.dream_prv = (PullToRefreshView) view;
  }

  public static void reset(AnotherDreamListActivity target) {
    target.list_dream = null;
    target.dream_prv = null;
  }
}
