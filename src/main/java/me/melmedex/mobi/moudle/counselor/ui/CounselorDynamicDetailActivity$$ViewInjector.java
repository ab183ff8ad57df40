/*
 * Binds the detail screen's eleven layout views into the matching fields of a
 * CounselorDynamicDetailActivity and clears them again; the activity's onCreate calls
 * ButterKnife.inject, which runs inject here before the activity touches any of these fields.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;

public class CounselorDynamicDetailActivity$$ViewInjector {

  /**
   * Looks up each id in source through the finder and casts it to the field's type; the quoted
   * text names the field in the finder's error if a required view is absent. Note that
   * comment_layout, comment_pop_et and comment_pop_send_btn are bound to ids spelled with the
   * dyanmiccomment prefix.
   */
  public static void inject(ButterKnife.Finder finder, final CounselorDynamicDetailActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.dynamicdetailbyme_pulltorefreshview, "field 'dynamicdetailbyme_pulltorefreshview'");
    target.dynamicdetailbyme_pulltorefreshview = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.dynamicdetailbyme_list, "field 'dynamicdetailbyme_list'");
    target.dynamicdetailbyme_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.bottom_praise, "field 'bottom_praise'");
    target.bottom_praise = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom_share, "field 'bottom_share'");
    target.bottom_share = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom_report, "field 'bottom_report'");
    target.bottom_report = (TextView) view;
    view = finder.findRequiredView(source, R.id.bottom_comment, "field 'bottom_comment'");
    target.bottom_comment = (TextView) view;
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
  }

  /**
   * Nulls exactly the fields inject set, so the target holds no references to views from a
   * discarded layout.
   */
  public static void reset(CounselorDynamicDetailActivity target) {
    target.dynamicdetailbyme_pulltorefreshview = null;
    target.dynamicdetailbyme_list = null;
    target.bottom_praise = null;
    target.bottom_share = null;
    target.bottom_report = null;
    target.bottom_comment = null;
    target.comment_layout = null;
    target.comment_pop_et = null;
    target.comment_pop_send_btn = null;
    target.dynamic_bottom_layout = null;
    target.big_layout = null;
  }
}
