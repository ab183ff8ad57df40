/*
 * Binds HounrImageAdapter.AdviceHolder's item_image field to the item_image view, failing through
 * ButterKnife if the view is missing; reset sets the field back to null.
 */
package me.melmedex.mobi.moudle.counselor.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class HounrImageAdapter$AdviceHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HounrImageAdapter.AdviceHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_image, "field 'item_image'");
    target.item_image = (ImageView) view;
  }

  public static void reset(HounrImageAdapter.AdviceHolder target) {
    target.item_image = null;
  }
}
