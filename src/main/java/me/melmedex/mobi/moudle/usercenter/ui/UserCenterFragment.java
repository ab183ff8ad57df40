/*
 * Shows the personal-centre tab built from the current account: login state, nickname, score,
 * balance, avatar, signature and an unread-message badge. It also sends taps on its entries to
 * other activities. onCreate registers two broadcast receivers, and onCreateView inflates, binds
 * and subscribes to update notifications. onActivityCreated wires clicks and the badge, and every
 * onResume re-reads the account through QJAccountUtil. onDestroy undoes the receivers and the
 * subscription. A userid of "0" marks a logged-out user, whose taps all open login instead.
 * Settings, login and signature editing report back through onActivityResult under request codes
 * 10, 20 and 78.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.broadcastreceiver.MsgBroadcastreceiver;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.ui.ChatSessionActivity;
import me.melmedex.mobi.moudle.contact.ui.ContactActivity;
import me.melmedex.mobi.moudle.gift.ui.MyGiftActivity;
import me.melmedex.mobi.moudle.loginandregister.bean.Account;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.mpcharlib.ui.LineChartActivityColored;
import me.melmedex.mobi.moudle.reserve.ui.ReserveListConsultantActivity;
import me.melmedex.mobi.moudle.reserve.ui.ReserveListUserActivity;
import me.melmedex.mobi.moudle.score.ui.ScoreActivity;
import me.melmedex.mobi.moudle.setting.ui.SettingActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.utils.STextUtils;

/**
 *
 * 个人中心主页
 */
public class UserCenterFragment extends QjFragment implements
        View.OnClickListener, QJUpdateListenerManager.IUpdateListener {

    /**
     * Cache filled by newInstance. After the first call, every caller gets this same fragment
     * object.
     */
    public static UserCenterFragment instance;
    @InjectView(R.id.user_top)
    ViewGroup user_top;
    @InjectView(R.id.usercenter_avatar)
    SimpleDraweeView usercenterAvatar;
    @InjectView(R.id.usercenter_name)
    TextView usercenterName;
    @InjectView(R.id.usercenter_score)
    TextView usercenterScore;
    @InjectView(R.id.usercenter_balance)
    TextView usercenter_balance;
    @InjectView(R.id.login_btn_layout)
    ViewGroup loginBtnLayout;
    @InjectView(R.id.login_btn)
    Button loginBtn;
    @InjectView(R.id.signature_layout)
    ViewGroup signatureLayout;
    @InjectView(R.id.usercenter_signature)
    TextView usercenterSignature;
    @InjectView(R.id.usercenter_message)
    ViewGroup usercenterMessage;
    @InjectView(R.id.usercenter_message_txt)
    TextView usercenterMessageTxt;
    @InjectView(R.id.usercenter_message_nums)
    TextView usercenterMessageNums;
    @InjectView(R.id.my_counselor_layout)
    TextView my_counselor_layout;
    @InjectView(R.id.my_score_layout_con)
    TextView my_score_layout_con;
    @InjectView(R.id.my_gift_layout_con)
    TextView my_gift_layout_con;
    @InjectView(R.id.counselor_usercenter_contacts)
    TextView counselor_usercenter_contacts;
    @InjectView(R.id.counselor_my_reserver_layout)
    TextView counselorMyReserverLayout;
    @InjectView(R.id.counselor_usercenter_tucao)
    TextView counselor_usercenter_tucao;
    @InjectView(R.id.usercenter_setting)
    TextView usercenter_setting;
    @InjectView(R.id.view_xian)
    View view_xian;
    @InjectView(R.id.usercenter_statistics)
    TextView usercenter_statistics;
    public Class nowFragment;
    /**
     * Created in init and attached to usercenterMessageNums. updateUnreadCount uses it without a
     * null check, which relies on onActivityCreated running before onResume.
     */
    BadgeView badgeView;
    /**
     * Set from the host activity in onAttach. Intents and IntentHelper calls use it as their
     * starting context.
     */
    private Context mContext;
    private IFragmentClickListener fragmentClickListener;
    MsgBroadcastreceiver msgBroadcastreceiver;
    BroadcastReceiver receiver;
    LocalBroadcastManager manager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The host activity must implement IFragmentClickListener, or this cast throws
        // ClassCastException. The logout handling in onActivityResult calls back through this
        // reference.
        fragmentClickListener = (IFragmentClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered here, once per fragment creation. onDestroy unregisters them,
        // so the two must stay paired.
        initBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout_* attributes are not applied.
        View v = inflater.inflate(R.layout.fragment_usercent, null);
        // Fills the @InjectView fields through UserCenterFragment$$ViewInjector.inject. Every view
        // used later depends on this having succeeded.
        ButterKnife.inject(this, v);
        // Subscribes to onUpdate notifications. The matching removeListener is in onDestroy.
        QJUpdateListenerManager.getInstance().addListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after the views are bound in onCreateView, because init sets listeners on
        // those fields.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so that a login, logout or profile edit made elsewhere shows
        // up when the tab is shown again.
        populateUserInfo();
        settingStatistics();
        updateUnreadCount();
        // Page tracking is started here and ended in onPause under the same page name.
        MobclickAgent.onPageStart("UserCenterFragment");
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserCenterFragment");
        MobclickAgent.onPause(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QJUpdateListenerManager.getInstance().removeListener(this);
        unregisterBroadcast();
    }

    /**
     * Returns the cached instance if one exists. Otherwise it creates the instance and stores it
     * in the static field.
     */
    public static UserCenterFragment newInstance() {
        if (instance == null) {
            instance = new UserCenterFragment();
        }
        return instance;
    }

    @Override
    protected void initActionBar(BaseActivity activity) {
    }

    /**
     * The consultant flag decides four views. For a consultant, the reservation entry reads
     * "我的订单", my_counselor_layout is hidden, and the statistics entry and view_xian are shown. For
     * anyone else, it reads "我的预约" and the visibilities flip. The account is read anew on each
     * isConsultant call.
     */
    private void settingStatistics() {
        counselorMyReserverLayout.setText(isConsultant() ? "我的订单" : "我的预约");
        my_counselor_layout.setVisibility(isConsultant() ? View.GONE : View.VISIBLE);
        usercenter_statistics.setVisibility(isConsultant() ? View.VISIBLE : View.GONE);
        view_xian.setVisibility(isConsultant() ? View.VISIBLE : View.GONE);
    }

    private boolean isConsultant() {
        // The constant is on the left of equals, so a null flag counts as not a consultant rather
        // than throwing.
        return "1".equals(QJAccountUtil.getAccount().getIsConsultant());
    }

    private void init() {
        // The badge is drawn over usercenterMessageNums, centred, with text size 12. It stays
        // hidden until updateUnreadCount shows it.
        badgeView = new BadgeView(context, usercenterMessageNums);
        badgeView.setBadgePosition(BadgeView.POSITION_CENTER);
        badgeView.setTextSize(12);
        nowFragment = UserCenterFragment.class;
        loginBtn.setOnClickListener(this);
        user_top.setOnClickListener(this);
        usercenterMessage.setOnClickListener(this);
        usercenterMessage.setOnClickListener(this);
        usercenter_setting.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        my_counselor_layout.setOnClickListener(this);
        counselorMyReserverLayout.setOnClickListener(this);
        counselor_usercenter_tucao.setOnClickListener(this);
        usercenter_statistics.setOnClickListener(this);
        counselor_usercenter_contacts.setOnClickListener(this);
        my_score_layout_con.setOnClickListener(this);
        my_gift_layout_con.setOnClickListener(this);
    }

    private void hideBadgeView() {
        if (badgeView != null) {
            badgeView.hide();
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap first passes checkAuth. For a logged-out user, it opens login and none of the
        // branches below run.
        if (checkAuth()) {
            if (v == usercenter_setting) {
                Intent intent = new Intent(mContext, SettingActivity.class);
                // Request code 10 is the one onActivityResult checks for the logout flag.
                startActivityForResult(intent, 10);
            } else if (v == usercenter_statistics) {
                IntentHelper.getInstance(mContext).gotoActivity(LineChartActivityColored.class);
            } else if (v == usercenterMessage) {//进入消息
                IntentHelper.getInstance(getActivity()).gotoActivity(ChatSessionActivity.class);
            } else if (v == counselor_usercenter_contacts) {
                IntentHelper.getInstance(mContext).gotoActivity(ContactActivity.class);
            } else if (v == usercenterMessage) {
                IntentHelper.getInstance(mContext).gotoActivity(ChatSessionActivity.class);
            } else if (v == user_top) {
                // Consultants open MyConsultantDetailActivity and other users open
                // MyUserDeatilActivity, using the same "1" test as isConsultant.
                if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
                    IntentHelper.getInstance(mContext).gotoActivity(MyConsultantDetailActivity.class);
                } else {
                    IntentHelper.getInstance(mContext).gotoActivity(MyUserDeatilActivity.class);
                }
            } else if (v == signatureLayout) {
                Intent intent = new Intent(mContext,
                        UpdateSignActivity.class);
                // Only a real signature is passed on as "sign". For either placeholder, "sign" is
                // sent as an empty string. For example, "点击编辑个性签名" gives sign = "". If the text is
                // empty, no extras are attached at all.
                String signature = usercenterSignature.getText().toString();
                if (!StringUtils.isEmpty(signature)
                        && !signature.equals("这家伙很懒，什么也没留下=。=") && !"点击编辑个性签名".equals(signature)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", signature);
                    intent.putExtras(bundle);
                } else if (signature.equals("这家伙很懒，什么也没留下=。=")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "");
                    intent.putExtras(bundle);
                } else if ("点击编辑个性签名".equals(signature)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sign", "");
                    intent.putExtras(bundle);
                }

                // Request code 78 makes onActivityResult read the edited "sign" back into
                // usercenterSignature.
                startActivityForResult(intent, 78);
            }
            else if (v == counselor_usercenter_tucao) {
                IntentHelper.getInstance(context).gotoActivity(DynamicByMeActivity.class);
            } else if (v == my_counselor_layout) {
                IntentHelper.getInstance(context).gotoActivity(MyCounselorActivity.class);
            } else if (v == counselorMyReserverLayout) {
                // The same entry leads to the consultant's order list or the user's reservation
                // list, matching the label chosen in settingStatistics.
                if(isConsultant()){
                    IntentHelper.getInstance(context).gotoActivity(ReserveListConsultantActivity.class);
                } else {
                    IntentHelper.getInstance(context).gotoActivity(ReserveListUserActivity.class);
                }

            } else if (v == my_score_layout_con) {
                IntentHelper.getInstance(mContext).gotoActivity(
                        ScoreActivity.class);

            } else if (v == my_gift_layout_con) {
                IntentHelper.getInstance(mContext).gotoActivity(
                        MyGiftActivity.class);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Both flags default to false when data is null,
        // so cases 10 and 20 then do nothing.
        if (resultCode == Activity.RESULT_OK) {

            Boolean isLogout = false;
            Boolean isLogin = false;
            if (data != null) {
                isLogout = data.getBooleanExtra("isLogout", false);
                isLogin = data.getBooleanExtra("isLogin", false);
            }
            switch (requestCode) {
                case 10:
                    // On logout, the order is: hide the badge, destroy the stored account, then
                    // let the host activity clear and reshow content.
                    if (isLogout) {
                        hideBadgeView();
                        QJAccountUtil.destroyAccount(mContext);
                        fragmentClickListener.clearUserContent();
                        fragmentClickListener.showContent();
                    }
                    break;
                case 20:
                    // A successful login from checkAuth (code 20) refreshes the texts right away.
                    // It also passes the new avatar to the host QJMainActivity via setAvatar.
                    if (isLogin) {
                        populateUserInfo();
                        setAvatar((QJMainActivity) getActivity(), QJAccountUtil.getAccount().getAvatar());
                    }
                    break;
                case 78:
                    // An empty returned signature falls back to the "点击编辑个性签名" placeholder. The
                    // signature tap handler recognises that placeholder and turns it back into an
                    // empty "sign" for the editor.
                    String sign = data.getStringExtra("sign");
                    if (StringUtils.isEmpty(sign)) {
                        usercenterSignature.setText("点击编辑个性签名");
                    } else {
                        usercenterSignature.setText(sign);
                    }
                    break;

                default:
                    break;
            }
            if (requestCode == 10) {
                if (isLogout) {
                    hideBadgeView();
                }
            }
        }
    }

    /**
     * Public, so other code can force a refresh. A userid of "0" means logged out. In that case
     * the login button shows, the signature, score and balance are hidden, and the name becomes
     * "尚未登录". Otherwise all account fields are shown.
     */
    public void populateUserInfo() {

        Account user;
        user = QJAccountUtil.getAccount();
        if ("0".equals(user.getUserid())) {
            loginBtnLayout.setVisibility(View.VISIBLE);
            signatureLayout.setVisibility(View.GONE);
            usercenterScore.setVisibility(View.GONE);
            usercenterName.setText("尚未登录");
            // The score text is reset even though it is hidden, so stale values do not show if it
            // becomes visible before the next refresh.
            usercenterScore.setText("心币：0");
            usercenter_balance.setVisibility(View.GONE);
        } else {
            loginBtnLayout.setVisibility(View.GONE);
            signatureLayout.setVisibility(View.VISIBLE);
            //name
            usercenterName.setText(user.getNickname());
            //user score value
            usercenterScore.setText(String.format("心币：%s", user.getScore()));
            usercenterScore.setVisibility(View.VISIBLE);
            //user balance value
            usercenter_balance.setVisibility(View.VISIBLE);
            // An empty balance is shown as zero. For example, a balance of "" displays "余额：0".
            String balance = user.getBalance();
            if(StringUtils.isEmpty(balance)) {
                balance = "0";
            }
            usercenter_balance.setText("余额：" + balance);//用户余额
            //avatar
            usercenterAvatar.setImageURI(Uri.parse(user.getAvatar()));
            //slogan
            String sign = user.getSlogan();
            // An empty slogan shows the editable placeholder instead of a blank line.
            if (StringUtils.isEmpty(sign)) {
                usercenterSignature.setText("点击编辑个性签名");
            } else {
                usercenterSignature.setText(sign);
            }
        }
    }

    /**
     * Returns true only for a logged-in account. Otherwise it starts LoginActivity with request
     * code 20, whose result is handled in onActivityResult.
     */
    private boolean checkAuth() {
        if ("0".equals(QJAccountUtil.getAccount().getUserid())) {
            Intent intent = new Intent(mContext,
                    LoginActivity.class);
            startActivityForResult(intent, 20);
            return false;
        }
        return true;
    }

    private void updateUnreadCount() {
        // The badge count is the account's unread total plus the application's getMeiQiaCount. For
        // example, 3 + 2 shows "5", and a sum of 0 or less hides the badge.
        int unreadCount = QJAccountUtil.getAccount().getTotalUnreadCount() + ((QJApplication) getActivity().getApplication()).getMeiQiaCount();

        if (unreadCount > 0) {
            badgeView.setText(String.valueOf(unreadCount));
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    private void unregisterBroadcast() {
        // Both receivers must still be registered here. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(msgBroadcastreceiver);
        context.unregisterReceiver(receiver);
    }

    private void initBroadcast() {
        // Of the three callbacks, only onReceive reacts. It recomputes the unread badge when a
        // "me.melmedex.mobi.receivemessage" broadcast arrives.
        msgBroadcastreceiver = new MsgBroadcastreceiver("-1", new MsgBroadcastreceiver.MsgReceiverListener() {
            @Override
            public void onReceiveNow() {
            }

            @Override
            public void onReceiveOther() {
            }

            @Override
            public void onReceive() {
                updateUnreadCount();
            }
        });
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra is normalised through STextUtils.getStrWithNoEmpty, and an empty
                // result leaves the avatar unchanged. A non-empty path gets SystemConfig.Width120
                // appended before it is loaded.
                String path = STextUtils.getStrWithNoEmpty(intent.getStringExtra("avatar"));
                if (!path.equals("")) {
                    usercenterAvatar.setImageURI(Uri.parse(path + SystemConfig.Width120));
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter("me.melmedex.mobi.receivemessage");
        // Both receivers are registered on the context directly, so they receive normal broadcasts
        // rather than LocalBroadcastManager ones.
        this.context.registerReceiver(msgBroadcastreceiver, intentFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction("me.melmedex.mobi.avatar_change");
        filter.addAction("me.melmedex.mobi.login_out");
        // One receiver handles both the avatar-change and the login-out action. Either one only
        // changes the avatar when the intent carries a non-empty "avatar".
        this.context.registerReceiver(receiver, filter);
        manager = LocalBroadcastManager.getInstance(context);

    }

    /**
     * Reacts only to TYPE_SCORE_UPDATED, whose payload is cast unchecked to a Map with "score" and
     * "balance". For example, {score: "12", balance: "3.5"} shows "心币：12" and "余额：3.5". A missing
     * key prints "null", and, unlike populateUserInfo, an empty balance is not replaced by "0".
     */
    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object obj) {
        if (QJUpdateListenerManager.NotifyType.TYPE_SCORE_UPDATED.equals(type)) {
            Map<String, String> data = (Map<String, String>) obj;
            String score = data.get("score");
            String balance = data.get("balance");
            usercenterScore.setText(String.format("心币：%s", score));
            usercenter_balance.setText(String.format("余额：%s", balance));//用户余额
            // The log line echoes both values as received, after the views have been updated.
            Log.d(TAG, "ScoreUpdate[score:" + score + ", balance" + balance + "]");
        }
    }

}
