package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

/**
 * Class for Butterknife.
 *
 */
public class RadioMediaGiftListActivity$$ViewInjector {

	/**
	 * Injects views.
	 *
	 * @param finder
	 *            The finder used to find views.
	 * @param target
	 *            The object that have views to be injected.
	 * @param source
	 *            The root view used to find views.
	 */
	public static void inject(ButterKnife.Finder finder, final RadioMediaGiftListActivity target, Object source) {
		View view;
		// findRequiredView fails if the id is missing from the layout; the text names the field in
		// the error.
		view = finder.findRequiredView(source, R.id.gift_prv, "field 'gift_prv'");
		target.gift_prv = (RentaTraRefreshLayout) view;
		view = finder.findRequiredView(source, R.id.gift_dream, "field 'gift_dream'");
		target.gift_dream = (ListView) view;
	}

	/**
	 * Resets views.
	 *
	 * @param target
	 *            The object that have views to be reseted.
	 */
	public static void reset(RadioMediaGiftListActivity target) {
		// Only drops the references; the views themselves are not changed.
		target.gift_prv = null;
		target.gift_dream = null;
	}
}
