/*
 * Binds the three view fields of an AdvicerOrganazeAdapter.AdviceHolder by id through the finder,
 * casting each to its field type, and reset sets them back to null. The holder's constructor
 * triggers inject through ButterKnife.inject(this, view).
 */
package me.melmedex.mobi.moudle.advice.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.SquareLayout;

public class AdvicerOrganazeAdapter$AdviceHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdvicerOrganazeAdapter.AdviceHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_image, "field 'item_image'");
    target.item_image = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'item_title'");
    target.item_title = (TextView) view;
    // item_container must be a SquareLayout in organaze_item, because populateView calls setScale
    // on it at every bind.
    view = finder.findRequiredView(source, R.id.item_container, "field 'item_container'");
    target.item_container = (SquareLayout) view;
  }

  public static void reset(AdvicerOrganazeAdapter.AdviceHolder target) {
    target.item_image = null;
    target.item_title = null;
    target.item_container = null;
  }
}
