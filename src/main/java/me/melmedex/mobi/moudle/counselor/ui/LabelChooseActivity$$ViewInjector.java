/*
 * Binds LabelChooseActivity's label container field to R.id.label_container_layout, failing if the
 * view is absent; reset sets it back to null.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class LabelChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LabelChooseActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_container_layout, "field 'label_container_layout'");
    target.label_container_layout = (LinearLayout) view;
  }

  public static void reset(LabelChooseActivity target) {
    target.label_container_layout = null;
  }
}
