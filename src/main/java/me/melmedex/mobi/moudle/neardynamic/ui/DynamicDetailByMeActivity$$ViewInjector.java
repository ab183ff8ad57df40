/*
 * Binds eight view fields of DynamicDetailByMeActivity to views found through a ButterKnife
 * finder, and clears them again. inject looks up each id, casts the view to the field's type and
 * stores it. reset sets the same eight fields to null. inject has to run after the layout holding
 * these ids exists and before the activity reads any of the fields.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class DynamicDetailByMeActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at once, and the error names the
   * field from the description string. Several descriptions differ from their ids: for example,
   * the field comment_layout comes from id dyanmiccomment_layout. The lookups do not depend on
   * each other, so their order does not matter.
   */
  public static void inject(ButterKnife.Finder finder, final DynamicDetailByMeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamicdetailbyme_pulltorefreshview, "field 'dynamicdetailbyme_pulltorefreshview'");
    target.dynamicdetailbyme_pulltorefreshview = (RentaTraRefreshLayout) view;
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
   * Nulls the same eight fields that inject sets. After this call, any code in the target that
   * touches them gets a NullPointerException until inject runs again.
   */
  public static void reset(DynamicDetailByMeActivity target) {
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
