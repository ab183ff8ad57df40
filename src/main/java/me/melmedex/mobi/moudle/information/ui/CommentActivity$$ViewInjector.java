/*
 * Binds the five views that CommentActivity marks with @InjectView to their fields, and clears
 * them again; ButterKnife.inject(this) in the activity's onCreate runs inject.
 */
package me.melmedex.mobi.moudle.information.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class CommentActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with the quoted field description when
   * the id is absent from the layout. The view is then cast to the field's declared type, so the
   * layout view must be of that type.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.information.ui.CommentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comments_new_list, "field 'comments_new_list'");
    target.comments_new_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.comments_prv, "field 'comments_prv'");
    target.comments_prv = (PullToRefreshView) view;
    view = finder.findRequiredView(source, R.id.llll, "field 'llll'");
    target.llll = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.news_comment_et, "field 'news_comment_et'");
    target.news_comment_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.news_comment_send, "field 'news_comment_send'");
    target.news_comment_send = (TextView) view;
  }

  /**
   * Nulls the same five fields that inject set, so the activity no longer holds the views.
   */
  public static void reset(me.melmedex.mobi.moudle.information.ui.CommentActivity target) {
    target.comments_new_list = null;
    target.comments_prv = null;
    target.llll = null;
    target.news_comment_et = null;
    target.news_comment_send = null;
  }
}
