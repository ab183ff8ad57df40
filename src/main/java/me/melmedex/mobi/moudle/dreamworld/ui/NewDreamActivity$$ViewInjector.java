/*
 * Binds the compose screen's two EditText fields, edit_dream and edit_reality, by id from the
 * given source; findRequiredView throws if either is missing, and reset nulls both references.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class NewDreamActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.dreamworld.ui.NewDreamActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_dream, "field 'edit_dream'");
    target.edit_dream = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_reality, "field 'edit_reality'");
    target.edit_reality = (EditText) view;
  }

  public static void reset(me.melmedex.mobi.moudle.dreamworld.ui.NewDreamActivity target) {
    target.edit_dream = null;
    target.edit_reality = null;
  }
}
