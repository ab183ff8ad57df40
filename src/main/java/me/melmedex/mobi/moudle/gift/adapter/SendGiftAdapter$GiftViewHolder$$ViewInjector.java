/*
 * Binds the eight views of a sent-gift row, text1 included, to the fields of
 * SendGiftAdapter.GiftViewHolder by resource id; ButterKnife.inject in the holder's constructor
 * resolves to inject here, and reset nulls the same fields.
 */
package me.melmedex.mobi.moudle.gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class SendGiftAdapter$GiftViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field name, and a view of another
   * widget type fails its cast, so the row layout needs all eight ids with matching types.
   */
  public static void inject(ButterKnife.Finder finder, final SendGiftAdapter.GiftViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usercenter_avatar, "field 'usercenter_avatar'");
    target.usercenter_avatar = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.gift_image, "field 'gift_image'");
    target.gift_image = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = (TextView) view;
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
   * Drops every view reference the holder got from inject.
   */
  public static void reset(SendGiftAdapter.GiftViewHolder target) {
    target.usercenter_avatar = null;
    target.gift_image = null;
    target.text1 = null;
    target.sender_name = null;
    target.gift_name_num = null;
    target.gift_price = null;
    target.gift_date = null;
    target.gift_benediction = null;
  }
}
