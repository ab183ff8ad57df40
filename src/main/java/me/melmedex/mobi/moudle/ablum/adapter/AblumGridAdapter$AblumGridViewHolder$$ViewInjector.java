/*
 * Binds and unbinds the album grid holder's image view: inject finds the required blum_image view
 * in the source and stores it in the holder, and reset clears that reference.
 */
package me.melmedex.mobi.moudle.ablum.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class AblumGridAdapter$AblumGridViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.ablum.adapter.AblumGridAdapter.AblumGridViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blum_image, "field 'image'");
    target.image = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.ablum.adapter.AblumGridAdapter.AblumGridViewHolder target) {
    target.image = null;
  }
}
