/*
 * Binds the container that receives the label rows and the selected-count text into the activity's
 * fields. findRequiredView fails on a missing ID, and reset sets both fields back to null.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class SelectLabelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectLabelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label_container_layout, "field 'labelContainerLayout'");
    target.labelContainerLayout = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.selectlabl_text, "field 'selectlabl_text'");
    target.selectlabl_text = (TextView) view;
  }

  public static void reset(SelectLabelActivity target) {
    target.labelContainerLayout = null;
    target.selectlabl_text = null;
  }
}
