/*
 * Binds the same seven widget ids as the other dream-row binder, but into
 * DreamWordAdapter.AnotherHolder. inject finds each view in source, casts it to the field's type
 * and assigns it, so it must run before populateView. reset sets each field back to null.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class DreamWordAdapter$AnotherHolder$$ViewInjector {
  /**
   * findRequiredView attaches the field description to the error it raises for a missing id. Each
   * cast fails if the layout declares a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.adapter.DreamWordAdapter.AnotherHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dream_date, "field 'dream_date'");
    target.dream_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.dream_content, "field 'dream_content'");
    target.dream_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_count, "field 'comment_count'");
    target.comment_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.avatar_comment, "field 'avatar_comment'");
    target.avatar_comment = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.comment_userName, "field 'comment_userName'");
    target.comment_userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_content, "field 'comment_content'");
    target.comment_content = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.dreamworld.adapter.DreamWordAdapter.AnotherHolder target) {
    target.dream_date = null;
    target.dream_content = null;
    target.comment_count = null;
    target.comment_layout = null;
    target.avatar_comment = null;
    target.comment_userName = null;
    target.comment_content = null;
  }
}
