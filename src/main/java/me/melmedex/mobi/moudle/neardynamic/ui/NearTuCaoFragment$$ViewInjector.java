/*
 * Binds the fifteen view fields of NearTuCaoFragment to views found by id in a layout, and clears
 * them again. inject casts each found view to its field's declared type, and reset nulls exactly
 * the same fields, so the fragment holds no views after teardown.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NearTuCaoFragment$$ViewInjector {
  /**
   * findRequiredView fails for a missing id, and its message includes the quoted field text. So
   * the source passed in must contain every id below, and a view of another class fails at its
   * cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.neardynamic_big_layout, "field 'neardynamic_big_layout'");
    target.neardynamic_big_layout = (me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout) view;
    view = finder.findRequiredView(source, R.id.dyanmiccomment_layout, "field 'dyanmiccomment_layout'");
    target.dyanmiccomment_layout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.dyanmiccomment_pop_et, "field 'dyanmiccomment_pop_et'");
    target.dyanmiccomment_pop_et = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.dyanmiccomment_pop_send_btn, "field 'dyanmiccomment_pop_send_btn'");
    target.dyanmiccomment_pop_send_btn = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.anonymoustucao_checkbox, "field 'anonymoustucao_checkbox'");
    target.anonymoustucao_checkbox = (android.widget.CheckBox) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.neardynamic_tackphoto, "field 'neardynamic_tackphoto'");
    target.neardynamic_tackphoto = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_hot, "field 'titleHot'");
    target.titleHot = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.title_news, "field 'titleNews'");
    target.titleNews = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.action_alert_view, "field 'actionAlertView'");
    target.actionAlertView = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.action_edit_view, "field 'actionEditView'");
    target.actionEditView = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.action_title_view, "field 'actionTitleView'");
    target.actionTitleView = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.action_pop_checkbox, "field 'actionPopCheckbox'");
    target.actionPopCheckbox = (android.widget.ImageView) view;
    // barHot and barNews are plain View fields, so they take the found view without a cast.
    view = finder.findRequiredView(source, R.id.bar_hot, "field 'barHot'");
    target.barHot = view;
    view = finder.findRequiredView(source, R.id.bar_news, "field 'barNews'");
    target.barNews = view;
  }

  /**
   * Nulls exactly the fields that inject set; the fragment must not touch them again until inject
   * runs.
   */
  public static void reset(me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoFragment target) {
    target.neardynamic_big_layout = null;
    target.dyanmiccomment_layout = null;
    target.dyanmiccomment_pop_et = null;
    target.dyanmiccomment_pop_send_btn = null;
    target.anonymoustucao_checkbox = null;
    target.viewPager = null;
    target.neardynamic_tackphoto = null;
    target.titleHot = null;
    target.titleNews = null;
    target.actionAlertView = null;
    target.actionEditView = null;
    target.actionTitleView = null;
    target.actionPopCheckbox = null;
    target.barHot = null;
    target.barNews = null;
  }
}
