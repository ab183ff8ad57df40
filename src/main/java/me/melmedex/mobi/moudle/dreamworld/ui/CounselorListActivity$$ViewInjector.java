/*
 * Fills CounselorListActivity's list, pull-to-refresh container and empty-state image from the
 * views with matching ids in source, casting each to its field type. findRequiredView fails when
 * an id is missing, and reset nulls all three fields so the activity stops holding them.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class CounselorListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CounselorListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advice_list, "field 'advice_list'");
    target.advice_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.advice__prv, "field 'advice__prv'");
    target.advice__prv = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.advice_nullview, "field 'advice_nullview'");
    target.advice_nullview = (ImageView) view;
  }

  public static void reset(CounselorListActivity target) {
    target.advice_list = null;
    target.advice__prv = null;
    target.advice_nullview = null;
  }
}
