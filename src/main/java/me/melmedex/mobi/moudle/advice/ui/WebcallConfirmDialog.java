/*
 * Shows a titleless confirmation dialog for a call with a consultant, filled from values set
 * through the setters before the dialog's view is created. onCreateView inflates the layout, binds
 * the widgets and runs init. init writes the name, avatar, phone number, highlighted fee and call
 * length, and registers this fragment as click listener for both buttons. Tapping the change
 * button, or the call button while no phone number is set, opens WebcallChangeMobileActivity for a
 * result, and onActivityResult then replaces callNo and its label. With a number present, the call
 * button hands the call data to WebcallActivity and closes the dialog.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

public class WebcallConfirmDialog extends DialogFragment implements View.OnClickListener {
    @InjectView(R.id.webcall_confirm_avatar)
    SimpleDraweeView webcallConfirmAvatar;
    @InjectView(R.id.webcall_confirm_name)
    TextView webcallConfirmName;
    @InjectView(R.id.webcall_confirm_phone_no)
    TextView webcallConfirmPhoneNo;
    @InjectView(R.id.webcall_confirm_change_phone_no_btn)
    Button webcallConfirmChangePhoneNoBtn;
    @InjectView(R.id.webcall_confirm_fee)
    TextView webcallConfirmFee;
    @InjectView(R.id.webcall_confirm_calltime)
    TextView webcallConfirmCalltime;
    @InjectView(R.id.webcall_confirm_btn)
    Button webcallConfirmBtn;

    /**
     * Plain values supplied by the caller. init reads them once when the view is created, so they
     * must be set before the dialog is shown. Only callNo changes afterwards, through
     * onActivityResult.
     */
    private String userid;
    private String consultantid;
    private String avatar;
    private String name;
    private String callNo; //回拨号码
    private String receiveNo; //接听号码
    private String fee;
    private String callTime;
    private String callType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the layout is inflated and added, because a window feature can only be
        // requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.webcall_confirm_dialog_layout, container);
        // Binding has to come before init, which dereferences every injected widget.
        ButterKnife.inject(this, view);
        init();
        return view;
    }

    private void init() {
        // The avatar string is parsed as a URI and the image view loads from it.
        webcallConfirmAvatar.setImageURI(Uri.parse(avatar));
        webcallConfirmName.setText(name);
        webcallConfirmPhoneNo.setText(String.format("手机号：%s", callNo));
        //部分颜色
        String feeStr = String.format("支付金额：%s元", fee);
        SpannableString spFeeStr = new SpannableString(feeStr);
        // Colors the amount between the five-character prefix and the trailing currency character.
        // For fee "30" the text is 支付金额：30元 with length 8, so the span runs from index 5 up to
        // index 7 exclusive, which is "30". A null fee is formatted as the text null and colored
        // the same way.
        spFeeStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fee_color)), 5, feeStr.length() - 1, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        webcallConfirmFee.setText(spFeeStr);
        webcallConfirmCalltime.setText(String.format("通话时长%s分钟", callTime));
        webcallConfirmChangePhoneNoBtn.setOnClickListener(this);
        webcallConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, and the clicked view's id decides the action.
        switch (v.getId()) {
            case R.id.webcall_confirm_change_phone_no_btn:
                //修改绑定的手机号码
                Intent intent2 = new Intent(getContext(), WebcallChangeMobileActivity.class);
                // Request code 100 is used for both launches of the change-number screen;
                // onActivityResult handles the result without looking at the code.
                startActivityForResult(intent2, 100);
                break;
            case R.id.webcall_confirm_btn:
                //发起电话
                //判断，没有号码的话需要绑定手机号码
                if (StringUtils.isEmpty(callNo)) {
                    ToastUtil.showToast(getContext(), "请绑定您的手机号码");
                    Intent intent = new Intent(getContext(), WebcallChangeMobileActivity.class);
                    startActivityForResult(intent, 100);
                    // Returns without starting the call, so the user must bind a number and tap
                    // again.
                    return ;
                }

                // These extras keys are what WebcallActivity receives. userid and name are not
                // passed on.
                Intent intent = new Intent(getContext(), WebcallActivity.class);
                intent.putExtra("consultantId", consultantid);
                intent.putExtra("avatar", avatar);
                intent.putExtra("callNo", callNo);
                intent.putExtra("receiveNo", receiveNo);
                intent.putExtra("fee", fee);
                intent.putExtra("callTime", callTime);
                intent.putExtra("callType", callType);
                startActivity(intent);
                // Dismisses after starting the call screen so the dialog does not stay behind it.
                dismiss();
                break;
        }
    }

    /**
     * 修改绑定的手机号
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        携带的数据，包含着新的手机号
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result updates the number, whatever the request code. The new number is
        // read from the newTel extra, and both the field and its label change, so the next tap on
        // the call button uses it.
        if (resultCode == Activity.RESULT_OK) {
            callNo = data.getStringExtra("newTel");
            webcallConfirmPhoneNo.setText(String.format("手机号：%s", callNo));
        }
    }

    /**
     * These getters and setters expose the dialog's inputs. Setting a value after the view exists
     * does not refresh the shown text, since init runs only in onCreateView.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getConsultantid() {
        return consultantid;
    }

    public void setConsultantid(String consultantid) {
        this.consultantid = consultantid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCallNo() {
        return callNo;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    public String getReceiveNo() {
        return receiveNo;
    }

    public void setReceiveNo(String receiveNo) {
        this.receiveNo = receiveNo;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }
}
