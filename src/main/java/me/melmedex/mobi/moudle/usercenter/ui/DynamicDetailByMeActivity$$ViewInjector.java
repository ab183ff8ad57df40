/*
 * Copies each required view of the detail screen into the matching DynamicDetailByMeActivity
 * field, and later clears those fields. inject asks the ButterKnife finder for each id in source
 * and casts the result to the field's widget type. ButterKnife's findRequiredView throws, naming
 * the quoted field, when an id is missing. reset nulls the same eight fields, so the activity no
 * longer holds the views.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;

public class DynamicDetailByMeActivity$$ViewInjector {
  /**
   * Each cast must match the widget class in the layout, or a ClassCastException is thrown here.
   * The comment-area ids use a dyanmiccomment_ prefix while their fields use comment_ names, so
   * the description string names the field rather than the id.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.usercenter.ui.DynamicDetailByMeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamicdetailbyme_pulltorefreshview, "field 'dynamicdetailbyme_pulltorefreshview'");
    target.dynamicdetailbyme_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.dynamicdetailbyme_list, "field 'dynamicdetailbyme_list'");
    target.dynamicdetailbyme_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.dyanmiccomment_layout, "field 'comment_layout'");
    target.comment_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.dyanmiccomment_pop_et, "field 'comment_pop_et'");
    target.comment_pop_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.dyanmiccomment_pop_send_btn, "field 'comment_pop_send_btn'");
    target.comment_pop_send_btn = (TextView) view;
    view = finder.findRequiredView(source, R.id.dynamic_bottom_layout, "field 'dynamic_bottom_layout'");
    target.dynamic_bottom_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.big_layout, "field 'big_layout'");
    target.big_layout = (QJMonitorSizeChangeLinearLayout) view;
    view = finder.findRequiredView(source, R.id.anonymoustucao_checkbox, "field 'anonymoustucao_checkbox'");
    target.anonymoustucao_checkbox = (CheckBox) view;
  }

  /**
   * Clears exactly the eight fields that inject sets. A field added to inject needs a matching
   * line here, or it keeps its view after reset.
   */
  public static void reset(me.melmedex.mobi.moudle.usercenter.ui.DynamicDetailByMeActivity target) {
    target.dynamicdetailbyme_pulltorefreshview = null;
    target.dynamicdetailbyme_list = null;
    target.comment_layout = null;
    target.comment_pop_et = null;
    target.comment_pop_send_btn = null;
    target.dynamic_bottom_layout = null;
    target.big_layout = null;
    target.anonymoustucao_checkbox = null;
  }
}
