/*
 * Copies the activity's seventeen view references out of a layout and clears them again. inject
 * looks up each id through the ButterKnife Finder, casts the view to its field's declared type and
 * stores it in the activity's package-private field; reset sets the same seventeen fields to null.
 * ButterKnife.inject(this) in ReserveCommitActivity.onCreate runs after setContentView, so that
 * layout must already contain every id listed here.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import me.melmedex.mobi.R;

import org.angmarch.views.NiceSpinner;

/**
 * 请勿修改该类
 *
 */
public class ReserveCommitActivity$$ViewInjector {
  /**
   * Each findRequiredView call throws, with a message naming the quoted field, when the id is
   * absent from source, so a missing id stops injection there instead of leaving a null field.
   * Each cast must match the widget class the layout uses for that id, or it throws
   * ClassCastException; for example reserve_commit_sex and reserve_commit_age must be NiceSpinner
   * views.
   */
  public static void inject(ButterKnife.Finder finder, final me.melmedex.mobi.moudle.reserve.ui.ReserveCommitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reserve_commit_btn, "field 'reserveCommentBtn'");
    target.reserveCommentBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.reserve_payment_btn, "field 'reservePaymentBtn'");
    target.reservePaymentBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_sex, "field 'mReserveCommitSex'");
    target.mReserveCommitSex = (NiceSpinner) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_phone, "field 'mReserveCommitPhone'");
    target.mReserveCommitPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_age, "field 'mReserveCommitAge'");
    target.mReserveCommitAge = (NiceSpinner) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_location, "field 'mReserveCommitLocation'");
    target.mReserveCommitLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_time, "field 'mReserveCommitTime'");
    target.mReserveCommitTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_question, "field 'mReserveCommitQuestion'");
    target.mReserveCommitQuestion = (EditText) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_scroll_view, "field 'mContentScrollView'");
    target.mContentScrollView = (ObservableScrollView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_index, "field 'mReserveCommitIndex'");
    target.mReserveCommitIndex = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_input, "field 'mReserveCommitInput'");
    target.mReserveCommitInput = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_money, "field 'mReserveCommitMoney'");
    target.mReserveCommitMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_avatar, "field 'mReserveCommitAvatar'");
    target.mReserveCommitAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_name, "field 'mReserveCommitName'");
    target.mReserveCommitName = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_city, "field 'mReserveCommitCity'");
    target.mReserveCommitCity = (TextView) view;
    view = finder.findRequiredView(source, R.id.reserve_commit_back_btn, "field 'mReserveCommitBackBtn'");
    target.mReserveCommitBackBtn = (ImageView) view;
    // content_head_view is the one id here without the reserve_commit_ or reserve_ prefix; the
    // activity recolors this header's background on every scroll.
    view = finder.findRequiredView(source, R.id.content_head_view, "field 'mContentHeadView'");
    target.mContentHeadView = (RelativeLayout) view;
  }

  /**
   * Clears exactly the fields inject sets, so the activity no longer holds these views; any use of
   * them afterwards throws NullPointerException until inject runs again.
   */
  public static void reset(me.melmedex.mobi.moudle.reserve.ui.ReserveCommitActivity target) {
    target.reserveCommentBtn = null;
    target.reservePaymentBtn = null;
    target.mReserveCommitSex = null;
    target.mReserveCommitPhone = null;
    target.mReserveCommitAge = null;
    target.mReserveCommitLocation = null;
    target.mReserveCommitTime = null;
    target.mReserveCommitQuestion = null;
    target.mContentScrollView = null;
    target.mReserveCommitIndex = null;
    target.mReserveCommitInput = null;
    target.mReserveCommitMoney = null;
    target.mReserveCommitAvatar = null;
    target.mReserveCommitName = null;
    target.mReserveCommitCity = null;
    target.mReserveCommitBackBtn = null;
    target.mContentHeadView = null;
  }
}
