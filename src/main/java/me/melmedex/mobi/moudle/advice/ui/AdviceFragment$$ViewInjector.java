/*
 * Sets the fragment's four view fields from views found by id in the inflated layout, and clears
 * them again. inject has to run before the fragment uses any of those fields.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import me.melmedex.mobi.R;

import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;

public class AdviceFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout without any of these ids fails here, with the field name
   * in the message. Each cast assumes the view under that id has the field's type.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.advice.ui.AdviceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advice_list, "field 'advice_list'");
    target.advice_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.advice__prv, "field 'advice__prv'");
    target.advice__prv = (RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.action_avatar_view, "field 'actionAvatarView'");
    target.actionAvatarView = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.action_msg_view, "field 'actionMsgView'");
    target.actionMsgView = (TextView) view;
  }

  /**
   * Nulls the same four fields, so the fragment stops holding on to those views.
   */
  public static void reset(me.melmedex.mobi.moudle.advice.ui.AdviceFragment target) {
    target.advice_list = null;
    target.advice__prv = null;
    target.actionAvatarView = null;
    target.actionMsgView = null;
  }
}
