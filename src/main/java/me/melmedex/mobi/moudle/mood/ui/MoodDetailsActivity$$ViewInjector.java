/*
 * Binds the mood details screen's views to the activity's fields, and clears them again. inject
 * looks up each view by resource id in source through the ButterKnife finder, casts it to the
 * field's declared type and stores it on target. reset sets the same fields back to null. inject
 * must run after the layout is set and before any code reads those fields, since they stay null
 * until then.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.mikephil.charting.charts.LineChart;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class MoodDetailsActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at once with an error that carries
   * the quoted field text, instead of leaving the field null. The cast after each lookup fails if
   * the layout gives that id a different class, for example if mood_chart were not a LineChart.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.mood.ui.MoodDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mood_chart, "field 'mChart'");
    target.mChart = (LineChart) view;

    view = finder.findRequiredView(source, R.id.img_back_btn, "field 'img_back_btn'");
    target.img_back_btn = (ImageView) view;

    view = finder.findRequiredView(source, R.id.mood_wall_entrance, "field 'mood_wall_entrance'");
    target.mood_wall_entrance = (TextView) view;

    view = finder.findRequiredView(source, R.id.img_mood_not, "field 'img_mood_not'");
    target.img_mood_not = (ImageView) view;

    view = finder.findRequiredView(source, R.id.layout_record_mood, "field 'layout_record_mood'");
    target.layout_record_mood = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.linearLayout9, "field 'linearLayout9'");
    target.linearLayout9 = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.layout_expert, "field 'layout_expert'");
    target.layout_expert = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.lineCharToplayout, "field 'lineCharToplayout'");
    target.lineCharToplayout = (LinearLayout) view;

    view = finder.findRequiredView(source, R.id.mood_img, "field 'mood_img'");
    target.mood_img = (ImageView) view;

    view = finder.findRequiredView(source, R.id.mood_text, "field 'mood_text'");
    target.mood_text = (TextView) view;

    view = finder.findRequiredView(source, R.id.mood_content, "field 'mood_content'");
    target.mood_content = (TextView) view;

    view = finder.findRequiredView(source, R.id.text_happyCnt, "field 'text_happyCnt'");
    target.text_happyCnt = (TextView) view;

    view = finder.findRequiredView(source, R.id.text_sadCnt, "field 'text_sadCnt'");
    target.text_sadCnt = (TextView) view;

    view = finder.findRequiredView(source, R.id.text_share, "field 'textShare'");
    target.textShare = (TextView) view;

    view = finder.findRequiredView(source, R.id.recomment_counselor, "field 'recomment_counselor'");
    target.recomment_counselor = (ImageView) view;

    view = finder.findRequiredView(source, R.id.mood_analyze, "field 'mood_analyze'");
    target.mood_analyze = (ImageView) view;

    view = finder.findRequiredView(source, R.id.text_expert_title, "field 'text_expert_title'");
    target.text_expert_title = (TextView) view;

    view = finder.findRequiredView(source, R.id.text_expert_content, "field 'text_expert_content'");
    target.text_expert_content = (TextView) view;

    // The refresh layout, scroll view and header are cast to library or generic types, so the
    // layout must declare them with that class or a subclass for these casts to hold.
    view = finder.findRequiredView(source, R.id.prv_mood, "field 'prv_mood'");
    target.prv_mood = (RentaTraRefreshLayout) view;

    view = finder.findRequiredView(source, R.id.content_scroll_view, "field 'contentScrollView'");
    target.contentScrollView = (ObservableScrollView) view;

    view = finder.findRequiredView(source, R.id.content_head_view, "field 'contentHeadView'");
    target.contentHeadView = (ViewGroup) view;
  }

  /**
   * Nulls each field that inject assigned, so the activity no longer holds its views. Any read of
   * these fields after this gets null until inject runs again.
   */
  public static void reset(me.melmedex.mobi.moudle.mood.ui.MoodDetailsActivity target) {
    target.mChart = null;
    target.img_back_btn = null;
    target.mood_wall_entrance = null;
    target.img_mood_not = null;
    target.layout_record_mood = null;
    target.linearLayout9 = null;
    target.layout_expert = null;
    target.lineCharToplayout = null;
    target.mood_img = null;
    target.mood_text = null;
    target.mood_content = null;
    target.text_happyCnt = null;
    target.text_sadCnt = null;
    target.textShare = null;
    target.recomment_counselor = null;
    target.mood_analyze = null;
    target.text_expert_title = null;
    target.text_expert_content = null;
    target.prv_mood = null;
    target.contentScrollView = null;
    target.contentHeadView = null;
  }
}
