/*
 * Binds ExchangGiftAdapter's row holder to the five views of one inflated row. Each is found by id
 * in source and cast to the holder field's type, and findRequiredView fails with the quoted field
 * name if the id is missing. reset sets the same five fields back to null. The holder's
 * constructor runs this binding through ButterKnife.inject(this, view), so source there is the row
 * view.
 */
package me.melmedex.mobi.moudle.gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

/**
 * Injector for me.melmedex.mobi.moudle.gift.adapter.ExchangGiftAdapter$GiftViewHolder. DO NOT MODIFY THIS
 * CLASS. Modifications to this file will be lost on a recompilation which occurs with most changes under the hood.
 */
public class ExchangGiftAdapter$GiftViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ExchangGiftAdapter.GiftViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.layout1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gift_image1, "field 'gift_image1'");
    target.gift_image1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gift_name1, "field 'gift_name1'");
    target.gift_name1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_price1, "field 'gift_price1'");
    target.gift_price1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.gift_num1, "field 'gift_num1'");
    target.gift_num1 = (TextView) view;
  }

  public static void reset(ExchangGiftAdapter.GiftViewHolder target) {
    target.layout1 = null;
    target.gift_image1 = null;
    target.gift_name1 = null;
    target.gift_price1 = null;
    target.gift_num1 = null;
  }
}
