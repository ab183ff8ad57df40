/*
 * Binds the refresh layout and list of MyCounselorActivity to the comment_prv and comment_list
 * fields by resource id, and reset nulls both.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class MyCounselorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyCounselorActivity target, Object source) {
    View view;
    // Each id is looked up in source, and the quoted string names the field in ButterKnife's error
    // for a missing view.
    view = finder.findRequiredView(source, R.id.comment_prv, "field 'comment_prv'");
    target.comment_prv = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'comment_list'");
    target.comment_list = (ListView) view;
  }

  public static void reset(MyCounselorActivity target) {
    target.comment_prv = null;
    target.comment_list = null;
  }
}
