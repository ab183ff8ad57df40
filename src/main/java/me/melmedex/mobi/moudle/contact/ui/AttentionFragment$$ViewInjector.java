/*
 * Binds the fragment's pull-to-refresh layout and list, found by id in the given source, into its
 * fields, and sets both back to null on reset.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class AttentionFragment$$ViewInjector {
	/**
	 * Each lookup is required, so a missing id fails here instead of leaving a null field; the
	 * quoted string names the field in that failure.
	 */
	public static void inject(ButterKnife.Finder finder, final AttentionFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.attention_pulltorefreshview, "field 'attention_pulltorefreshview'");
		target.attention_pulltorefreshview = (RentaTraRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.attention_list, "field 'attention_list'");
		target.attention_list = (ListView) view;
	}

	public static void reset(AttentionFragment target) {
		target.attention_pulltorefreshview = null;
		target.attention_list = null;
	}
}
