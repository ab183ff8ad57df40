/*
 * Binds the activity's refresh layout and list view fields by resource ID from the given source,
 * and reset sets both back to null; inject must run before either field is used.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class PsychTestTypeListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PsychTestTypeListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.psych_prv, "field 'psych_prv'");
    // The cast expects the view with ID psych_prv to be a RentaTraRefreshLayout; any other view
    // type throws ClassCastException here.
    target.psych_prv = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.psych_list, "field 'psych_list'");
    target.psych_list = (ListView) view;
  }

  public static void reset(PsychTestTypeListActivity target) {
    target.psych_prv = null;
    target.psych_list = null;
  }
}
