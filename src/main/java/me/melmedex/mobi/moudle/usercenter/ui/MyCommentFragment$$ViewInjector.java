/*
 * Binds the refresh layout and list of MyCommentFragment to its fields from the fragment's
 * inflated view, and reset nulls both fields.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class MyCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCommentFragment target, Object source) {
    View view;
    // The ids are looked up in source, which is the view passed to ButterKnife.inject; the quoted
    // text names the field if the view is missing.
    view = finder.findRequiredView(source, R.id.my_comment_layout, "field 'myCommentLayout'");
    target.myCommentLayout = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.my_comment_list, "field 'myCommentList'");
    target.myCommentList = (ListView) view;
  }

  public static void reset(MyCommentFragment target) {
    target.myCommentLayout = null;
    target.myCommentList = null;
  }
}
