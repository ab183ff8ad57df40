/*
 * Binds InformationListActivity's three view fields to the views found in the source by id, and
 * reset clears them again. Each lookup is required, so a layout that lacks any of these ids fails
 * inside findRequiredView instead of leaving a field null.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class InformationListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InformationListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advice_list, "field 'advice_list'");
    target.advice_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.advice__prv, "field 'advice__prv'");
    target.advice__prv = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.advice_nullview, "field 'advice_nullview'");
    target.advice_nullview = (ImageView) view;
  }

  /**
   * Drops the view references so the activity no longer holds the views.
   */
  public static void reset(InformationListActivity target) {
    target.advice_list = null;
    target.advice__prv = null;
    target.advice_nullview = null;
  }
}
