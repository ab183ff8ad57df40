/*
 * Binds and clears the two ImageView fields of a ChoicCounfunsionViewHolder. inject looks up both
 * views by id in source through the Finder and casts them, and findRequiredView fails if either id
 * is absent. reset sets both fields back to null.
 */
package me.melmedex.mobi.moudle.loginandregister.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ChoiceCounfunsionAdapter$ChoicCounfunsionViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.adapter.ChoiceCounfunsionAdapter.ChoicCounfunsionViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choicecounfusion_itemimage, "field 'choicecounfusion_itemimage'");
    target.choicecounfusion_itemimage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.choicecounfusion_itemshadow, "field 'choicecounfusion_itemshadow'");
    target.choicecounfusion_itemshadow = (ImageView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.loginandregister.adapter.ChoiceCounfunsionAdapter.ChoicCounfunsionViewHolder target) {
    target.choicecounfusion_itemimage = null;
    target.choicecounfusion_itemshadow = null;
  }
}
