/*
 * Binds the five views the chat session fragment uses. inject looks up each id in the source
 * through the ButterKnife Finder, which fails when a required view is absent, and casts it into
 * the matching target field. reset sets the same five fields back to null so the fragment keeps no
 * view references once its view is gone.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ChatSessionFragment$$ViewInjector {
  /**
   * A found view of the wrong type fails at its cast, so each id must name a view of the declared
   * field type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.chat.ui.ChatSessionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.reply_list, "field 'reply_list'");
    target.reply_list = (ListView) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.connect_state_container, "field 'connect_state_container'");
    target.connect_state_container = (LinearLayout) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.connect_state_fail_out, "field 'connect_state_fail_out'");
    target.connect_state_fail_out = (LinearLayout) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.connect_state_fail_net, "field 'connect_state_fail_net'");
    target.connect_state_fail_net = (LinearLayout) view;
    view = finder.findRequiredView(source, me.melmedex.mobi.R.id.connect_state_ing, "field 'connect_state_ing'");
    target.connect_state_ing = (LinearLayout) view;
  }

  /**
   * Must clear exactly the fields inject fills; a field added to inject but left out here keeps
   * its view referenced.
   */
  public static void reset(me.melmedex.mobi.moudle.chat.ui.ChatSessionFragment target) {
    target.reply_list = null;
    target.connect_state_container = null;
    target.connect_state_fail_out = null;
    target.connect_state_fail_net = null;
    target.connect_state_ing = null;
  }
}
