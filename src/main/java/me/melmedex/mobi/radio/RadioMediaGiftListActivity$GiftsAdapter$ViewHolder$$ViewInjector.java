/*
 * Fills a gift row holder's avatar, image and five text fields from the row view by id; reset sets
 * them all back to null.
 */
package me.melmedex.mobi.radio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class RadioMediaGiftListActivity$GiftsAdapter$ViewHolder$$ViewInjector {
  /**
   * Looks up each view under the row view passed as source and casts it to the holder's field
   * type; a missing id fails with that field's description.
   */
  public static void inject(ButterKnife.Finder finder, RadioMediaGiftListActivity.GiftsAdapter.ViewHolder target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usercenter_avatar, "field 'usercenter_avatar'");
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

  public static void reset(RadioMediaGiftListActivity.GiftsAdapter.ViewHolder target) {
    target.usercenter_avatar = null;
    target.gift_image = null;
    target.sender_name = null;
    target.gift_name_num = null;
    target.gift_price = null;
    target.gift_date = null;
    target.gift_benediction = null;
  }
}
