/*
 * Binds the application message field and its remaining-count label for ButterKnife.inject(this),
 * and nulls both again in reset.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class GroupContentInputActivity$$ViewInjector {
  /**
   * A layout missing either id fails with the quoted field description, and the casts expect an
   * EditText and a TextView.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.group.ui.GroupContentInputActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_content, "field 'group_content'");
    target.group_content = (EditText) view;
    view = finder.findRequiredView(source, R.id.groupcontent_textnum, "field 'groupcontent_textnum'");
    target.groupcontent_textnum = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.group.ui.GroupContentInputActivity target) {
    target.group_content = null;
    target.groupcontent_textnum = null;
  }
}
