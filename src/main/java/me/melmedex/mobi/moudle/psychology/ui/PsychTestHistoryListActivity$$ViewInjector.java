/*
 * Binds PsychTestHistoryListActivity's refresh layout and list view by id. inject looks up each
 * required view in source and assigns it to the target's field, and reset sets both fields back to
 * null.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

/**
 * Binds the injected views of PsychTestHistoryListActivity.
 */
public class PsychTestHistoryListActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, PsychTestHistoryListActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.psych_prv, "field 'psych_prv'");
		target.psych_prv = (RentaTraRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.psych_list, "field 'psych_list'");
		target.psych_list = (ListView) view;
	}

	public static void reset(PsychTestHistoryListActivity target) {
		target.psych_prv = null;
		target.psych_list = null;
	}
}
