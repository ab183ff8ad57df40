/*
 * Binds the row view holder's checkText field: inject looks up the required checkText view in the
 * given source and casts it to TextView, and reset sets the field back to null.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class OnymWordActivity$OnymListAdapter$ReplyViewHoldler$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.chat.ui.OnymWordActivity.OnymListAdapter.ReplyViewHoldler target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkText, "field 'checkText'");
    target.checkText = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.chat.ui.OnymWordActivity.OnymListAdapter.ReplyViewHoldler target) {
    target.checkText = null;
  }
}
