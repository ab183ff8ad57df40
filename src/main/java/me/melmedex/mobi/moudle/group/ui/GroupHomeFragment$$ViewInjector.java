/*
 * Binds three views from the fragment's inflated layout to its fields by resource id, casting each
 * to its widget type, and reset nulls those same fields again. The string passed with each id
 * names the field and is only used to describe a failed lookup.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class GroupHomeFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final GroupHomeFragment target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.action_more_view, "field 'actionMoreView'");
		target.actionMoreView = (ImageButton) view;

		view = finder.findRequiredView(source, R.id.nearby_group_pulltorefreshview, "field 'nearby_group_pfv'");
		target.nearby_group_pfv = (RentaTraRefreshLayout) view;

		view = finder.findRequiredView(source, R.id.nearby_group_list, "field 'nearby_group_list'");
		target.nearby_group_list = (ListView) view;

	}

	public static void reset(GroupHomeFragment target)
	{
		target.actionMoreView = null;
		target.nearby_group_pfv = null;
		target.nearby_group_list = null;

	}
}
