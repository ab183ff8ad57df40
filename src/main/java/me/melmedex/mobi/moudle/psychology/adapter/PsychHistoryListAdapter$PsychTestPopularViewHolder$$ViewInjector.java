/*
 * Binds each view field of the history list's row holder to its child view by resource id, and
 * clears those fields again when the holder is released.
 */
package me.melmedex.mobi.moudle.psychology.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class PsychHistoryListAdapter$PsychTestPopularViewHolder$$ViewInjector {
  /**
   * Looks up each id under source through finder and casts the result to the field's widget type;
   * the quoted field name labels the lookup in the error raised when a required id is absent, and
   * an id bound to another widget class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final PsychHistoryListAdapter.PsychTestPopularViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.catg, "field 'catg'");
    target.catg = (TextView) view;
    view = finder.findRequiredView(source, R.id.examDt, "field 'examDt'");
    target.examDt = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_attendCnt, "field 'layout_attendCnt'");
    target.layout_attendCnt = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_examDt, "field 'layout_examDt'");
    target.layout_examDt = (LinearLayout) view;
  }

  /**
   * Nulls all six fields so the holder drops its views; populateView would then throw
   * NullPointerException until inject runs again.
   */
  public static void reset(PsychHistoryListAdapter.PsychTestPopularViewHolder target) {
    target.icon = null;
    target.title = null;
    target.catg = null;
    target.examDt = null;
    target.layout_attendCnt = null;
    target.layout_examDt = null;
  }
}
