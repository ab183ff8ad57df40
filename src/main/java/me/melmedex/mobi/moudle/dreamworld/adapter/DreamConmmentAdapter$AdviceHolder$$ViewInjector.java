/*
 * Binds five widgets of a comment row (avatar, name, date, comment count and content) into
 * DreamConmmentAdapter.AdviceHolder by id, casting each to its field type. reset nulls them all.
 * inject must run before populateView reads these fields, and findRequiredView reports a missing
 * id with the field description given here.
 */
package me.melmedex.mobi.moudle.dreamworld.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

public class DreamConmmentAdapter$AdviceHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.adapter.DreamConmmentAdapter.AdviceHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_self, "field 'avatar_self'");
    target.avatar_self = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.dream_name, "field 'dream_name'");
    target.dream_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.dream_date, "field 'dream_date'");
    target.dream_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_count, "field 'comment_count'");
    target.comment_count = (TextView) view;
    view = finder.findRequiredView(source, R.id.dream_content, "field 'dream_content'");
    target.dream_content = (TextView) view;
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  public static void reset(me.melmedex.mobi.moudle.dreamworld.adapter.DreamConmmentAdapter.AdviceHolder target) {
    target.avatar_self = null;
    target.dream_name = null;
    target.dream_date = null;
    target.comment_count = null;
    target.dream_content = null;
  }
}
