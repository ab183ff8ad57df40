/*
 * Fills the six views of one user reservation row from its item layout. inject finds each id in
 * source, casts the view to its field's type and stores it, and reset clears all six fields.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;

public class ReserveListUserActivity$ReserveListViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when the row layout lacks one of these ids. The avatar must be a
   * SimpleDraweeView because the adapter loads it with setImageURI, and the others must be
   * TextViews for setText.
   */
  public static void inject(ButterKnife.Finder finder, final ReserveListUserActivity.ReserveListViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserve_item_avatar, "field 'reserveItemAvatar'");
    target.reserveItemAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.reserve_item_name, "field 'reserveItemName'");
    target.reserveItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_item_consultant_cnt, "field 'reserveItemConsultantCnt'");
    target.reserveItemConsultantCnt = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_item_content, "field 'reserveItemContent'");
    target.reserveItemContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_item_fee, "field 'reserveItemFee'");
    target.reserveItemFee = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_item_state, "field 'reserveItemState'");
    target.reserveItemState = (TextView) view;
  }

  public static void reset(ReserveListUserActivity.ReserveListViewHolder target) {
    target.reserveItemAvatar = null;
    target.reserveItemName = null;
    target.reserveItemConsultantCnt = null;
    target.reserveItemContent = null;
    target.reserveItemFee = null;
    target.reserveItemState = null;
  }
}
