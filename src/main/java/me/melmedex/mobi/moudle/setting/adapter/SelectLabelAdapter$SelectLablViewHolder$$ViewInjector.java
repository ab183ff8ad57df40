/*
 * Copies the single CheckBox of a label row into SelectLablViewHolder.user_setting_lable by
 * resource id, and reset clears that field again.
 */
package me.melmedex.mobi.moudle.setting.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class SelectLabelAdapter$SelectLablViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectLabelAdapter.SelectLablViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_setting_lable, "field 'user_setting_lable'");
    target.user_setting_lable = (CheckBox) view;
  }

  public static void reset(SelectLabelAdapter.SelectLablViewHolder target) {
    target.user_setting_lable = null;
  }
}
