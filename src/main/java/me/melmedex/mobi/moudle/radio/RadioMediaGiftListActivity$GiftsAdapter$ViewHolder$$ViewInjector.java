package me.melmedex.mobi.moudle.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

/**
 * Class for Butterknife.
 *
 */
public class RadioMediaGiftListActivity$GiftsAdapter$ViewHolder$$ViewInjector {
	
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
	public static void inject(ButterKnife.Finder finder,
			final RadioMediaGiftListActivity.GiftsAdapter.ViewHolder target,
			Object source) {
		View view;
		// Each id must exist in activity_mygift_item1, or findRequiredView fails with the quoted
		// field name. Each cast must match the widget type in that layout.
		view = finder.findRequiredView(source, R.id.usercenter_avatar,
				"field 'usercenter_avatar'");
		target.usercenter_avatar = (RoundedImageView) view;
		view = finder.findRequiredView(source, R.id.gift_image, "field 'gift_image'");
		target.gift_image = (ImageView) view;
		view = finder.findRequiredView(source, R.id.sender_name, "field 'sender_name'");
		target.sender_name = (TextView) view;
		view = finder.findRequiredView(source, R.id.gift_name_num, "field 'gift_name_num'");
		target.gift_name_num = (TextView) view;
		view = finder.findRequiredView(source, R.id.gift_price, "field 'gift_price'");
		target.gift_price = (TextView) view;
		view = finder.findRequiredView(source, R.id.gift_date, "field 'gift_date'");
		target.gift_date = (TextView) view;
		view = finder.findRequiredView(source, R.id.gift_benediction, "field 'gift_benediction'");
		target.gift_benediction = (TextView) view;
	}

	/**
	 * Resets views.
	 *
	 * @param target
	 *            The object that have views to be reseted.
	 */
	public static void reset(RadioMediaGiftListActivity.GiftsAdapter.ViewHolder target) {
		// Must clear every field injected above, so that no reference to an old row's views is
		// left behind.
		target.usercenter_avatar = null;
		target.gift_image = null;
		target.sender_name = null;
		target.gift_name_num = null;
		target.gift_price = null;
		target.gift_date = null;
		target.gift_benediction = null;
	}

}
