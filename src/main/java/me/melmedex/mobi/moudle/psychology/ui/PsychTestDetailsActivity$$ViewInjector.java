/*
 * Binds every view field of the psychology test details screen to its view in the inflated layout,
 * and later clears those fields. inject looks up each resource id through the ButterKnife finder
 * and casts the result to the field's widget type, so the screen can use its views right after the
 * call. reset sets the same 26 fields back to null. The two methods must stay in step: a field
 * bound in one and not cleared in the other keeps its view after reset.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class PsychTestDetailsActivity$$ViewInjector {
  /**
   * Looks up each id in source with findRequiredView, which fails with an exception naming the
   * field when the id is absent, so a layout missing any of these 26 views cannot be injected.
   * Each view is then cast to the declared field type, so a layout that uses a different widget
   * for an id throws ClassCastException at this point. The order of lookups does not matter,
   * because every lookup is independent.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.psychology.ui.PsychTestDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.psych_back, "field 'psych_back'");
    target.psych_back = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.psych_share, "field 'psych_share'");
    target.psych_share = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.psych_last, "field 'psych_last'");
    target.psych_last = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.psych_next, "field 'psych_next'");
    target.psych_next = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.psych_last_img, "field 'psych_last_img'");
    target.psych_last_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.psych_next_img, "field 'psych_next_img'");
    target.psych_next_img = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.img_title, "field 'img_title'");
    target.img_title = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.attendCnt, "field 'attendCnt'");
    target.attendCnt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_layout, "field 'home_layout'");
    target.home_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.instro, "field 'instro'");
    target.instro = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lead, "field 'lead'");
    target.lead = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.psych_start_test, "field 'psych_start_test'");
    target.psych_start_test = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.test_type, "field 'test_type'");
    target.test_type = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_beginning, "field 'layout_beginning'");
    target.layout_beginning = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.qt_content, "field 'qt_content'");
    target.qt_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.indexCnt, "field 'indexCnt'");
    target.indexCnt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.qt_image, "field 'qt_image'");
    target.qt_image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.pink_line, "field 'pink_line'");
    target.pink_line = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_layout, "field 'radio_layout'");
    target.radio_layout = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.layout_end, "field 'layout_end'");
    target.layout_end = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.psych_result_text, "field 'psych_result_text'");
    target.psych_result_text = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.psych_result_content, "field 'psych_result_content'");
    target.psych_result_content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.psych_question_result_anew, "field 'psych_question_result_anew'");
    target.psych_question_result_anew = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.psych_question_result_share, "field 'psych_question_result_share'");
    target.psych_question_result_share = (android.widget.ImageView) view;
  }

  /**
   * Nulls the same 26 fields that inject assigns, in the same order, so the target no longer holds
   * views from the layout after this call.
   */
  public static void reset(me.melmedex.mobi.moudle.psychology.ui.PsychTestDetailsActivity target) {
    target.psych_back = null;
    target.psych_share = null;
    target.psych_last = null;
    target.psych_next = null;
    target.psych_last_img = null;
    target.psych_next_img = null;
    target.img_title = null;
    target.title = null;
    target.attendCnt = null;
    target.home_layout = null;
    target.image = null;
    target.instro = null;
    target.lead = null;
    target.psych_start_test = null;
    target.test_type = null;
    target.layout_beginning = null;
    target.qt_content = null;
    target.indexCnt = null;
    target.qt_image = null;
    target.pink_line = null;
    target.radio_layout = null;
    target.layout_end = null;
    target.psych_result_text = null;
    target.psych_result_content = null;
    target.psych_question_result_anew = null;
    target.psych_question_result_share = null;
  }
}
