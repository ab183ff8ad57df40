/*
 * Binds the information screen's pull-to-refresh container, list and empty-state image from the
 * source view into the activity's fields, and clears them again.
 */
package me.melmedex.mobi.moudle.information.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class InformationActivity$$ViewInjector {
  /**
   * Each lookup must find its view in the source or the finder fails; each result is cast to its
   * field's widget type.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.information.ui.InformationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.information_prf, "field 'information_prf'");
    target.information_prf = (me.melmedex.mobi.widget.PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.information_list, "field 'information_list'");
    target.information_list = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.null_view, "field 'null_view'");
    target.null_view = (android.widget.ImageView) view;
  }

  /**
   * Drops the three references so the activity holds no views.
   */
  public static void reset(me.melmedex.mobi.moudle.information.ui.InformationActivity target) {
    target.information_prf = null;
    target.information_list = null;
    target.null_view = null;
  }
}
