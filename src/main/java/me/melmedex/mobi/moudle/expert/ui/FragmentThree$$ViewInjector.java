/*
 * Binds FragmentThree's list and pull-to-refresh layout by id. inject fetches each required view
 * from the source through the finder and casts it into the matching target field, and reset sets
 * both fields back to null.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class FragmentThree$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FragmentThree target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.expert_list, "field 'expert_list'");
        target.expert_list = (ListView) view;
        view = finder.findRequiredView(source, R.id.expert_prv, "field 'expert_prv'");
        target.expert_prv = (RentaTraRefreshLayout) view;
    }

    public static void reset(FragmentThree target) {
        target.expert_list = null;
        target.expert_prv = null;
    }
}
