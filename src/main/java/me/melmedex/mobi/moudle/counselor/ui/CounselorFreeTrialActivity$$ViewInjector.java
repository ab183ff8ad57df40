/*
 * Binds the free-trial screen's refresh layout and list to the activity's fields by resource id,
 * and nulls them again. inject fetches each id from the supplied source through the finder, which
 * requires it to be present, and casts it to the field's type. reset clears the same two fields.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class CounselorFreeTrialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorFreeTrialActivity target, Object source) {
    View view;
    // The quoted text names the field so that findRequiredView can report which binding failed
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_refresh, "field 'freeTrialRefresh'");
    target.freeTrialRefresh = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.free_trial_list, "field 'freeTrialList'");
    target.freeTrialList = (RecyclerView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorFreeTrialActivity target) {
    target.freeTrialRefresh = null;
    target.freeTrialList = null;
  }
}
