/*
 * Screen for starting a quick paid consultation, where the user writes a question, picks a gender
 * and one of two fee options, then submits. On creation it fetches the user's order profile, which
 * fills the message and balance views and is kept for the balance check. Submitting runs init,
 * which builds the request map and checks the balance, then login, then the text length, before
 * asking for confirmation in submitOrder. A successful create opens the detail screen for the
 * returned order and closes this one.
 */
package me.melmedex.mobi.moudle.advice.reward.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.OrderProfile;
import me.melmedex.mobi.moudle.advice.reward.RewardDetailsActivity;
import me.melmedex.mobi.moudle.advice.reward.counselor.RewardListActivity;
import me.melmedex.mobi.moudle.charge.ui.ChargeYueActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class NewRewardActivity extends QjActivity {

    @InjectView(R.id.edit_dream)
    EditText edit_dream;

    @InjectView(R.id.reward_sex)
    RadioGroup reward_sex;

    @InjectView(R.id.reward_price)
    RadioGroup reward_price;


    @InjectView(R.id.submit)
    Button submit;

    @InjectView(R.id.message)
    TextView message;

    @InjectView(R.id.all_money)
    TextView all_money;

    @InjectView(R.id.charge_btn)
    TextView charge_btn;
    /**
     * Set to this activity in onCreate and used by the listeners and network callbacks.
     */
    Context context;
    /**
     * Null until the orderProfile request succeeds, and while it is null, init reloads it instead
     * of submitting.
     */
    OrderProfile orderProfile;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        // The right action button opens the history list screen.
        setActionRightBtn("查询历史", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.getInstance(context).gotoActivity(RewardListActivity.class);
            }
        });
        setActionTitle("快速咨询");
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when the question text is non-empty, so typed text is not
        // dropped without a prompt. Empty text closes at once.
        String content = edit_dream.getText().toString();
        if (!StringUtils.isEmpty(content)) {
            ConfirmDialog.getInstance(this)
                    .show("您确定要退出吗？", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onOK(ConfirmDialog dialog, View v) {
                            finish();
                        }
                    });

        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning keeps the focused text field visible when the soft keyboard opens, without
        // resizing the layout.
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_newreward);
        // Must run before the listeners are set below, since the view fields are null until
        // injected.
        ButterKnife.inject(this);
        context = this;
        submit.setOnClickListener(onClickListener);
        charge_btn.setOnClickListener(onClickListener);

        // The profile load starts here, so a submit tapped before it returns takes init's reload
        // branch.
        orderProfile();
    }

    /**
     * Shared by the submit and charge buttons, and dispatched on the clicked view's id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.submit:
                    init();
                    break;
                case R.id.charge_btn:
                    Bundle bundle = new Bundle();
                    IntentHelper.getInstance(context).gotoActivity(ChargeYueActivity.class, bundle);
                    break;

            }
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    void init() {
        // getCheckedRadioButtonId gives -1 when nothing is checked, so an unset group falls to the
        // else branches below, giving gender "1" and the 60 offer.
        int sex = reward_sex.getCheckedRadioButtonId();
        int reward = reward_price.getCheckedRadioButtonId();

        Map<String, Object> map = new HashMap<>();
        String userid = QJAccountUtil.getUserId(context);
        String content = edit_dream.getText().toString();

        if (sex == R.id.reward_sex_girl) {
            map.put("gender", "0");
        } else {
            map.put("gender", "1");

        }
        // Without a loaded profile the balance is unknown, so reload it and wait.
        if (orderProfile == null) {
            orderProfile();
            return;
        }
        // With reward_price_100 checked the balance must be at least 120 and offer "120" is sent.
        // Any other choice, including none, needs 60 and sends "60". For example, a balance of 80
        // with reward_price_100 shows the insufficient-balance toast and returns.
        if (reward == R.id.reward_price_100) {
            if (orderProfile.getBalanceAsFloat() >= 120) {
                map.put("offer", "120");
            } else {
                ToastUtil.showToast(context, "您的账户余额不足。。。");
                return;
            }
        } else {
            if (orderProfile.getBalanceAsFloat() >= 60) {
                map.put("offer", "60");
            } else {
                ToastUtil.showToast(context, "您的账户余额不足。。。");
                return;
            }
        }


        // An empty user id or "0" counts as not logged in and sends the user to the login screen.
        if (StringUtils.isEmpty(userid) || "0".equals(userid)) {
            ToastUtil.showToast(context,
                    "请先登录");
            IntentHelper.getInstance(context).gotoActivity(
                    LoginActivity.class);
            return;
        }


        // Length counts chars, so a 9-character question is rejected and a 10-character one is
        // accepted.
        if (StringUtils.isEmpty(content)) {

            ToastUtil.showToast(context,
                    "写点什么吧！");
        } else if (content.length() < 10) {
            ToastUtil.showToast(context,
                    "请描述一下您需要咨询的问题（不少于10字）");
        } else {

            // The map now holds gender, offer, userid and content, and it is passed on only once
            // every check has passed.
            map.put("userid", userid);
            map.put("content", content);
            submitOrder(map);
        }


    }

    /**
     * Nothing is sent until the user confirms. On OK it logs an analytics event with the nickname
     * and fee, shows a loading dialog, and posts the map to createOrder_v2.
     */
    private void submitOrder(final Map<String, Object> map) {

        ConfirmDialog.getInstance(this)
                .show("是否确定发起快速咨询？", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onOK(ConfirmDialog dialog, View v) {
                        Map<String, String> mobMap = new HashMap<>();
                        mobMap.put("name", QJAccountUtil.getAccount().getNickname());
                        mobMap.put("fee", map.get("offer") + "");
                        MobclickAgent.onEvent(context, "submit_quick_advice", mobMap);
                        LoadingDialog.getInstance(context).show("正在提交...");
                        String url = SystemConfig.BASEURL + "/consultant/createOrder_v2";
                        Net.with(context)
                                .fetch(url, map,
                                        new TypeToken<QjResult<Map<String, Object>>>() {
                                        }, new QJNetUICallback<QjResult<Map<String, Object>>>(context) {
                                    @Override
                                    public void onSuccess(QjResult<Map<String, Object>> mapQjResult, String url) {
                                        super.onSuccess(mapQjResult, url);
                                        Bundle b = new Bundle();

                                        // The orderId result is cast to String and passed as
                                        // "orderid". Calling finish removes this screen, so going
                                        // back from the details does not return to the filled
                                        // form.
                                        b.putString("orderid", (String) mapQjResult.getResults().get("orderId"));
                                        IntentHelper.getInstance(context).gotoActivity(RewardDetailsActivity.class, b);
                                        finish();
                                    }
                                });
                    }
                });

    }

    /**
     * Sends the current user id to orderProfile behind a loading dialog. On success it stores the
     * result for init's balance check and shows its message and balance.
     */
    private void orderProfile() {
        HashMap<String, Object> map = new HashMap<>();
        String userid = QJAccountUtil.getUserId(context);
        map.put("userid", userid);

        String url = SystemConfig.BASEURL + "/consultant/orderProfile";
        LoadingDialog.getInstance(this).show();
        Net.with(context).fetch(url, map, new TypeToken<QjResult<OrderProfile>>() {
        }, new QJNetUICallback<QjResult<OrderProfile>>(context) {
            @Override
            public void onSuccess(QjResult<OrderProfile> orderProfileQjResult, String url) {
                super.onSuccess(orderProfileQjResult, url);

                orderProfile = orderProfileQjResult.getResults();
                message.setText(orderProfile.getMessage());
                all_money.setText(orderProfile.getBalance());
            }

            // onCompleted and onError only delegate to the base callback.
            @Override
            public void onCompleted(Exception e, QjResult<OrderProfile> orderProfileQjResult) {
                super.onCompleted(e, orderProfileQjResult);
            }

            @Override
            public void onError(Exception e, QjResult<OrderProfile> orderProfileQjResult) {
                super.onError(e, orderProfileQjResult);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same TAG, so the analytics
        // page time covers the foreground span.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
