/*
 * Binds the fans pull-to-refresh layout and list into FansFragment's fields by id, each lookup
 * required. Reset sets both back to null so the fragment drops its view references.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class FansFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final FansFragment target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.fans_pulltorefreshview, "field 'fans_pulltorefreshview'");
		target.fans_pulltorefreshview = (RentaTraRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.fans_list, "field 'fans_list'");
		target.fans_list = (ListView) view;
	}

	public static void reset(FansFragment target) {
		target.fans_pulltorefreshview = null;
		target.fans_list = null;
	}
}
