/*
 * Binds the system-message row holder's content and time text views from its row view, and clears
 * both in reset. Both lookups are required, so a row layout missing either id fails when the
 * holder is built.
 */
package me.melmedex.mobi.moudle.systemessage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class SystemMessageAdapter$SystemMessageViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SystemMessageAdapter.SystemMessageViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.systemmessage_content, "field 'systemmessage_content'");
    target.systemmessage_content = (TextView) view;
    view = finder.findRequiredView(source, R.id.systemmessage_time, "field 'systemmessage_time'");
    target.systemmessage_time = (TextView) view;
  }

  public static void reset(SystemMessageAdapter.SystemMessageViewHolder target) {
    target.systemmessage_content = null;
    target.systemmessage_time = null;
  }
}
