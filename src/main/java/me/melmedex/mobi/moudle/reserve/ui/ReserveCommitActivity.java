/*
 * Collects a reservation form for one consultant, creates the order on the server, then takes
 * payment. onCreate binds the views, init reads the consultant id from the intent and wires the
 * listeners, and getFee fills the header with fee, city, name and avatar. The city and time fields
 * open other screens whose results come back through onActivityResult; the input link refills
 * fields from values saved after an earlier submission. Submitting runs checkInput, then
 * doReserve, whose success locks the form and calls checkPayment; a shortfall goes through a
 * top-up screen, and otherwise the user confirms a deduction, after which makePayment and
 * finishReserve close the flow. Scrolling fades the header background in.
 */
package me.melmedex.mobi.moudle.reserve.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.advice.bean.Webcall;
import me.melmedex.mobi.moudle.currency.ui.TopupStep1Activity;
import me.melmedex.mobi.moudle.expert.ui.OrderCalendarActivity;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.widget.citylist.CityListActivity;

import org.angmarch.views.NiceSpinner;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.SharedPreferenceUtils;

public class ReserveCommitActivity extends QjActivity implements View.OnClickListener,
        ObservableScrollViewCallbacks {

    /**
     * Options for the gender and age spinners; doReserve sends the selected label text, not its
     * position.
     */
    private List<String> sex = new LinkedList<>(Arrays.asList("男", "女"));
    private List<String> ages = new LinkedList<>(Arrays.asList("50后", "60后", "70后", "80后", "90后", "00后"));

    @InjectView(R.id.reserve_commit_sex)
    NiceSpinner mReserveCommitSex;
    @InjectView(R.id.reserve_commit_phone)
    EditText mReserveCommitPhone;
    @InjectView(R.id.reserve_commit_age)
    NiceSpinner mReserveCommitAge;
    @InjectView(R.id.reserve_commit_location)
    TextView mReserveCommitLocation;
    @InjectView(R.id.reserve_commit_time)
    TextView mReserveCommitTime;
    @InjectView(R.id.reserve_commit_question)
    EditText mReserveCommitQuestion;
    @InjectView(R.id.reserve_commit_btn)
    Button reserveCommentBtn;
    @InjectView(R.id.reserve_commit_scroll_view)
    ObservableScrollView mContentScrollView;
    @InjectView(R.id.reserve_commit_index)
    TextView mReserveCommitIndex;
    @InjectView(R.id.reserve_commit_input)
    TextView mReserveCommitInput;
    @InjectView(R.id.reserve_payment_btn)
    Button reservePaymentBtn;


    @InjectView(R.id.reserve_commit_money)
    TextView mReserveCommitMoney;
    @InjectView(R.id.reserve_commit_avatar)
    SimpleDraweeView mReserveCommitAvatar;
    @InjectView(R.id.reserve_commit_name)
    TextView mReserveCommitName;
    @InjectView(R.id.reserve_commit_city)
    TextView mReserveCommitCity;
    @InjectView(R.id.reserve_commit_back_btn)
    ImageView mReserveCommitBackBtn;
    @InjectView(R.id.content_head_view)
    RelativeLayout mContentHeadView;


    /**
     * Scroll distance in pixels over which the header goes from transparent to opaque;
     * onScrollChanged divides by it.
     */
    private int scrollHeigh;
    private Context mContext;

    private String consultantId;
    /**
     * Only the calendar result or populatePreviousData sets this; doReserve sends it as
     * calendarid.
     */
    private String calendarId;
    private String consultantName;
    //预约费用
    private String fee;
    //预约单的id
    private String orderId;

    private String city, avatar, name;

    /**
     * The city picker and the top-up screen use the literal request codes 100 and 200 instead of a
     * constant.
     */
    public static final int REQUEST_CODE_CALENDAR = 1004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_commit);

        // Read before init registers the scroll callback, so onScrollChanged never divides by an
        // unset value.
        scrollHeigh = getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
        // Must run before init, which dereferences the injected fields.
        ButterKnife.inject(this);
        init();

        // Runs after init because the request needs consultantId, which init reads from the
        // intent.
        getFee();
    }

    /**
     * Posts userid and consultantid; on success it keeps fee, city, avatar and name in fields and
     * shows them. fee stays the server's string and is reused by the balance check and payment
     * requests.
     */
    private void getFee() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getAccount().getUserid());
        params.put("consultantid", consultantId);
        Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/getReserveInfo_v2",
                params, new TypeToken<QjResult<Map<String, Object>>>() {
                }, new QJNetUICallback<QjResult<Map<String, Object>>>(this) {
                    @Override
                    public void onSuccess(QjResult<Map<String, Object>> result) {
                        Map<String, Object> map = result.getResults();
                        fee = (String) map.get("fee");
                        city = (String) map.get("city");
                        avatar = (String) map.get("avatar");
                        name = (String) map.get("name");
                        mReserveCommitMoney.setText(formatFee(fee));
                        mReserveCommitCity.setText(city);
                        mReserveCommitName.setText(name);
                        mReserveCommitAvatar.setImageURI(Uri.parse(avatar));
                    }
                }
        );
    }

    private void init() {

        // Stays null when the extra is absent, and is then sent as is in every request.
        consultantId = getIntent().getStringExtra("recive_id");

        mContext = this;

        mReserveCommitSex.attachDataSource(sex);

        mReserveCommitAge.attachDataSource(ages);

        mReserveCommitLocation.setOnClickListener(this);
        mReserveCommitTime.setOnClickListener(this);
        mReserveCommitInput.setOnClickListener(this);
        mReserveCommitBackBtn.setOnClickListener(this);
        reserveCommentBtn.setOnClickListener(this);
        reservePaymentBtn.setOnClickListener(this);

        mContentScrollView.setScrollViewCallbacks(this);

        // Keeps the character counter under the question box in step with its text.
        mReserveCommitQuestion.addTextChangedListener(getTextChangeListener());
    }

    private TextWatcher getTextChangeListener() {

        TextWatcher t = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A question of 37 characters shows "37/200"; the 200 only appears in the text and
                // this watcher enforces no limit.
                String format = "%1$d/200";
                String str = String.format(format, mReserveCommitQuestion.getText().length());
                mReserveCommitIndex.setText(str);
            }
        };

        return t;
    }

    @Override
    protected void initActionBar() {
    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reserve_commit_location:

                Intent intent = new Intent(mContext, CityListActivity.class);
                // 100 is the request code onActivityResult matches to read cityName.
                startActivityForResult(intent, 100);

                break;
            case R.id.reserve_commit_time:
                populateReserveDateSelection();
                break;

            case R.id.reserve_commit_back_btn:
                onBackPressed();
                break;

            case R.id.reserve_commit_btn:
                // On failure checkInput has already shown a toast for the first empty field, so
                // nothing else happens.
                if (checkInput()) {
                    doReserve();
                }
                break;

            case R.id.reserve_payment_btn:
                // Asks the server for the balance again, so a payment retried after the confirm
                // dialog is dismissed uses a fresh balance. getBalance must hold an integer
                // string, or Integer.parseInt throws.
                String url = SystemConfig.BASEURL + "/consultant/checkBalance";
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("userid", QJAccountUtil.getUserId(this));
                params.put("consultantid", consultantId);
                params.put("callType", "reserve");
                params.put("fee", fee);
                Net.with(this).fetch(url, params, new TypeToken<QjResult<Webcall>>() {
                }, new QJNetUICallback<QjResult<Webcall>>(this) {
                    @Override
                    public void onSuccess(QjResult<Webcall> result) {
                        Webcall webcall = result.getResults();
                        Integer balance = Integer.parseInt(webcall.getBalance());
                        checkPayment(balance);
                    }
                });
                break;
            case R.id.reserve_commit_input:
                populatePreviousData();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result changes nothing, including a top-up that was abandoned.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CALENDAR) {

                String reserveDate = data.getStringExtra("reserve_date");
                String reserveTime = data.getStringExtra("reserve_time");
                String calendarId = data.getStringExtra("calendarId");

                // The shown text is date and time joined by one space; only calendarId reaches the
                // server.
                String reserveDateTime = reserveDate + " " + reserveTime;

                this.calendarId = calendarId;

                mReserveCommitTime.setText(reserveDateTime);

            } else if (requestCode == 100) {

                String location = data.getStringExtra("cityName");
                mReserveCommitLocation.setText(location);
            } else if (requestCode == 200) {
                // A finished top-up goes straight to payment without a second confirm dialog.
                makePayment();
            }
        }
    }

    private void populateReserveDateSelection() {

        Bundle bundle = new Bundle();
        // OrderCalendarActivity receives the consultant under the key consultantId.
        bundle.putString("consultantId", consultantId);

        Intent intent = new Intent(this, OrderCalendarActivity.class);
        intent.putExtras(bundle);

        startActivityForResult(intent, REQUEST_CODE_CALENDAR);
    }

    /**
     * The name sent is the account nickname, not a form field; age and gender are the spinners'
     * current label text.
     */
    private void doReserve() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getAccount().getUserid());
        params.put("consultantid", consultantId);
        params.put("name", QJAccountUtil.getAccount().getNickname());
        params.put("age", mReserveCommitAge.getText());
        params.put("gender", mReserveCommitSex.getText());
        params.put("mobile", mReserveCommitPhone.getText());
        params.put("calendarid", calendarId);
        params.put("content", mReserveCommitQuestion.getText());

        Net.with(this).fetch(SystemConfig.BASEURL + "/consultant/consultantReserve_v2", params,
                new TypeToken<QjResult<Map<String, Object>>>() {
                }, new QJNetUICallback<QjResult<Map<String, Object>>>(this) {
                    @Override
                    public void onSuccess(QjResult<Map<String, Object>> result) {
                        // Saves the submitted values under the same keys populatePreviousData
                        // reads, so a later reservation can be refilled.
                        SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getInstance(mContext, "consultant_reserve");
                        preferenceUtils.save("age", mReserveCommitAge.getText().toString());
                        preferenceUtils.save("gender", mReserveCommitSex.getText().toString());
                        preferenceUtils.save("calendarid", calendarId);
                        preferenceUtils.save("content", mReserveCommitQuestion.getText().toString());
                        preferenceUtils.save("fee", fee);
                        preferenceUtils.save("location", mReserveCommitLocation.getText().toString());
                        preferenceUtils.save("phone", mReserveCommitPhone.getText().toString());

                        // Once the order exists, the contact and scheduling fields are locked so
                        // they match the order.
                        mReserveCommitInput.setVisibility(View.GONE);
                        mReserveCommitPhone.setEnabled(false);
                        mReserveCommitSex.setClickable(false);
                        mReserveCommitAge.setClickable(false);
                        mReserveCommitLocation.setClickable(false);
                        mReserveCommitTime.setClickable(false);

                        // Swapping the buttons means a second tap pays for the existing orderId
                        // through checkBalance instead of creating another order.
                        reserveCommentBtn.setVisibility(View.GONE);
                        reservePaymentBtn.setVisibility(View.VISIBLE);

                        Map<String, Object> data = result.getResults();
                        orderId = (String) data.get("orderId");
                        // The server's consultantId and fee replace the local values and are what
                        // makePayment sends.
                        consultantId = (String) data.get("consultantId");
                        consultantName = (String) data.get("consultantName");
                        fee = (String) data.get("fee");
                        String balance = (String) data.get("balance");
                        // A negative balance is read by checkPayment as the amount still to pay.
                        Integer money = Integer.parseInt(balance);
                        checkPayment(money);
                    }
                }
        );

    }

    /**
     * Checks run in form order and only the first empty field is reported; a value of only spaces
     * counts as filled.
     */
    private boolean checkInput() {
        boolean isOK = false;

        if ("".equals(mReserveCommitPhone.getText().toString())) {
            Toast.makeText(mContext, "请输入手机号码!", Toast.LENGTH_SHORT).show();
        } else if ("".equals(mReserveCommitSex.getText())) {
            Toast.makeText(mContext, "请选择性别!", Toast.LENGTH_SHORT).show();
        } else if ("".equals(mReserveCommitAge.getText())) {
            Toast.makeText(mContext, "请选择年龄!", Toast.LENGTH_SHORT).show();
        } else if ("".equals(mReserveCommitLocation.getText())) {
            Toast.makeText(mContext, "请选择地域!", Toast.LENGTH_SHORT).show();
        } else if ("".equals(mReserveCommitTime.getText().toString())) {
            Toast.makeText(mContext, "请选择预约时间!", Toast.LENGTH_SHORT).show();
        } else if ("".equals(mReserveCommitQuestion.getText().toString())) {
            Toast.makeText(mContext, "请输入问题!", Toast.LENGTH_SHORT).show();
        } else {
            isOK = true;
        }

        return isOK;
    }

    private void checkPayment(final Integer money) {
        // A balance of -30 shows 30 in the message and opens the top-up screen with money "30"
        // under request code 200; a balance of 0 or more takes the deduction branch instead.
        if (money < 0) {

            ConfirmDialog.getInstance(this).show("本次预约您还需支付" + Math.abs(money) + "元", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onOK(ConfirmDialog confirmDialog, View view) {
                    Intent intent = new Intent(mContext, TopupStep1Activity.class);
                    intent.putExtra("money", String.valueOf(Math.abs(money)));
                    startActivityForResult(intent, 200);
                }
            });

        } else {

            // The shown amount is the fee, not the balance.
            ConfirmDialog.getInstance(this).show("本次预约将扣除您余额" + fee + "元", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onOK(ConfirmDialog confirmDialog, View view) {
                    makePayment();
                }
            });

        }
    }

    /**
     * Needs orderId from a successful doReserve; on success it leaves the screen through
     * finishReserve.
     */
    private void makePayment() {
        String url = SystemConfig.BASEURL + "/consultant/consultantReservePayment";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(this));
        params.put("consultantid", consultantId);
        params.put("orderid", orderId);
        params.put("fee", fee);

        Net.with(this).fetch(url, params, new TypeToken<QjResult<Object>>() {
        },
                new QJNetUICallback<QjResult<Object>>(this) {
                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        finishReserve();
                    }
                });
    }

    private void finishReserve() {
        Intent intent = new Intent(mContext, ReserveListUserActivity.class);
        startActivity(intent);
        // Finishing means Back from the reservation list does not return to the paid form.
        this.finish();
    }

    private String formatFee(String str) {

        // A fee of "50" displays as "¥", a tab, then "50".
        String format = "¥\t%1$s";

        return String.format(format, str);
    }

    /**
     * Only non-empty saved values overwrite the form. calendarId takes the saved value only when
     * no time has been picked here yet.
     */
    private void populatePreviousData() {
        // The local fee and calendarId shadow the fields, so the saved fee only changes the
        // display and the field is set only through this.calendarId. The time text is never
        // restored, so checkInput still requires a time to be picked.
        SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getInstance(mContext, "consultant_reserve");
        String gender = (String) preferenceUtils.get("gender");
        String age = (String) preferenceUtils.get("age");
        String trouble = (String) preferenceUtils.get("content");
        String calendarId = (String) preferenceUtils.get("calendarid");
        String fee = (String) preferenceUtils.get("fee");
        String location = (String) preferenceUtils.get("location");
        String phone = (String) preferenceUtils.get("phone");

        if (!StringUtils.isEmpty(gender)) {
            mReserveCommitSex.setText(gender);
        }

        if (!StringUtils.isEmpty(age)) {
            mReserveCommitAge.setText(age);
        }

        if (!StringUtils.isEmpty(trouble)) {
            mReserveCommitQuestion.setText(trouble);
        }

        if (!StringUtils.isEmpty(fee)) {
            mReserveCommitMoney.setText(formatFee(fee));
        }

        if (!StringUtils.isEmpty(location)) {
            mReserveCommitLocation.setText(location);
        }

        if (!StringUtils.isEmpty(phone)) {
            mReserveCommitPhone.setText(phone);
        }

        if (StringUtils.isEmpty(this.calendarId)) {
            this.calendarId = calendarId;
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restoring the scroll position fires no scroll callback, so the header color is set here
        // to match it.
        onScrollChanged(mContentScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll + "  dragging = " + dragging);

        // With scrollHeigh 200, scrollY 100 gives alpha 0.5 and anything from 200 up is clamped to
        // 1.
        float alpha = Math.min(1, (float) scrollY / scrollHeigh);
        Log.e("alpha", "alpha = " + alpha);
        mContentHeadView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.action_bar_color)));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
