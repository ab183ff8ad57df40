/*
 * Binds the fragment's two views from a source object. inject looks up the required list and
 * refresh layout by id and casts each into the target's field, and reset sets both fields back to
 * null.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class FragmentOne$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FragmentOne target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.expert_list, "field 'expert_list'");
        target.expert_list = (ListView) view;
        view = finder.findRequiredView(source, R.id.expert_prv, "field 'expert_prv'");
        target.expert_prv = (RentaTraRefreshLayout) view;
    }

    public static void reset(FragmentOne target) {
        target.expert_list = null;
        target.expert_prv = null;
    }
}
