/*
 * Binds the gift board activity's four views from the given source into its fields, and reset sets
 * the same fields back to null. Each view comes from the finder's required-view lookup, with the
 * quoted field name passed to that lookup, so the layout holding these ids must already be in
 * place when inject runs.
 */
package me.melmedex.mobi.moudle.radio;

import android.view.View;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class RadioLiveGiftBoardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.radio.RadioLiveGiftBoardActivity target, Object source) {
    View view;
    // Each cast assumes the view under that id has the field's type; a view of another type fails
    // with a ClassCastException at inject time.
    view = finder.findRequiredView(source, R.id.radio_live_gift_board_refresh, "field 'radioLiveGiftBoardRefresh'");
    target.radioLiveGiftBoardRefresh = (org.rentatra.framework.widget.refresh.RentaTraRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_count, "field 'radioLiveGiftCount'");
    target.radioLiveGiftCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_board_list, "field 'radioLiveGiftBoardList'");
    target.radioLiveGiftBoardList = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.radio_live_gift_close_btn, "field 'radioLiveGiftCloseBtn'");
    target.radioLiveGiftCloseBtn = (android.widget.ImageButton) view;
  }

  public static void reset(me.melmedex.mobi.moudle.radio.RadioLiveGiftBoardActivity target) {
    target.radioLiveGiftBoardRefresh = null;
    target.radioLiveGiftCount = null;
    target.radioLiveGiftBoardList = null;
    target.radioLiveGiftCloseBtn = null;
  }
}
