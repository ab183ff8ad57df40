/*
 * Copies the two required views of the complaints screen from an inflated layout into its fields,
 * and sets them back to null on reset. findRequiredView fails through the finder if either id is
 * missing.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.takepic.view.NoScrollGridView;

public class ChatComplaintsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.chat.ui.ChatComplaintsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complaints_edit, "field 'mEditTextComplaints'");
    target.mEditTextComplaints = (EditText) view;
    view = finder.findRequiredView(source, R.id.complaints_noscrollgridview, "field 'mNoScrollGridView'");
    target.mNoScrollGridView = (NoScrollGridView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.chat.ui.ChatComplaintsActivity target) {
    target.mEditTextComplaints = null;
    target.mNoScrollGridView = null;
  }
}
