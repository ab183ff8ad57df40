/*
 * Binds the message row's single TextView: inject finds radio_live_msg_item_content in the source
 * and stores it in the holder's text field, and reset clears that field.
 */
package me.melmedex.mobi.moudle.radio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioMsgAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.adapter.RadioMsgAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_live_msg_item_content, "field 'text'");
    target.text = (TextView) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.adapter.RadioMsgAdapter.ViewHolder target) {
    target.text = null;
  }
}
