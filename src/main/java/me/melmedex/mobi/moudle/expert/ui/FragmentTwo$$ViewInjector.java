/*
 * Binds the two views that FragmentTwo uses, the expert ListView and its RentaTraRefreshLayout,
 * from the source by resource id. Each lookup passes a field description that findRequiredView
 * uses in its failure message.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class FragmentTwo$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.expert.ui.FragmentTwo target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_list, "field 'expert_list'");
    target.expert_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.expert_prv, "field 'expert_prv'");
    target.expert_prv = (RentaTraRefreshLayout) view;
  }

  /**
   * Nulls both bound fields so the fragment no longer holds the views once they are unbound.
   */
  public static void reset(me.melmedex.mobi.moudle.expert.ui.FragmentTwo target) {
    target.expert_list = null;
    target.expert_prv = null;
  }
}
