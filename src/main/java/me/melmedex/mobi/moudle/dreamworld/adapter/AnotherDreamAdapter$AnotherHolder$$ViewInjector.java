/*
 * Binds the seven widgets of a dream row to the fields of AnotherDreamAdapter.AnotherHolder, and
 * clears them again. inject looks up each id in the source view, casts the view to the field's
 * type and stores it, so it must run before populateView reads the fields. reset sets every field
 * back to null.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class AnotherDreamAdapter$AnotherHolder$$ViewInjector {
  /**
   * Each lookup passes a description naming the field, which findRequiredView puts in the error it
   * raises when the id is absent. A widget of another class fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.adapter.AnotherDreamAdapter.AnotherHolder target, Object source) {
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

  public static void reset(me.melmedex.mobi.moudle.dreamworld.adapter.AnotherDreamAdapter.AnotherHolder target) {
    target.dream_date = null;
    target.dream_content = null;
    target.comment_count = null;
    target.comment_layout = null;
    target.avatar_comment = null;
    target.comment_userName = null;
    target.comment_content = null;
  }
}
