/*
 * Binds the three views of the mood result screen into MoodResultActivity fields, and later clears
 * them. inject looks each view up by id through the Finder once the layout is set; reset drops the
 * references.
 */
package me.melmedex.mobi.moudle.moodRecord.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class MoodResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.moodRecord.ui.MoodResultActivity target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the inflated
    // layout, so all three ids must exist there.
    view = finder.findRequiredView(source, R.id.text_result, "field 'txtResultView'");
    target.txtResultView = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_result, "field 'imgResultView'");
    target.imgResultView = (TextView) view;
    view = finder.findRequiredView(source, R.id.complete, "field 'completeBtn'");
    target.completeBtn = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.moodRecord.ui.MoodResultActivity target) {
    target.txtResultView = null;
    target.imgResultView = null;
    target.completeBtn = null;
  }
}
