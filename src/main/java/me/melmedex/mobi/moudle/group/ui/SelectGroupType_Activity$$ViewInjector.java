/*
 * Binds the category radio group of SelectGroupType_Activity into its field, and clears that field
 * on reset.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.RadioTableGroup;

public class SelectGroupType_Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.SelectGroupType_Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selectgrouprg, "field 'selectgrouprg'");
    target.selectgrouprg = (RadioTableGroup) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.ui.SelectGroupType_Activity target) {
    // Drops the activity's reference to the view.
    target.selectgrouprg = null;
  }
}
