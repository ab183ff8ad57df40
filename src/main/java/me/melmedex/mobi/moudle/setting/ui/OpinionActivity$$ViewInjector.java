/*
 * Binds the feedback text field and the remaining-characters label into the activity's fields.
 * findRequiredView fails when either ID is missing, and reset nulls both.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class OpinionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OpinionActivity target, Object source) {
    View view;
    // The text names the field in the error raised when this ID is absent from the layout.
    view = finder.findRequiredView(source, R.id.opinion_ed, "field 'opinion_ed'");
    target.opinion_ed = (EditText) view;
    view = finder.findRequiredView(source, R.id.opinion_tv, "field 'opinion_tv'");
    target.opinion_tv = (TextView) view;
  }

  public static void reset(OpinionActivity target) {
    target.opinion_ed = null;
    target.opinion_tv = null;
  }
}
