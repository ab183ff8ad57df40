/*
 * Binds CommentPendingListActivity's refresh layout and RecyclerView fields to views found by id,
 * casting each lookup to the field's type. reset clears both fields to null, so the activity no
 * longer holds those views.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class CommentPendingListActivity$$ViewInjector {
  /**
   * Both views are required. findRequiredView receives a field description to use if a view is
   * missing.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.ui.CommentPendingListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_pending_refresh, "field 'commentPendingRefresh'");
    target.commentPendingRefresh = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.comment_pending_list, "field 'commentPendingList'");
    target.commentPendingList = (RecyclerView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.advice.ui.CommentPendingListActivity target) {
    target.commentPendingRefresh = null;
    target.commentPendingList = null;
  }
}
