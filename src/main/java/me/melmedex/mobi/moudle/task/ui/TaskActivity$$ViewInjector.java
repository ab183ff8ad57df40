/*
 * Binds the three views TaskActivity needs from its layout into its fields by resource id, and
 * clears them again. Each lookup is required, so a layout missing any of these ids fails when
 * inject runs rather than leaving a null field.
 */
package me.melmedex.mobi.moudle.task.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class TaskActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.task.ui.TaskActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.task_pulltorefreshview, "field 'task_pulltorefreshview'");
    target.task_pulltorefreshview = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.task_list, "field 'task_list'");
    target.task_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.score_myscore, "field 'score_myscore'");
    target.score_myscore = (TextView) view;
  }

  /**
   * Nulls the same fields that inject sets, dropping the view references.
   */
  public static void reset(me.melmedex.mobi.moudle.task.ui.TaskActivity target) {
    target.task_pulltorefreshview = null;
    target.task_list = null;
    target.score_myscore = null;
  }
}
