/*
 * Binds and unbinds the view fields of UserMoodActivity. inject finds each field's view by its
 * resource id in source through the given finder, then casts it to the field's declared type.
 * reset clears the same fields to null. Both methods cover the same fifteen fields, so a field
 * added to one must be added to the other, or it stays set after reset.
 */
package me.melmedex.mobi.moudle.moodRecord.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.mikephil.charting.charts.LineChart;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.InstrumentView;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class UserMoodActivity$$ViewInjector {
  /**
   * Every lookup is required, so the description string names the field in the failure raised when
   * an id is absent. A view of the wrong class fails at its cast with ClassCastException. Lookups
   * run in order, and the first failure stops the method with the earlier fields already assigned.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.moodRecord.ui.UserMoodActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prv_mood, "field 'prv_mood'");
    target.prv_mood = (RentaTraRefreshLayout)view;
    view = finder.findRequiredView(source, R.id.content_head_view, "field 'contentHeadView'");
    target.contentHeadView = (ViewGroup)view;
    view = finder.findRequiredView(source, R.id.content_scroll_view, "field 'contentScrollView'");
    target.contentScrollView = (ObservableScrollView)view;
    view = finder.findRequiredView(source, R.id.instrument_view, "field 'instrumentView'");
    target.instrumentView = (InstrumentView)view;
    view = finder.findRequiredView(source, R.id.mood_value, "field 'mood_value'");
    target.mood_value = (TextView)view;
    view = finder.findRequiredView(source, R.id.mood_label, "field 'moodLabel'");
    target.moodLabel = (TextView)view;
    view = finder.findRequiredView(source, R.id.mood_test_date, "field 'moodTestDate'");
    target.moodTestDate = (TextView)view;
    view = finder.findRequiredView(source, R.id.text_result, "field 'text_result'");
    target.text_result = (TextView)view;
    view = finder.findRequiredView(source, R.id.periodism, "field 'periodism'");
    target.periodism = (TextView)view;
    view = finder.findRequiredView(source, R.id.img_back_btn, "field 'imgBackBtn'");
    target.imgBackBtn = (ImageView)view;
    view = finder.findRequiredView(source, R.id.img_result, "field 'img_result'");
    target.img_result = (TextView)view;
    view = finder.findRequiredView(source, R.id.mood_chart, "field 'mChart'");
    target.mChart = (LineChart)view;
    view = finder.findRequiredView(source, R.id.psych_test, "field 'psych_test'");
    target.psych_test = (TextView)view;
    view = finder.findRequiredView(source, R.id.rec_cou, "field 'rec_cou'");
    target.rec_cou = (TextView)view;
    view = finder.findRequiredView(source, R.id.wall, "field 'wall'");
    target.wall = (TextView)view;
  }

  /**
   * Sets each field that inject assigns back to null, so after this runs the activity holds no
   * references to its views.
   */
  public static void reset(me.melmedex.mobi.moudle.moodRecord.ui.UserMoodActivity target) {
    target.prv_mood = null;
    target.contentHeadView = null;
    target.contentScrollView = null;
    target.instrumentView = null;
    target.mood_value = null;
    target.moodLabel = null;
    target.moodTestDate = null;
    target.text_result = null;
    target.periodism = null;
    target.imgBackBtn = null;
    target.img_result = null;
    target.mChart = null;
    target.psych_test = null;
    target.rec_cou = null;
    target.wall = null;
  }
}
