/*
 * Binds the signature EditText and the remaining-character counter TextView of the edit screen,
 * and clears them.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ActivitiesUpdateContentActivity$$ViewInjector {
  /**
   * Both lookups fail with the quoted description if their id is absent. The views are then cast
   * to `EditText` and `TextView`.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.activities.ui.ActivitiesUpdateContentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.usercenter_sign, "field 'usercenter_sign'");
    target.usercenter_sign = (EditText) view;
    view = finder.findRequiredView(source, R.id.updatesign_textnum, "field 'updatesign_textnum'");
    target.updatesign_textnum = (TextView) view;
  }

  /**
   * Releases both view references.
   */
  public static void reset(me.melmedex.mobi.moudle.activities.ui.ActivitiesUpdateContentActivity target) {
    target.usercenter_sign = null;
    target.updatesign_textnum = null;
  }
}
