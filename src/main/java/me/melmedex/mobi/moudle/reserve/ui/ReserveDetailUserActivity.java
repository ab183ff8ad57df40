/*
 * Shows one reservation order to the user who booked it and lets them pay for it, cancel it or
 * comment on the counselor. onCreate sets the layout, binds the views, takes the order passed in
 * the intent and requests its full detail. The reply replaces that order; fetchData then copies
 * its fields into the views, and checkState marks the progress steps and picks the visible
 * buttons. Paying starts with a balance check, and a shortfall sends the user to top-up with
 * request code 200, whose OK result returns through onActivityResult to makePayment. The shared
 * item field supplies the order id, counselor id and fee to every request.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.Webcall;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCommentActivity;
import me.melmedex.mobi.moudle.currency.ui.TopupStep1Activity;
import me.melmedex.mobi.moudle.reserve.bean.ReserveUserItem;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

/**
 * Acts as its own click listener for the three action buttons, and onClick tells them apart by
 * view id.
 */
public class ReserveDetailUserActivity extends QjActivity implements
		View.OnClickListener {
	/**
	 * Each field is assigned by the generated view injector when ButterKnife.inject runs in
	 * onCreate, so all of them are null before that call.
	 */
	@InjectView(R.id.reserve_detail_step1)
	TextView reserveDetailStep1;
	@InjectView(R.id.reserve_detail_step_divider1)
	ImageView reserveDetailStepDivider1;
	@InjectView(R.id.reserve_detail_step2)
	TextView reserveDetailStep2;
	@InjectView(R.id.reserve_detail_step_divider2)
	ImageView reserveDetailStepDivider2;
	@InjectView(R.id.reserve_detail_step3)
	TextView reserveDetailStep3;
	@InjectView(R.id.reserve_detail_step_divider3)
	ImageView reserveDetailStepDivider3;
	@InjectView(R.id.reserve_detail_step4)
	TextView reserveDetailStep4;
	@InjectView(R.id.reserve_detail_avatar)
	SimpleDraweeView reserveDetailAvatar;
	@InjectView(R.id.reserve_detail_name)
	TextView reserveDetailName;
	@InjectView(R.id.reserve_detail_consulant_cnt)
	TextView reserveDetailConsulantCnt;
	@InjectView(R.id.reserve_detail_date)
	TextView reserveDetailDate;
	@InjectView(R.id.reserve_detail_confirm_date)
	TextView reserveDetailConfirmDate;
	@InjectView(R.id.reserve_detail_fee)
	TextView reserveDetailFee;
	@InjectView(R.id.reserve_detail_content)
	TextView reserveDetailContent;
	@InjectView(R.id.reserve_payment_btn)
	Button reservePaymentBtn;
	@InjectView(R.id.reserve_cancel_btn)
	Button reserveCancelBtn;
	@InjectView(R.id.reserve_comment_btn)
	Button reserveCommentBtn;

	/**
	 * Starts as the order passed under the "data" extra and is replaced by the server's copy once
	 * loadData succeeds; the click handlers read whichever copy is current. It must be non-null
	 * before loadData runs, because the request reads its id at once.
	 */
	ReserveUserItem item;

	@Override
	protected void initActionBar() {
		setActionTitle("订单详情");
		enableActionBackBtn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_detail_user_layout);
		// Must follow setContentView because the injector looks up views in the layout just set;
		// init and loadData come after it because they use the bound views and item.
		ButterKnife.inject(this);
		init();
		loadData();

	}

	private void init() {
		// The caller has to put a ReserveUserItem under the key "data", since any other
		// Serializable type fails this cast.
		item = (ReserveUserItem) getIntent().getSerializableExtra("data");
		reservePaymentBtn.setOnClickListener(this);
		reserveCancelBtn.setOnClickListener(this);
		reserveCommentBtn.setOnClickListener(this);
	}

	private void loadData() {
		String url = SystemConfig.BASEURL + "/consultant/reserveOrderDetail";
		Map<String, Object> params = new HashMap<String, Object>();
		// The detail request sends only the order id, and the type token makes the network layer
		// parse the reply as a result wrapping a ReserveUserItem.
		params.put("id", item.getId());
		Net.with(this).fetch(
				url,
				params,
				new TypeToken<QjResult<ReserveUserItem>>() {
				},
				new QJNetUICallback<QjResult<ReserveUserItem>>(this) {

					@Override
					public void onSuccess(QjResult<ReserveUserItem> result) {
						// Keeps the server's copy rather than the one from the intent, so the fee,
						// counselor id and state used later all come from this reply.
						item = result.getResults();
						fetchData();

					}

				});
	}

	private void fetchData() {
		reserveDetailAvatar.setImageURI(Uri.parse(item.getCavatar()));
		reserveDetailName.setText(item.getCnickname());
		// %s takes the count whatever its type; a count of 12 reads "12人已咨询过".
		reserveDetailConsulantCnt.setText(String.format("%s人已咨询过",
				item.getConsultantCnt()));
		reserveDetailDate.setText(item.getReserveDateLabel() + " "
				+ item.getReserveTimeLabel());
		reserveDetailConfirmDate.setText(item.getConfirmDtLabel());
		// A fee of 50 shows as "￥50".
		reserveDetailFee.setText(String.format("￥%s", item.getFee()));
		reserveDetailContent.setText(item.getContent());
		checkState(item.getState());
	}

	/**
	 * Lights the progress bar for the given order state, with steps counted from the first. Every
	 * known state lights step 1. PENDING_CONFIRM lights up to step 2, PENDING_ADVISORY up to step
	 * 3 and FINISHED up to step 4. CANCELLED, EXPIRED and REFUNDED light only step 1. A null or
	 * unknown state changes only the buttons. The highlights are only switched on, so a later call
	 * keeps the steps an earlier call lit; the buttons are hidden first and then only those that
	 * the state offers are shown.
	 */
	private void checkState(String state) {
		reserveCancelBtn.setVisibility(View.GONE);
		reservePaymentBtn.setVisibility(View.GONE);
		reserveCommentBtn.setVisibility(View.GONE);
		if ("PENDING_PAYMENT".equals(state)) {
			Drawable step1_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_create_a);
			// setCompoundDrawables draws a drawable inside its own bounds, so without this call
			// the icon would have zero size; each icon is sized to its minimum width and height.
			step1_drawable_a.setBounds(0, 0,
					step1_drawable_a.getMinimumWidth(),
					step1_drawable_a.getMinimumHeight());
			// The second argument is the top slot, so the lit icon sits above the step's label.
			reserveDetailStep1.setCompoundDrawables(null, step1_drawable_a,
					null, null);
			reserveDetailStepDivider1.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			// Only this unpaid state shows the cancel and pay buttons, and this branch leaves the
			// step-1 text color as it is.
			reserveCancelBtn.setVisibility(View.VISIBLE);
			reservePaymentBtn.setVisibility(View.VISIBLE);
		} else if ("PENDING_CONFIRM".equals(state)) {
			Drawable step1_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_create_a);
			Drawable step2_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_payment_a);
			step1_drawable_a.setBounds(0, 0,
					step1_drawable_a.getMinimumWidth(),
					step1_drawable_a.getMinimumHeight());
			step2_drawable_a.setBounds(0, 0,
					step2_drawable_a.getMinimumWidth(),
					step2_drawable_a.getMinimumHeight());
			reserveDetailStep1.setCompoundDrawables(null, step1_drawable_a,
					null, null);
			reserveDetailStepDivider1.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep1.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
			reserveDetailStep2.setCompoundDrawables(null, step2_drawable_a,
					null, null);
			reserveDetailStepDivider2.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep2.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));

		} else if ("CANCELLED".equals(state)) {
			// Shows no button, like EXPIRED and REFUNDED below.
			Drawable step1_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_create_a);
			step1_drawable_a.setBounds(0, 0,
					step1_drawable_a.getMinimumWidth(),
					step1_drawable_a.getMinimumHeight());
			reserveDetailStep1.setCompoundDrawables(null, step1_drawable_a,
					null, null);
			reserveDetailStepDivider1.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep1.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
		} else if ("PENDING_ADVISORY".equals(state)) {
			Drawable step1_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_create_a);
			step1_drawable_a.setBounds(0, 0,
					step1_drawable_a.getMinimumWidth(),
					step1_drawable_a.getMinimumHeight());
			Drawable step2_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_payment_a);
			step2_drawable_a.setBounds(0, 0,
					step2_drawable_a.getMinimumWidth(),
					step2_drawable_a.getMinimumHeight());
			Drawable step3_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_confirm_a);
			step3_drawable_a.setBounds(0, 0,
					step3_drawable_a.getMinimumWidth(),
					step3_drawable_a.getMinimumHeight());
			reserveDetailStep1.setCompoundDrawables(null, step1_drawable_a,
					null, null);
			reserveDetailStepDivider1.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep1.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
			reserveDetailStep2.setCompoundDrawables(null, step2_drawable_a,
					null, null);
			reserveDetailStepDivider2.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep2.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
			reserveDetailStep3.setCompoundDrawables(null, step3_drawable_a,
					null, null);
			reserveDetailStepDivider3.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep3.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
			// The comment button appears only in this state; FINISHED shows no button at all.
			reserveCommentBtn.setVisibility(View.VISIBLE);

		} else if ("EXPIRED".equals(state)) {
			Drawable step1_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_create_a);
			step1_drawable_a.setBounds(0, 0,
					step1_drawable_a.getMinimumWidth(),
					step1_drawable_a.getMinimumHeight());
			reserveDetailStep1.setCompoundDrawables(null, step1_drawable_a,
					null, null);
			reserveDetailStepDivider1.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep1.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
		} else if ("REFUNDED".equals(state)) {
			Drawable step1_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_create_a);
			step1_drawable_a.setBounds(0, 0,
					step1_drawable_a.getMinimumWidth(),
					step1_drawable_a.getMinimumHeight());
			reserveDetailStep1.setCompoundDrawables(null, step1_drawable_a,
					null, null);
			reserveDetailStepDivider1.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep1.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
		} else if ("FINISHED".equals(state)) {
			Drawable step1_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_create_a);
			step1_drawable_a.setBounds(0, 0,
					step1_drawable_a.getMinimumWidth(),
					step1_drawable_a.getMinimumHeight());
			Drawable step2_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_payment_a);
			step2_drawable_a.setBounds(0, 0,
					step2_drawable_a.getMinimumWidth(),
					step2_drawable_a.getMinimumHeight());
			Drawable step3_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_confirm_a);
			step3_drawable_a.setBounds(0, 0,
					step3_drawable_a.getMinimumWidth(),
					step3_drawable_a.getMinimumHeight());
			Drawable step4_drawable_a = getResources().getDrawable(
					R.drawable.reserve_step_finish_a);
			step4_drawable_a.setBounds(0, 0,
					step4_drawable_a.getMinimumWidth(),
					step4_drawable_a.getMinimumHeight());
			reserveDetailStep1.setCompoundDrawables(null, step1_drawable_a,
					null, null);
			reserveDetailStepDivider1.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep1.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
			reserveDetailStep2.setCompoundDrawables(null, step2_drawable_a,
					null, null);
			reserveDetailStepDivider2.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep2.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
			reserveDetailStep3.setCompoundDrawables(null, step3_drawable_a,
					null, null);
			reserveDetailStepDivider3.setImageDrawable(getResources()
					.getDrawable(R.drawable.reserve_step_line_a));
			reserveDetailStep3.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
			// The last step has no divider after it, so only its icon and text color change.
			reserveDetailStep4.setCompoundDrawables(null, step4_drawable_a,
					null, null);
			reserveDetailStep4.setTextColor(getResources().getColor(
					R.color.reserve_step_focus));
		}

	}

	@Override
	public void onClick(View v) {
		// An id not listed here reaches default and does nothing.
		switch (v.getId()) {

		case R.id.reserve_payment_btn:
			checkPayment();
			break;
		case R.id.reserve_cancel_btn:
			cancelReserve();
			break;
		case R.id.reserve_comment_btn:
			Bundle bundle = new Bundle();
			// The comment screen gets the counselor's user id from item under the key
			// "counselorId".
			bundle.putString("counselorId", item.getCuserid());
			IntentHelper.getInstance(this).gotoActivity(CounselorCommentActivity.class, bundle);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 200 is the request code checkPayment uses to open top-up, so a successful top-up goes on
		// to payment without a second dialog. A cancelled top-up, or any other request code, does
		// nothing.
		if (Activity.RESULT_OK == resultCode && 200 == requestCode) {
			makePayment();
		}
	}

	/**
	 * 检查用户余额是否充足
	 */
	private void checkPayment() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The balance check sends the user id, the counselor id, the fixed call type "reserve" and
		// the order fee, and the reply is parsed as a Webcall.
		params.put("userid", QJAccountUtil.getUserId(ReserveDetailUserActivity.this));
		params.put("consultantid", item.getCuserid());
		params.put("callType", "reserve");
		params.put("fee", item.getFee());
		String url = SystemConfig.BASEURL + "/consultant/checkBalance";

		Net.with(this).fetch(
				url,
				params,
				new TypeToken<QjResult<Webcall>>() {
				},
				new QJNetUICallback<QjResult<Webcall>>(
						ReserveDetailUserActivity.this) {
					@Override
					public void onSuccess(QjResult<Webcall> result) {
						// The balance arrives as a string, and parseInt throws
						// NumberFormatException unless it is a whole number. A negative value is
						// the amount still missing: "-30" shows 30 in the dialog and passes "30"
						// to top-up.
						final Integer balance=Integer.parseInt(  result.getResults().getBalance());
						if(balance<0){
							ConfirmDialog.getInstance(ReserveDetailUserActivity.this).show(
									"本次预约您还需支付" +Math.abs( balance )+ "元", new ConfirmDialog.ConfirmListener() {

										@Override
										public void onOK(ConfirmDialog dialog,View v) {
											super.onOK( dialog, v );
											final Intent intent=new Intent(ReserveDetailUserActivity.this, TopupStep1Activity.class );
											// The top-up screen receives the shortfall as a string
											// under the key "money".
											intent.putExtra( "money", String.valueOf( Math.abs( balance ) ) );
											// Request code 200 is the value onActivityResult
											// checks before it calls makePayment.
											startActivityForResult( intent, 200 );
										}
										
									});
						}else{
							// A balance of zero or more takes this branch: the dialog names the
							// fee from item, and OK pays at once.
							ConfirmDialog.getInstance(ReserveDetailUserActivity.this).show(
									"本次预约将扣除您余额"
											+ item.getFee() + "元",
									new ConfirmDialog.ConfirmListener() {
										@Override
										public void onOK(ConfirmDialog dialog,
												View v) {
											super.onOK(dialog, v);
											makePayment();
										}

									});
						}


					}
				});

	}

	/**
	 * 预约付款
	 */
	private void makePayment() {
		String url = SystemConfig.BASEURL
				+ "/consultant/consultantReservePayment";
		Map<String, Object> params = new HashMap<String, Object>();
		// Pays with the same user, counselor and fee as the balance check, plus the order id.
		params.put("userid", QJAccountUtil.getUserId(ReserveDetailUserActivity.this));
		params.put("consultantid", item.getCuserid());
		params.put("orderid", item.getId());
		params.put("fee", item.getFee());
		Net.with(this)
				.fetch(
						url,
						params,
						new TypeToken<QjResult<Object>>() {
						},
						new QJNetUICallback<QjResult<Object>>(this) {
							@Override
							public void onSuccess(QjResult<Object> result) {
								// On success the screen updates in place instead of reloading:
								// checkState hides the pay and cancel buttons and lights steps 1
								// and 2, while item keeps its old state value.
								checkState("PENDING_CONFIRM");
							}
						});
	}

	private void cancelReserve() {
		// Nothing is sent until the user presses OK; the request then carries the order id and the
		// current user's id.
		ConfirmDialog.getInstance(this).show("取消提醒", "是否取消当前订单？",
				new ConfirmDialog.ConfirmListener() {
					@Override
					public void onOK(ConfirmDialog dialog, View v) {
						String url = SystemConfig.BASEURL
								+ "/consultant/cancelReserve";
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("id", item.getId());
						params.put("userid",
								QJAccountUtil.getUserId(ReserveDetailUserActivity.this));
						Net.with(ReserveDetailUserActivity.this)
								.fetch(url,
										params,
										new TypeToken<QjResult<Object>>() {
										},
										new QJNetUICallback<QjResult<Object>>(
												ReserveDetailUserActivity.this) {
											@Override
											public void onSuccess(
													QjResult<Object> result) {
												super.onSuccess(result);
												ToastUtil.showToast(ReserveDetailUserActivity.this, "订单已取消");
												// After the toast the activity closes, so the
												// cancelled order no longer stays on screen.
												finish();
											}
										});
					}
				});
	}

}
