/*
 * Binds and unbinds the eight view fields of an AdvicerAdapter.AdviceHolder. inject looks up each
 * view by id in the source through the finder and casts it to the field's type. reset sets the
 * same fields back to null. The holder's constructor reaches inject by calling
 * ButterKnife.inject(this, view).
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class AdvicerAdapter$AdviceHolder$$ViewInjector {
  /**
   * Each findRequiredView call carries a description naming the field, so a missing view reports
   * which field failed. Each cast only succeeds if the layout's view has the field's type, so a
   * widget type changed in advice_item must be changed in the holder too.
   */
  public static void inject(ButterKnife.Finder finder, final AdvicerAdapter.AdviceHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_avatar, "field 'item_avatar'");
    target.item_avatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.itme_distance, "field 'itme_distance'");
    target.itme_distance = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_nickname, "field 'item_nickname'");
    target.item_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_qualification, "field 'item_qualification'");
    target.item_qualification = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_goodat, "field 'item_goodat'");
    target.item_goodat = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_slogan, "field 'item_slogan'");
    target.item_slogan = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_likenums, "field 'item_likenums'");
    target.item_likenums = (TextView) view;
    // The id item_online fills the field imgOnLine, and the description string names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.item_online, "field 'imgOnLine'");
    target.imgOnLine = (ImageView) view;
  }

  public static void reset(AdvicerAdapter.AdviceHolder target) {
    target.item_avatar = null;
    target.itme_distance = null;
    target.item_nickname = null;
    target.item_qualification = null;
    target.item_goodat = null;
    target.item_slogan = null;
    target.item_likenums = null;
    target.imgOnLine = null;
  }
}
