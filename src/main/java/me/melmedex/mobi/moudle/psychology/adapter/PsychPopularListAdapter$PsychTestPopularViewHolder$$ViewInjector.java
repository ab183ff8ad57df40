/*
 * Binds each view field of the popular list's row holder, including the hot marker and attend
 * count, to its child view by resource id, and clears them again.
 */
package me.melmedex.mobi.moudle.psychology.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class PsychPopularListAdapter$PsychTestPopularViewHolder$$ViewInjector {
  /**
   * Each id is looked up under source and cast to its field's widget type; the quoted field name
   * labels the error for a missing required id.
   */
  public static void inject(ButterKnife.Finder finder, final PsychPopularListAdapter.PsychTestPopularViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.psych_hot_img, "field 'psych_hot_img'");
    target.psych_hot_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.catg, "field 'catg'");
    target.catg = (TextView) view;
    view = finder.findRequiredView(source, R.id.attendCnt, "field 'attendCnt'");
    target.attendCnt = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_attendCnt, "field 'layout_attendCnt'");
    target.layout_attendCnt = (LinearLayout) view;
  }

  /**
   * Nulls all six fields; populateView would throw NullPointerException on this holder until
   * inject runs again.
   */
  public static void reset(PsychPopularListAdapter.PsychTestPopularViewHolder target) {
    target.psych_hot_img = null;
    target.icon = null;
    target.title = null;
    target.catg = null;
    target.attendCnt = null;
    target.layout_attendCnt = null;
  }
}
