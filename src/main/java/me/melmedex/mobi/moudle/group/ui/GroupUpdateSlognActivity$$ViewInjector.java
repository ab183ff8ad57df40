/*
 * Binds the slogan edit box and the remaining-character label of GroupUpdateSlognActivity from a
 * view source into its fields, and clears both fields on reset.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class GroupUpdateSlognActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.GroupUpdateSlognActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.groupupdate_content, "field 'groupupdate_content'");
    target.groupupdate_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.groupupdate_textnum, "field 'groupupdate_textnum'");
    target.groupupdate_textnum = (TextView) view;
  }

  /**
   * Releases both view references.
   */
  public static void reset(me.melmedex.mobi.moudle.group.ui.GroupUpdateSlognActivity target) {
    target.groupupdate_content = null;
    target.groupupdate_textnum = null;
  }
}
