/*
 * Generated ButterKnife binder for DreamDetailActivity. inject looks up each of the five views by
 * resource id through the Finder, casts it to the field's type and stores it on the target. reset
 * sets the same fields back to null.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.widget.PullToRefreshView;

public class DreamDetailActivity$$ViewInjector {
  @SuppressWarnings("UnusedDeclaration")
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.ui.DreamDetailActivity target, Object source) {
    View view;
    // findRequiredView takes the field name as a description, so a missing id fails at inject time
    // with that name. It does not fail later as a null field.
    view = finder.findRequiredView(source, R.id.drean_pop_et, "field 'drean_pop_et'");
    target.drean_pop_et = (EditText) view;
    view = finder.findRequiredView(source, R.id.comment_send, "field 'comment_send'");
    target.comment_send = (TextView) view;
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.list_dream, "field 'list_dream'");
    target.list_dream = (ListView) view;
    view = finder.findRequiredView(source, R.id.dream_prv, "field 'dream_prv'");
    target.dream_prv = (PullToRefreshView) view;
  }

  @SuppressWarnings("UnusedDeclaration")
  public static void reset(me.melmedex.mobi.moudle.dreamworld.ui.DreamDetailActivity target) {
    // Clears every field inject set, so the activity holds no views after reset.
    target.drean_pop_et = null;
    target.comment_send = null;
    target.comment_layout = null;
    target.list_dream = null;
    target.dream_prv = null;
  }
}
