/*
 * Fills the four row views of one consultant-list ViewHolder from its item layout, and clears them
 * again. inject finds each id in source, casts the view to its field's type and assigns it; reset
 * sets the same four fields back to null.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.melmedex.mobi.R;

public class ReserveListConsultantActivity$RecyclerViewAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from source, quoting the field in its message, and
   * a view of another class makes the cast throw ClassCastException. The info view must be a
   * RadioButton because the adapter calls setChecked on it.
   */
  public static void inject(ButterKnife.Finder finder, final ReserveListConsultantActivity.RecyclerViewAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserve_list_consultant_item_time, "field 'mReserveListConsultantItemTime'");
    target.mReserveListConsultantItemTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_list_consultant_item_state, "field 'mReserveListConsultantItemState'");
    target.mReserveListConsultantItemState = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_list_consultant_item_info, "field 'mReserveListConsultantItemInfo'");
    target.mReserveListConsultantItemInfo = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.reserve_list_consultant_item_question, "field 'mReserveListConsultantItemQuestion'");
    target.mReserveListConsultantItemQuestion = (TextView) view;
  }

  public static void reset(ReserveListConsultantActivity.RecyclerViewAdapter.ViewHolder target) {
    target.mReserveListConsultantItemTime = null;
    target.mReserveListConsultantItemState = null;
    target.mReserveListConsultantItemInfo = null;
    target.mReserveListConsultantItemQuestion = null;
  }
}
