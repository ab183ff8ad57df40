/*
 * Runs the second step of booking a consultant. It shows the consultant's details and per-method
 * prices, collects the client's gender, age, trouble, consulting method and time slot, and submits
 * the booking. onCreate wires the listeners, seeds a ReserveRequestInfo with the user id,
 * consultant id and phone from the intent, then asks the server for reserve info, whose prices and
 * rating drive the fee. Each choice, whether from a picker screen or the radio group, is written
 * both to the screen and to that shared request object, which validate checks and doReserve sends.
 * A successful booking stores the answers in preferences, and the full-info button can later
 * refill them.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.charge.ui.ChargeYueActivity;
import me.melmedex.mobi.moudle.counselor.ui.LabelChooseActivity;
import me.melmedex.mobi.moudle.expert.bean.ReserveInfo;
import me.melmedex.mobi.moudle.expert.bean.ReserveRequestInfo;
import me.melmedex.mobi.moudle.usercenter.ui.ConsultantReserveActivity;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.MsgDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.SingleChoiceActivity;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.SharedPreferenceUtils;

public class OrderStepTwoActivity extends QjActivity implements View.OnClickListener, ObservableScrollViewCallbacks, RadioGroup.OnCheckedChangeListener {

    /**
     * Taken from the intent extra "mobile". It is shown on screen and copied into the request as
     * tel.
     */
    String mobile = "";
    /**
     * Taken from the intent extra "consultantId". It is sent with each server call, passed on to
     * the trouble and calendar pickers, and compared with the saved booking's consultant.
     */
    String consultantId = "";
    /**
     * Stays at 1 until the reserve-info response replaces it with the server's rating.
     * calculatePrice multiplies it into every fee.
     */
    float priceRating = 1f; //咨询师价格系数

    /**
     * Whole-yuan base prices for each method, parsed from the reserve-info response. They stay 0
     * until that response arrives, so a fee computed earlier shows 0.0.
     */
    int offlinePrice = 0;

    int audioPrice = 0;

    int videoPrice = 0;

    /**
     * The four request codes differ so that onActivityResult can tell which picker returned.
     */
    public static final int LABELCODE = 1001; // 困惑对应的code

    public static final int REQUEST_CODE_GENDER = 1002;

    public static final int REQUEST_CODE_AGE = 1003;

    public static final int REQUEST_CODE_CALENDAR = 1004;

    /**
     * These three texts serve as the radio labels' first line, as the consultingMethod value sent
     * and saved, and as the keys populatePreviousData matches to re-check a radio.
     */
    public static final String RESERVE_METHOD_OFFLINE = "面对面咨询";

    public static final String RESERVE_METHOD_AUDIO = "语音咨询";

    public static final String RESERVE_METHOD_VIDEO = "视频咨询";

    /**
     * Pixel distance over which the header background fades from transparent to fully opaque while
     * scrolling; read from resources in onCreate.
     */
    int scrollHeigh;

    @InjectView(R.id.content_scroll_view)
    ObservableScrollView contentScrollView;
    @InjectView(R.id.content_head_view)
    ViewGroup contentHeadView;
    @InjectView(R.id.action_back_btn)
    ImageView actionBackBtn;
    @InjectView(R.id.action_title_txt)
    TextView actionTitleTxt;

    @InjectView(R.id.reserve_avatar_img)
    RoundedImageView reserveAvatarImg;
    @InjectView(R.id.reserve_name_txt)
    TextView reserveNameTxt;
    @InjectView(R.id.reserve_address_txt)
    TextView reserveAddressTxt;
    @InjectView(R.id.reserve_mobile_txt)
    TextView reserveMobileTxt;
    @InjectView(R.id.reserve_gender_txt)
    TextView reserveGenderTxt;
    @InjectView(R.id.reserve_age_txt)
    TextView reserveAgeTxt;
    @InjectView(R.id.reserve_trouble_txt)
    TextView reserveTroubleTxt;
    @InjectView(R.id.reserve_gender_layout)
    ViewGroup reserveGenderLayout;
    @InjectView(R.id.reserve_age_layout)
    ViewGroup reserveAgeLayout;
    @InjectView(R.id.reserve_trouble_layout)
    ViewGroup reserveTroubleLayout;
    @InjectView(R.id.reserve_date_layout)
    ViewGroup reserveDateLayout;
    @InjectView(R.id.reserve_method_radio_group)
    RadioGroup reserveMethodRadioGroup;
    @InjectView(R.id.reserve_method_offline_radio)
    RadioButton reserveMethodOfflineRadio;
    @InjectView(R.id.reserve_method_audio_radio)
    RadioButton reserveMethodAudioRadio;
    @InjectView(R.id.reserve_method_video_radio)
    RadioButton reserveMethodVideoRadio;
    @InjectView(R.id.full_info_btn)
    Button fullInfoBtn;
    @InjectView(R.id.charge_btn)
    Button chargeBtn;
    @InjectView(R.id.reserve_fee_txt)
    TextView reserveFeeTxt;
    @InjectView(R.id.reserve_balance_txt)
    TextView reserveBalanceTxt;
    @InjectView(R.id.reserve_date_txt)
    TextView reserveDateTxt;
    @InjectView(R.id.confirm_btn)
    Button confirmBtn;


    /**
     * Collects every answer for the booking; validate and doReserve read it, and the pickers,
     * radios and saved-data restore write it.
     */
    ReserveRequestInfo reserveRequestInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before inject, and inject must run before any listener is
        // attached, because the view fields are null until then.
        setContentView(R.layout.activity_order_step_two);
        scrollHeigh = getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
        //注入view
        ButterKnife.inject(this);
        actionBackBtn.setOnClickListener(this);
        contentScrollView.setScrollViewCallbacks(this);
        reserveGenderLayout.setOnClickListener(this);
        reserveAgeLayout.setOnClickListener(this);
        reserveTroubleLayout.setOnClickListener(this);
        reserveDateLayout.setOnClickListener(this);
        fullInfoBtn.setOnClickListener(this);
        chargeBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);


        reserveMethodRadioGroup.setOnCheckedChangeListener(this);

        // getStringExtra returns null when the caller omits an extra; a null consultantId or
        // mobile then fails validate with an error message.
        mobile = getIntent().getStringExtra("mobile");
        consultantId = getIntent().getStringExtra("consultantId");
        reserveMobileTxt.setText(mobile);

        reserveRequestInfo = new ReserveRequestInfo();
        reserveRequestInfo.setUserid(QJAccountUtil.getUserId(this));
        reserveRequestInfo.setConsultantId(consultantId);
        reserveRequestInfo.setTel(mobile);
        // Runs last, so that the radio group and fee views already exist when the response calls
        // onCheckedChanged.
        loadData(consultantId);
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean displayActionBar() {
        // The screen draws its own header (back button and title in contentHeadView) in place of
        // the action bar.
        return false;
    }

    /**
     * Posts userid and consultantid to the reserve-info endpoint. On success it fills the
     * consultant's card, the method labels and the balance, then recomputes the fee.
     */
    private void loadData(String consultantid) {
        String userid = QJAccountUtil.getUserId(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", userid);
        params.put("consultantid", consultantid);

        Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/getReserveInfo", params, new TypeToken<QjResult<ReserveInfo>>() {
        }, new QJNetUICallback<QjResult<ReserveInfo>>(this) {

            @Override
            public void onSuccess(QjResult<ReserveInfo> result) {
                ReserveInfo reserveInfo = result.getResults();

                // Prices arrive as strings and must be whole numbers for Integer.parseInt; a value
                // like "99.5" would throw here.
                offlinePrice = Integer.parseInt(reserveInfo.getOfflineChatPrice());
                audioPrice = Integer.parseInt(reserveInfo.getAudioCallPrice());
                videoPrice = Integer.parseInt(reserveInfo.getVideoCallPrice());

                Net.displayImage(reserveInfo.getAvatar(), reserveAvatarImg, R.drawable.default_avatar);
                reserveNameTxt.setText(reserveInfo.getName());
                reserveAddressTxt.setText(reserveInfo.getAddress());

                // Each label is the method name, a line break, then the price and unit. For
                // example, a price of 200 with unit U reads "面对面咨询\n200元/U".
                reserveMethodOfflineRadio.setText(RESERVE_METHOD_OFFLINE + "\n" + offlinePrice + "元/" + reserveInfo.getPriceUnit());

                reserveMethodAudioRadio.setText(RESERVE_METHOD_AUDIO + "\n" + audioPrice + "元/" + reserveInfo.getPriceUnit());

                reserveMethodVideoRadio.setText(RESERVE_METHOD_VIDEO + "\n" + videoPrice + "元/" + reserveInfo.getPriceUnit());

                reserveBalanceTxt.setText(reserveInfo.getBalace() + "元");

                // The rating is set before the fee is recomputed. If a method was checked before
                // prices arrived, its fee is corrected here. With no radio checked the id is -1,
                // no case matches, and nothing changes.
                priceRating = Float.parseFloat(reserveInfo.getPriceRating());
                onCheckedChanged(reserveMethodRadioGroup, reserveMethodRadioGroup.getCheckedRadioButtonId());


            }
        });
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only the views registered in onCreate reach this method, and each
        // one opens a picker, restores data, submits, or closes the screen.
        switch (view.getId()) {
            case R.id.charge_btn:
                Bundle bundle = new Bundle();
                // Opens the top-up screen with an empty bundle. The balance shown here is not
                // refreshed on return; it was set only by loadData.
                IntentHelper.getInstance(this).gotoActivity(ChargeYueActivity.class, bundle);
                break;
            case R.id.full_info_btn:
                populatePreviousData();
                break;
            case R.id.reserve_gender_layout:
                populateGenderSelection();
                break;
            case R.id.reserve_age_layout:
                populateAgeSelection();
                break;
            case R.id.reserve_trouble_layout:
                populateTroubleSelection();
                break;
            case R.id.reserve_date_layout:
                populateReserveDateSelection();
                break;
            case R.id.confirm_btn:
                confirmReserve();
                break;
            case R.id.action_back_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.reserve_method_offline_radio:
                calculatePrice(offlinePrice);
                reserveRequestInfo.setConsultingMethod(RESERVE_METHOD_OFFLINE);
                break;
            case R.id.reserve_method_audio_radio:
                calculatePrice(audioPrice);
                reserveRequestInfo.setConsultingMethod(RESERVE_METHOD_AUDIO);
                break;
            case R.id.reserve_method_video_radio:
                calculatePrice(videoPrice);
                reserveRequestInfo.setConsultingMethod(RESERVE_METHOD_VIDEO);
                break;
        }
    }


    /**
     * Refills the form from the "consultant_reserve" preferences that doReserve saves after a
     * successful booking. Each stored field is copied into the request even when it is null, so a
     * missing key clears a choice already made here. The on-screen text changes only for non-empty
     * values.
     */
    private void populatePreviousData() {
        SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getInstance(this, "consultant_reserve");
        String gender = (String) preferenceUtils.get("gender");
        String age = (String) preferenceUtils.get("age");
        String trouble = (String) preferenceUtils.get("trouble");
        String consultingMethod = (String) preferenceUtils.get("consultingMethod");
        String reserveDatetime = (String) preferenceUtils.get("reserve_datetime");
        String calendarId = (String) preferenceUtils.get("calendarId");
        String fee = (String) preferenceUtils.get("fee");
        // A saved slot belongs to the last booking's consultant; another one keeps the slot chosen here.
        if (consultantId == null || !consultantId.equals(preferenceUtils.get("consultantId"))) {
            reserveDatetime = reserveRequestInfo.getReserveDatetime();
            calendarId = reserveRequestInfo.getCalendarId();
        }

        reserveRequestInfo.setGender(gender);
        reserveRequestInfo.setAge(age);
        reserveRequestInfo.setTrouble(trouble);
        reserveRequestInfo.setConsultingMethod(consultingMethod);
        reserveRequestInfo.setCalendarId(calendarId);
        reserveRequestInfo.setReserveDatetime(reserveDatetime);
        reserveRequestInfo.setFee(fee);

        if (!StringUtils.isEmpty(gender)) {
            reserveGenderTxt.setText(gender);
        }

        if (!StringUtils.isEmpty(age)) {
            reserveAgeTxt.setText(age);
        }

        if (!StringUtils.isEmpty(trouble)) {
            reserveTroubleTxt.setText(trouble);
        }

        if (!StringUtils.isEmpty(reserveDatetime)) {
            reserveDateTxt.setText(reserveDatetime);
        }

        if (!StringUtils.isEmpty(fee)) {
            reserveFeeTxt.setText(fee);
        }

        // Checking a radio in the group fires onCheckedChanged, which recalculates the fee from
        // current prices and so replaces the saved fee. If no saved method matches, the saved fee
        // and method stay as loaded.
        if (RESERVE_METHOD_OFFLINE.equals(consultingMethod)) {
            reserveMethodOfflineRadio.setChecked(true);
        } else if (RESERVE_METHOD_AUDIO.equals(consultingMethod)) {
            reserveMethodAudioRadio.setChecked(true);
        } else if (RESERVE_METHOD_VIDEO.equals(consultingMethod)) {
            reserveMethodVideoRadio.setChecked(true);
        }
        // Needed because setChecked on a radio that is already checked does not fire the listener,
        // so the fee would not be recalculated.
        onCheckedChanged(reserveMethodRadioGroup, reserveMethodRadioGroup.getCheckedRadioButtonId());
    }


    /**
     * Fee is base price times rating, as a float in text form. For example, 200 × 1.5 gives
     * "300.0", shown as "300.0元". With the default rating of 1, a price of 150 gives "150.0".
     */
    private void calculatePrice(Integer price) {
        String fee = String.valueOf(price * priceRating);
        reserveFeeTxt.setText(String.format("%s元", fee));
        reserveRequestInfo.setFee(fee);
    }


    private void populateGenderSelection() {
        Bundle bundle = new Bundle();
        // The chosen string itself comes back in "selectedItem" and is stored as the gender, so
        // these exact texts are what gets sent.
        String[] data = new String[]{"男", "女", "保密"};
        bundle.putStringArray("data", data);
        Intent intent = new Intent(this, SingleChoiceActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_GENDER);
    }

    private void populateAgeSelection() {

        // Age options come from the reserve_age array resource; the picked string is stored
        // unchanged.
        String[] data = getResources().getStringArray(R.array.reserve_age);
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", data);
        Intent intent = new Intent(this, SingleChoiceActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_AGE);
    }

    private void populateTroubleSelection() {
        Bundle b = new Bundle();
        // The trouble picker receives the consultant id under the key "counselorId", a different
        // key from the calendar's.
        b.putString("counselorId", consultantId);
        Intent i = new Intent(this, LabelChooseActivity.class);
        i.putExtras(b);
        startActivityForResult(i, LABELCODE);
    }

    private void populateReserveDateSelection() {
        Bundle b = new Bundle();
        b.putString("consultantId", consultantId);
        // The calendar screen returns the date, time and calendarId read in onActivityResult under
        // REQUEST_CODE_CALENDAR.
        Intent i = new Intent(this, OrderCalendarActivity.class);
        i.putExtras(b);
        startActivityForResult(i, REQUEST_CODE_CALENDAR);
    }


    /**
     * Adds one line ending in "\n" for each missing required field and returns the combined text.
     * An empty result means the request may be sent. For example, with gender and age unset it
     * returns "请选择性别\n请选择年龄\n".
     */
    private String validate() {
        String errMsg = "";
        if (StringUtils.isEmpty(reserveRequestInfo.getUserid())) {
            errMsg = errMsg + "您当前没有登录\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getConsultantId())) {
            errMsg = errMsg + "咨询师ID错误，请重新选择咨询师\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getTel())) {
            errMsg = errMsg + "请输入有效的联系电话\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getGender())) {

            errMsg = errMsg + "请选择性别\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getAge())) {
            errMsg = errMsg + "请选择年龄\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getTrouble())) {
            errMsg = errMsg + "请选择困惑\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getConsultingMethod())) {
            errMsg = errMsg + "请选择咨询方式\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getReserveDatetime())) {
            errMsg = errMsg + "请选择预约时间\n";
        }
        if (StringUtils.isEmpty(reserveRequestInfo.getFee())) {
        }
        return errMsg;
    }


    /**
     * Shows every validation message at once. Only when none remain does it ask for confirmation,
     * and only the OK button goes on to doReserve.
     */
    private void confirmReserve() {
        String errMsg = validate();
        if (!StringUtils.isEmpty(errMsg)) {
            MsgDialog.getInstance(this).show(errMsg);
        } else {
            ConfirmDialog.getInstance(this).show("是否确认提交预约信息？", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(ConfirmDialog dialog, View view) {
                    super.onCancel(dialog, view);
                }

                @Override
                public void onOK(ConfirmDialog dialog, View view) {
                    super.onOK(dialog, view);
                    doReserve();
                }
            });
        }
    }

    /**
     * Sends calendarId as the slot, not the date-time text; the text is only shown on screen and
     * saved.
     */
    private void doReserve() {
        Map<String, Object> params = new HashMap<>();

        params.put("userid", reserveRequestInfo.getUserid());
        params.put("consultantid", reserveRequestInfo.getConsultantId());
        params.put("tel", reserveRequestInfo.getTel());
        params.put("gender", reserveRequestInfo.getGender());
        params.put("age", reserveRequestInfo.getAge());
        params.put("trouble", reserveRequestInfo.getTrouble());
        params.put("consultingMethod", reserveRequestInfo.getConsultingMethod());
        params.put("calendarId", reserveRequestInfo.getCalendarId());
        params.put("fee", reserveRequestInfo.getFee());

        Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/consultantReserve", params, new TypeToken<QjResult<Map<String, Object>>>() {
        }, new QJNetUICallback<QjResult<Map<String, Object>>>(this) {
            @Override
            public void onSuccess(QjResult<Map<String, Object>> result) {
                // Saves under the same "consultant_reserve" store and keys that
                // populatePreviousData reads. Storing consultantId lets a later visit tell whether
                // the saved slot belongs to the same consultant.
                SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getInstance(OrderStepTwoActivity.this, "consultant_reserve");

                preferenceUtils.save("gender", reserveRequestInfo.getGender());
                preferenceUtils.save("age", reserveRequestInfo.getAge());
                preferenceUtils.save("trouble", reserveRequestInfo.getTrouble());
                preferenceUtils.save("consultingMethod", reserveRequestInfo.getConsultingMethod());
                preferenceUtils.save("reserve_datetime", reserveRequestInfo.getReserveDatetime());
                preferenceUtils.save("calendarId", reserveRequestInfo.getCalendarId());
                preferenceUtils.save("consultantId", reserveRequestInfo.getConsultantId());
                preferenceUtils.save("fee", reserveRequestInfo.getFee());

                ToastUtil.showToast(OrderStepTwoActivity.this, "预约成功！");
                // Goes on to the booking list after success. On failure nothing is saved and the
                // form stays as filled.
                IntentHelper.getInstance(OrderStepTwoActivity.this).gotoActivity(ConsultantReserveActivity.class);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled picker returns a code other than RESULT_OK and leaves all choices unchanged,
        // so data is only read when it is present.
        if (resultCode == RESULT_OK) {
            if (requestCode == LABELCODE) {
                String labelChoosed = data.getStringExtra("labelChoosed");
                data.getStringExtra("labelChoosedKey");
                reserveTroubleTxt.setText(labelChoosed);
                reserveRequestInfo.setTrouble(labelChoosed);
            } else if (requestCode == REQUEST_CODE_GENDER) {
                String gender = data.getStringExtra("selectedItem");
                reserveGenderTxt.setText(gender);
                reserveRequestInfo.setGender(gender);
            } else if (requestCode == REQUEST_CODE_AGE) {
                String age = data.getStringExtra("selectedItem");
                reserveAgeTxt.setText(age);
                reserveRequestInfo.setAge(age);
            } else if (requestCode == REQUEST_CODE_CALENDAR) {
                String reserveDate = data.getStringExtra("reserve_date");
                String reserveTime = data.getStringExtra("reserve_time");
                String calendarId = data.getStringExtra("calendarId");

                // The date and time are joined with one space for display and saving. If either
                // extra is missing, its part becomes the text "null".
                String reserveDateTime = reserveDate + " " + reserveTime;

                reserveRequestInfo.setCalendarId(calendarId);
                reserveRequestInfo.setReserveDatetime(reserveDateTime);
                reserveDateTxt.setText(reserveDateTime);
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Calls the base first so the scroll view restores its position, then repaints the header
        // to match that position.
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(contentScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll + "  dragging = " + dragging);
        // Opacity grows linearly with scroll and is capped at 1. For example, with scrollHeigh
        // 300, scrollY 150 gives 0.5, and any scrollY of 300 or more gives 1.
        float alpha = Math.min(1, (float) scrollY / scrollHeigh);
        Log.e("alpha", "alpha = " + alpha);
        // Only the header's background alpha changes; its colour always comes from
        // action_bar_color.
        contentHeadView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.action_bar_color)));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
