/*
 * Fills ChoiceCounfusionActivity's grid, close button and bottom button fields from the layout and
 * clears them again. inject requires each id to be present in the source and casts the view to the
 * field's widget type, so it has to run after the layout is set. reset sets the same three fields
 * back to null.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ChoiceCounfusionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.loginandregister.ui.ChoiceCounfusionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choicecounfusion_gridview, "field 'choicecounfusion_gridview'");
    target.choicecounfusion_gridview = (GridView) view;
    view = finder.findRequiredView(source, R.id.choicecounfusion_close, "field 'choicecounfusion_close'");
    target.choicecounfusion_close = (ImageView) view;
    view = finder.findRequiredView(source, R.id.choicecounfusion_bottom_btn, "field 'choicecounfusion_bottom_btn'");
    target.choicecounfusion_bottom_btn = (Button) view;
  }

  public static void reset(me.melmedex.mobi.moudle.loginandregister.ui.ChoiceCounfusionActivity target) {
    target.choicecounfusion_gridview = null;
    target.choicecounfusion_close = null;
    target.choicecounfusion_bottom_btn = null;
  }
}
