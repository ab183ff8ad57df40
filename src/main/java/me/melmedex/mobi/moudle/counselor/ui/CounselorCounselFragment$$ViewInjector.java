/*
 * Binds the single consult button of the consult fragment's layout to its field in inject, looking
 * it up as a required view and casting it to Button, and nulls that field again in reset.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class CounselorCounselFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorCounselFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counselor_button, "field 'counselor_button'");
    target.counselor_button = (Button) view;
  }

  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorCounselFragment target) {
    target.counselor_button = null;
  }
}
