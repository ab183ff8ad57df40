/*
 * Binds the four views of the comment fragment's layout to its fields, and clears them again.
 * inject looks up each id in source as a required view and casts it to the field's type. reset
 * nulls the same four fields.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class CounselorCommentFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the layout
   * must hold all four ids. A view of another class fails at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.counselor.ui.CounselorCommentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.counselor_comment_prv, "field 'counselor_comment_prv'");
    target.counselor_comment_prv = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.counselor_comment_list, "field 'counselor_comment_list'");
    target.counselor_comment_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.counselor_comment_nullview, "field 'counselor_comment_nullview'");
    target.counselor_comment_nullview = (ImageView) view;
    view = finder.findRequiredView(source, R.id.counselor_comment_layout, "field 'counselor_comment_layout'");
    target.counselor_comment_layout = (LinearLayout) view;
  }

  public static void reset(me.melmedex.mobi.moudle.counselor.ui.CounselorCommentFragment target) {
    target.counselor_comment_prv = null;
    target.counselor_comment_list = null;
    target.counselor_comment_nullview = null;
    target.counselor_comment_layout = null;
  }
}
