/*
 * Fills the two TextView fields of a CommentPendingViewHolder from views found by id in the given
 * source, which is the item view passed by the holder's constructor. reset sets both fields back
 * to null.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class CommentPendingListActivity$CommentPendingViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.ui.CommentPendingListActivity.CommentPendingViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_content_txt, "field 'commentContentTxt'");
    target.commentContentTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_date_txt, "field 'commentDateTxt'");
    target.commentDateTxt = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.advice.ui.CommentPendingListActivity.CommentPendingViewHolder target) {
    target.commentContentTxt = null;
    target.commentDateTxt = null;
  }
}
