/*
 * Binds the three views that InterViewActivity reads to its fields once its layout is set. Each
 * lookup is required, and the quoted text names the field in the error raised when an id is
 * missing from the layout.
 */
package me.melmedex.mobi.moudle.interview.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class InterViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.interview.ui.InterViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interview_title, "field 'interview_title'");
    target.interview_title = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.totalbrowse, "field 'totalbrowse'");
    target.totalbrowse = (TextView) view;
    view = finder.findRequiredView(source, R.id.daytotalbrowse, "field 'daytotalbrowse'");
    target.daytotalbrowse = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, so the activity no longer holds the views.
   */
  public static void reset(me.melmedex.mobi.moudle.interview.ui.InterViewActivity target) {
    target.interview_title = null;
    target.totalbrowse = null;
    target.daytotalbrowse = null;
  }
}
