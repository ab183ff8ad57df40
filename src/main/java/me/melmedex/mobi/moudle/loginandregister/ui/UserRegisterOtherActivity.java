/*
 * Finishes a sign-up begun with a QQ, Weibo or WeChat login by asking for gender and birth date.
 * onCreate keeps the intent extras in bundle and writes today's date into txttime. init reads
 * loginfrom and seeds a wheel date picker from that text, and initEvent wires the gender radio
 * group and the submit button. Submit picks a register method from loginfrom. Each method posts
 * the provider uid and token extras, the picked date, sex and a constellation number to its own
 * endpoint. Each success handler caches the user, starts the message service, records the login
 * way, saves firstregister, opens ChoiceCounfusionActivity and announces the registration to
 * update listeners.
 */
package me.melmedex.mobi.moudle.loginandregister.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gghl.view.wheelview.JudgeDate;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.bean.UserBean;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

/**
 * 用户注册界面
 */
public class UserRegisterOtherActivity extends QjActivity {
    @InjectView(R.id.userregister_choicesex)
    RadioGroup userregister_choicesex;
    @InjectView(R.id.userregister_choicedate)
    LinearLayout userregister_choicedate;
    @InjectView(R.id.txttime)
    TextView txttime;
    @InjectView(R.id.userregister_sumbit)
    Button userregister_sumbit;
    WheelMain wheelMain;
    /**
     * Gender code sent by every register method. It defaults to "0", the code for
     * userreigister_rb1.
     */
    String sex = "0";
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String astro;
    Context context;
    /**
     * Launching intent's extras, read by init and by all three register methods. It must be set in
     * onCreate before init runs.
     */
    Bundle bundle;
    /**
     * Provider tag compared on submit. Only "QQ", "SINA" and "WX" trigger a request, and any other
     * value makes the click do nothing.
     */
    String loginfrom;
    /**
     * Preferences helper, used only to save the firstregister flag after a successful
     * registration.
     */
    SharePrefenceUitl mUtil;

    @Override
    protected void initActionBar() {
        hideActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userregisterothernew_layout);
        ButterKnife.inject(this);
        context = this;
        mUtil = SharePrefenceUitl.getInstance(context);
        // bundle is captured before init, because init reads loginfrom from it.
        bundle = getIntent().getExtras();

        Calendar c = Calendar.getInstance();
        // The month gets +1 because Calendar.MONTH is zero-based, and no field is zero-padded.
        // init parses this text, so it must be written first.
        txttime.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-"
                + c.get(Calendar.DATE));
        init();
        initEvent();

    }

    private void init() {
        context = this;
        loginfrom = bundle.getString("loginfrom");
        View timepickerview = LayoutInflater.from(context).inflate(R.layout.timepicker,
                null);
        ScreenInfo screenInfo = new ScreenInfo(this);
        wheelMain = new WheelMain(timepickerview);
        wheelMain.screenheight = screenInfo.getHeight();
        String time = txttime.getText().toString();
        Calendar calendar = Calendar.getInstance();
        // If the text is rejected or parsing throws, calendar stays at the current time and the
        // picker opens on today.
        if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The zero-based month goes straight to the picker, without the +1 used for display.
        wheelMain.initDateTimePicker(year, month, day);
        userregister_choicedate.addView(timepickerview);
    }

    /**
     * QQ注册
     */
    private void registerQQ() {
        // The sign and the dob parameter both come from the same getTime() string, so they always
        // agree.
        astro = TimeUtils.getAstro(wheelMain.getTime());
        // bundle.get returns any stored type and String.valueOf stringifies it, so a missing extra
        // is sent as the text "null".
        String open_id = String.valueOf(bundle.get("uid"));
        String access_token = String.valueOf(bundle.get("access_token"));
        String expires_in = String.valueOf(bundle.get("expires_in"));

        HashMap<String, Object> params = new HashMap<String, Object>();
        //qq用open_id  sina 用weibo_id
        params.put("open_id", open_id);

        params.put("access_token", access_token);
        params.put("expires_in", expires_in);
        params.put("dob", wheelMain.getTime());
        params.put("gender", sex);
        // The constellation number is converted to a string before it is put in the map.
        params.put("constellation", String
                .valueOf(STextUtils.getAstoreToNum(astro)));
        // This request posts to the QQ endpoint, and the reply is parsed as a QjResult wrapping a
        // UserBean.
        Net.with(context)
                .fetchMulti(SystemConfig.BASEURL + "/user/registerWithQQ_v2",
                params, new TypeToken<QjResult<UserBean>>() {
                },
                new QJNetUICallback<QjResult<UserBean>>(context) {
                    @Override
                    public void onSuccess(QjResult<UserBean> data) {
                        ToastUtil.showToast(context, "注册成功");
                        QJAccountUtil.cacheUserInfo(context, data.getResults());
                        ((QJApplication) getApplication()).startMsgService(data
                                .getResults());
                        // The login-way tag is the same value as loginfrom for this path.
                        // firstregister is set to "1" only after the server accepts the
                        // registration.
                        QJAccountUtil.setLoginWay(context, "QQ");
                        mUtil.save("firstregister", "1");
                        IntentHelper.getInstance(context).gotoActivity(
                                ChoiceCounfusionActivity.class);
                        // Register-success listeners are notified with no payload, after the next
                        // screen has been requested.
                        QJUpdateListenerManager.getInstance().notifyUpdate(
                                QJUpdateListenerManager.NotifyType.TYPE_REGISTER_SUCCESS,
                                null);
                    }
                }

        );
    }

    /**
     * wx 注册
     */
    private void registerWX() {
        // Same request as registerQQ with an extra UnionID parameter, posted to
        // registerWithWechat_v2. Its success handler also stops the live stream and records "WX".
        astro = TimeUtils.getAstro(wheelMain.getTime());
        String open_id = String.valueOf(bundle.get("uid"));
        String access_token = String.valueOf(bundle.get("access_token"));
        String expires_in = String.valueOf(bundle.get("expires_in"));

        HashMap<String, Object> params = new HashMap<String, Object>();
        //qq用open_id  sina 用weibo_id
        params.put("open_id", open_id);

        params.put("access_token", access_token);
        params.put("expires_in", expires_in);
        params.put("dob", wheelMain.getTime());
        params.put("gender", sex);
        params.put("constellation", String
                .valueOf(STextUtils.getAstoreToNum(astro)));
        // Bundle.getString returns null for an absent key, and HashMap accepts it, so UnionID may
        // be sent as null. The other extras become the text "null" instead.
        params.put("UnionID", bundle.getString("UnionID"));
        Net.with(context)
                .fetchMulti(SystemConfig.BASEURL + "/user/registerWithWechat_v2",
                params, new TypeToken<QjResult<UserBean>>() {
                },
                new QJNetUICallback<QjResult<UserBean>>(context) {
                    @Override
                    public void onSuccess(QjResult<UserBean> data) {
                        ToastUtil.showToast(context, "注册成功");
                        QJAccountUtil.cacheUserInfo(context, data.getResults());
                        ((QJApplication) getApplication()).startMsgService(data
                                .getResults());
                        // 停止直播
                        RadioManager.getInstance().stopQCloudLive();
                        // The WeChat and Weibo handlers stop the live stream before this step, and
                        // the QQ handler does not.
                        QJAccountUtil.setLoginWay(context, "WX");
                        mUtil.save("firstregister", "1");
                        IntentHelper.getInstance(context).gotoActivity(
                                ChoiceCounfusionActivity.class);
                        QJUpdateListenerManager.getInstance().notifyUpdate(
                                QJUpdateListenerManager.NotifyType.TYPE_REGISTER_SUCCESS,
                                null);
                    }
                }

        );
    }

    /**
     * sina 注册
     */
    private void registerSina() {
        // Same request as registerQQ, except the uid is sent under weibo_id instead of open_id and
        // the endpoint is registerWithWeibo_v2. The success handler records "SINA".
        astro = TimeUtils.getAstro(wheelMain.getTime());
        String open_id = String.valueOf(bundle.get("uid"));
        String access_token = String.valueOf(bundle.get("access_token"));
        String expires_in = String.valueOf(bundle.get("expires_in"));

        HashMap<String, Object> params = new HashMap<String, Object>();
        //qq用open_id  sina 用weibo_id
        params.put("weibo_id", open_id);

        params.put("access_token", access_token);
        params.put("expires_in", expires_in);
        params.put("dob", wheelMain.getTime());
        params.put("gender", sex);
        params.put("constellation", String
                .valueOf(STextUtils.getAstoreToNum(astro)));
        Net.with(context)
                .fetchMulti(SystemConfig.BASEURL + "/user/registerWithWeibo_v2",
                params, new TypeToken<QjResult<UserBean>>() {
                },
                new QJNetUICallback<QjResult<UserBean>>(context) {
                    @Override
                    public void onSuccess(QjResult<UserBean> data) {
                        ToastUtil.showToast(context, "注册成功");
                        QJAccountUtil.cacheUserInfo(context, data.getResults());
                        ((QJApplication) getApplication()).startMsgService(data
                                .getResults());
                        // 停止直播
                        RadioManager.getInstance().stopQCloudLive();
                        // Stored tags match the loginfrom values the submit button compares
                        // against.
                        QJAccountUtil.setLoginWay(context, "SINA");
                        mUtil.save("firstregister", "1");
                        IntentHelper.getInstance(context).gotoActivity(
                                ChoiceCounfusionActivity.class);
                        QJUpdateListenerManager.getInstance().notifyUpdate(
                                QJUpdateListenerManager.NotifyType.TYPE_REGISTER_SUCCESS,
                                null);
                    }
                }

        );
    }

    private void initEvent() {
        userregister_choicesex
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // There is no default branch, so ids other than the two buttons leave sex
                        // at its previous value.
                        switch (checkedId) {
                            case R.id.userreigister_rb1:
                                sex = "0";
                                break;
                            case R.id.userreigister_rb2:
                                sex = "1";
                                break;
                        }
                    }
                });
        userregister_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is exact and case-sensitive, and each tag routes to exactly one
                // register method. A second click sends a second request, because nothing here
                // blocks repeat submits.
                if (loginfrom.equals("QQ")) {
                    registerQQ();
                } else if (loginfrom.equals("SINA")) {
                    registerSina();
                } else if (loginfrom.equals("WX")) {
                    registerWX();
                }

            }
        });

    }

}
