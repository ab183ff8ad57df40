/*
 * Builds the consultation home screen: a list of popular encyclopedia articles under a large
 * header. The header holds an ad banner, a scrolling label marquee, four quick-action entries, a
 * daily test card, four recommended counselors and a live-show banner. onCreateView binds the
 * views and sets up the action bar, the one-time data objects, the header and the listeners. It
 * then shows cached banner data or starts a pull-to-refresh, and fetches recommended counselors.
 * Each refresh fires separate network requests; each callback fills its own header part and saves
 * its result to a local cache, which loadCache and loadLocalCounselorData read back later. The
 * host activity is reached through the two listeners captured in onAttach, and a broadcast
 * receiver registered in onResume and removed in onPause lets other screens start a refresh.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.QJApplication;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.NoPermissionActivity;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.advice.adapter.HomeInfoAdapter;
import me.melmedex.mobi.moudle.advice.bean.ConsultantType;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.advice.bean.EveryDayTest;
import me.melmedex.mobi.moudle.advice.bean.RecommendedConsultant;
import me.melmedex.mobi.moudle.advice.call.CallConfideActivity;
import me.melmedex.mobi.moudle.advice.call.MarqueeView;
import me.melmedex.mobi.moudle.advice.dao.AdvertisementDao;
import me.melmedex.mobi.moudle.advice.reward.counselor.RewardListActivity;
import me.melmedex.mobi.moudle.advice.reward.user.NewRewardActivity;
import me.melmedex.mobi.moudle.chat.adapter.AdViewPagerAdapter;
import me.melmedex.mobi.moudle.chat.adapter.BroadcastingAdapter;
import me.melmedex.mobi.moudle.chat.bean.PreparedRadio;
import me.melmedex.mobi.moudle.chat.bean.QjAdvertisement;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorFreeTrialActivity;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaEntity;
import me.melmedex.mobi.moudle.encyclopedia.ui.EncyclopediaDetailActivity;
import me.melmedex.mobi.moudle.loginandregister.bean.Account;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.psychology.ui.PaychCardActivity;
import me.melmedex.mobi.moudle.psychology.ui.PsychTestDetailsActivity;
import me.melmedex.mobi.moudle.radio.RadioLiveActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.view.AdView;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 咨询
 */

public class AdviceFragment extends QjFragment implements OnItemClickListener, OnClickListener {

    public static AdviceFragment instance;
    @InjectView(R.id.advice_list)
    ListView advice_list;

    @InjectView(R.id.advice__prv)
    RentaTraRefreshLayout advice__prv;

    @InjectView(R.id.action_avatar_view)
    RoundedImageView actionAvatarView;

    @InjectView(R.id.action_msg_view)
    TextView actionMsgView;

    /**
     * 公告栏滚动条方法
     */
    AdView broadcasting;
    BroadcastingAdapter broadcastingAdapter;
    ViewGroup broadcastLayout;
    /**
     * 小图标
     */
    ImageView num_dian;
    /**
     * 顶部滚动
     */
    AdView advice_viewpager;
    /**
     * Survives view rebuilds. Null means no banner adapter has been built yet, and that decides
     * whether loadBanner's error path falls back to the cached ads.
     */
    AdViewPagerAdapter mCounselViewPagerAdapter;
    /**
     * 咨询师注册入口
     */
    LinearLayout advice_add_counslor;
    /**
     * Created once in initData, so article rows survive a rebuilt view. loadLocalCounselorData
     * uses its emptiness to tell a rebuild apart from a first load.
     */
    HomeInfoAdapter homeInfoAdapter;
    BadgeView badgeView;

    /**
     * One timer per fragment object. It runs mTimerTask and is cancelled in onDestroy.
     */
    Timer mTimer = new Timer();

    View mHeadView;
    LinearLayout advicer_type_container;
    /**
     * Becomes true once banner data arrives. While it is true, onResume starts and onPause stops
     * the banner's auto cycling.
     */
    private boolean hasAD;
    IntentFilter intentFilter;
    BroadcastReceiver broadcastReceiver;
    /**
     * Both listeners are the host activity itself, set in onAttach. The pull-to-refresh callbacks
     * call refreshListener first and then run this screen's own loads.
     */
    private RentaTraRefreshListener refreshListener;
    private IFragmentClickListener fragmentClickListener;
    /**
     * Created once in initData and used both for the cached banner list and for the cached
     * consultant types.
     */
    private AdvertisementDao advertisementDao;

    private ViewGroup liveShowTopLayout;
    private SimpleDraweeView liveShowBanner;
    private TextView liveStateTxt;
    ViewGroup orderGuideLayout;
    ViewGroup orderGuideBtnLayout;
    TextView orderGuideCloseTxt;
    private boolean isHeadLoad = false;
    private boolean isRefresh = false;
    /**
     * Built by the first showServiceDialog call and reused after that.
     */
    private Dialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both IFragmentClickListener and RentaTraRefreshListener,
        // or these casts throw ClassCastException.
        fragmentClickListener = (IFragmentClickListener) activity;
        refreshListener = (RentaTraRefreshListener) activity;
    }

    /**
     * The order of calls matters. Injection comes first because initActionBar uses the injected
     * avatar and message views. initData creates the adapter and DAO that initView and
     * loadLocalCounselorData need. initView builds mHeadView, which the later network callbacks
     * fill.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.advice_layout, null);

        ButterKnife.inject(this, v);

        initActionBar();

        initData();

        initView(inflater);

        initEvent();

        loadLocalCounselorData();

        loadRecCouDate();

        return v;
    }

    /**
     * Loads the current account's avatar into the action bar and shows the default avatar drawable
     * until the image arrives or if it fails.
     */
    public void updateAvatar() {
        String url = QJAccountUtil.getAccount().getAvatar();
        Net.displayImage(url, actionAvatarView, R.drawable.xlj_default_avatar);
    }


    private Map<Integer, List<Counselor>> map = new HashMap<Integer, List<Counselor>>();
    private List<Counselor> allCounselors = new ArrayList<Counselor>();

    /**
     * Reused label buffer for the marquee. It is cleared only when a non-empty label list arrives,
     * so a failed or empty fetch keeps the previous labels scrolling.
     */
    private List<String> actionLabelList = new ArrayList<>();

    private MarqueeView mMarqueeView;


    /**
     * Sends an empty parameter map and, on success, passes the value under key "label" of each
     * returned row to the marquee in server order. For example, rows {label:A} and {label:B} make
     * the marquee show A and then B. A null or empty result changes nothing.
     */
    private void getActionLabels() {
        HashMap<String, Object> par = new HashMap<>();

        Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadActionLabels",
                par,
                new TypeToken<QjResult<List<HashMap<String, String>>>>() {
                },
                new QJNetUICallback<QjResult<List<HashMap<String, String>>>>(context) {
                    @Override public void onSuccess(
                            QjResult<List<HashMap<String, String>>> result) {
                        List<HashMap<String, String>> list = result.getResults();
                        if (list != null && list.size() > 0) {

                            actionLabelList.clear();
                            for (HashMap<String, String> map : list) {
                                actionLabelList.add(map.get("label"));
                            }
                            mMarqueeView.startWithList(actionLabelList);
                        }
                    }

                    @Override public void onError(Exception e,
                            QjResult<List<HashMap<String, String>>> result) {
                        super.onError(e, result);
                    }
                });
    }


    /**
     * Timer tasks run on the timer's own background thread. Posting an empty message here moves
     * the label fetch onto the thread whose looper this handler was created with.
     */
    final Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            getActionLabels();

        }
    };


    /**
     * Runs on the Timer thread, so it only posts to pollHandler instead of fetching or touching
     * views itself.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            pollHandler.sendEmptyMessage(0);

        }
    };

    /**
     * Only a marker. It stays null until the first initData, which uses it to do its one-time
     * setup once per fragment instance, even when the view is created again.
     */
    private Object object;

    View.OnClickListener footViewListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            IntentHelper.getInstance(context).gotoActivity(
                    InformationListActivity.class);
        }
    };

    /**
     * Counts above 99 are capped in the text: 150 shows "99+" while 42 shows "42". A count of 0
     * still sets the text "0" but hides the badge.
     */
    public void showUnReadedMsgCount(Integer count) {
        String val = String.valueOf(count);
        if (count > 99) {
            val = "99+";
        }
        badgeView.setText(val);
        if (count == 0) {
            badgeView.hide();

        }
        else {
            badgeView.show();
        }
    }

    public void hideUnReadedMsgCount() {
        badgeView.hide();
    }

    /**
     * Clicking the avatar asks the host to handle its left action-bar button. The message icon
     * opens the service dialog.
     */
    private void initActionBar() {
        updateAvatar();
        actionAvatarView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClickListener.actionBarLeftOnClick();
            }
        });
        actionMsgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showServiceDialog();
            }
        });
        // The badge is drawn over the avatar view and starts hidden until showUnReadedMsgCount
        // receives a positive count.
        badgeView = new BadgeView(context, actionAvatarView);
        badgeView.setBadgeMargin(10, 20);
        badgeView.hide();
    }

    /**
     * Shared by the four header entries and dispatched on view id. Any id not listed here does
     * nothing.
     */
    OnClickListener onClickListenerHead = new OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.exam_view:
                    MobclickAgent.onEvent(context, "psychological_testing");
                    IntentHelper.getInstance(context).gotoActivity(PaychCardActivity.class);
                    break;
                case R.id.express_view:
                    // A user who is not logged in goes to the login screen. Consultants ("1") open
                    // their reward list. Other users first reset the stored count under the same
                    // per-user key that visibleNum reads and hide the red dot at once, so both
                    // stay in step, and then open the new reward screen.
                    if (QJAccountUtil.checkLogin(context)) {

                        if (QJAccountUtil.getAccount().getIsConsultant().equals("1")) {
                            IntentHelper.getInstance(context).gotoActivity(
                                    RewardListActivity.class);
                        }
                        else {
                            MobclickAgent.onEvent(context, "quick_advice");
                            SharePrefenceUitl.getInstance(context).save(
                                    "orderelativenums" + QJAccountUtil.getAccount().getUserid(),
                                    "0");
                            num_dian.setVisibility(View.GONE);
                            IntentHelper.getInstance(context).gotoActivity(
                                    NewRewardActivity.class);
                        }

                    }
                    else {
                        IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                    }
                    break;
                case R.id.free_consultant_view:

                    Intent intent = new Intent(context, CounselorFreeTrialActivity.class);
                    startActivity(intent);
                    break;
                case R.id.call_view:
                    IntentHelper.getInstance(context).gotoActivity(CallConfideActivity.class);
                    break;
            }

        }
    };

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.advice_list:
                    if (!"null_data".equals(view.getTag())) {
                        Counselor counselor = (Counselor) parent.getAdapter().getItem(position);
                        if (counselor != null) {
                            goToCounselorDetail(counselor.getUserid());
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Each call returns a new listener. All three dialog rows share the same id switch, and every
     * branch ends by dismissing the shared dialog if it exists.
     */
    private View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_call:
                        // ACTION_CALL places the call directly instead of opening the dialer.
                        // Android allows that only when the call permission has been granted.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + "400-000-0000");
                        intent.setData(data);
                        startActivity(intent);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.dialog_service:
                        startService();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                    case R.id.dialog_cancel:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        };
    }

    /**
     * The dialog is built once, using the view inflated on that first call. Later calls inflate
     * and wire a new view but then show the same dialog built the first time.
     */
    private void showServiceDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_layout, null);
        TextView cancel, call, service;
        cancel = ((TextView) view.findViewById(R.id.dialog_cancel));
        call = ((TextView) view.findViewById(R.id.dialog_call));
        service = ((TextView) view.findViewById(R.id.dialog_service));
        call.setOnClickListener(getClickListener());
        service.setOnClickListener(getClickListener());
        cancel.setOnClickListener(getClickListener());
        view.setMinimumWidth(500);
        if (dialog == null) {
            dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);//点击外部不动
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Zero offsets keep the window exactly where the center gravity puts it.
            lp.x = 0;
            lp.y = 0;

            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Without authentication it shows a login toast, opens the login screen and returns.
     */
    private void startService() {
        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(context, "请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
            return;
        }
        // Otherwise it passes the account's nickname, avatar, gender label and city, plus the user
        // id as the customized id, to the customer-service chat intent. It zeroes the
        // application's unread chat counter before starting that chat.
        Account account = QJAccountUtil.getAccount();
        HashMap<String, String> clientInfo = new HashMap<>();
        clientInfo.put("name", account.getNickname());//用户昵称
        clientInfo.put("avatar", account.getAvatar());//用户的头像
        // Gender "1" picks the first label. Any other value, including null, picks the second.
        clientInfo.put("gender", "1".equals(account.getGender()) ? "男" : "女");//用户的性别
        clientInfo.put("address", account.getCity());//用户的地址
        String cusId = QJAccountUtil.getUserId(context);
        Intent intent = new MQIntentBuilder(context)
                .setCustomizedId(cusId)//用户系统ID，用于唯一标识一个用户
                .setClientInfo(clientInfo)//设置用户信息
                .build();
        ((QJApplication) getActivity().getApplication()).setMeiQiaCount(0);
        startActivity(intent);
    }

    /**
     * The object guard keeps the DAO and adapter across view rebuilds and schedules the timer
     * once; the label fetch runs on every call.
     */
    private void initData() {
        if (object == null) {
            object = new Object();
            advertisementDao = AdvertisementDao.newInstance(getActivity());
            homeInfoAdapter = new HomeInfoAdapter(context);
            // A schedule call with only a delay runs the task a single time, 60000 ms after the
            // first view creation. A TimerTask can be scheduled only once, and the object guard
            // keeps this call from running a second time.
            mTimer.schedule(mTimerTask, 60000);
        }
        // This call is outside the guard, so the labels are fetched again each time the view is
        // created.
        getActionLabels();
    }


    /**
     * 加载推荐的咨询师
     */
    private void loadRecCouDate(){
        // Runs only from onCreateView. Pull-to-refresh does not reload the recommended counselors.
        Map<String, Object> par = new HashMap<>();
        par.put("userid",QJAccountUtil.getUserId(context));//当前用户id
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/loadRecommendedConsultants",
                par,
                new TypeToken<QjResult<List<RecommendedConsultant>>>() {
                },
                new QJNetUICallback<QjResult<List<RecommendedConsultant>>>(context) {
                    @Override public void onSuccess(final QjResult<List<RecommendedConsultant>> result) {
                        final List<RecommendedConsultant> reCouList = result.getResults();
                        // A non-null list is cached under the key "List<RecommendedConsultant>",
                        // which loadCache reads. The list then fills the header slots, and one
                        // analytics event is sent per consultant with its nickname. A null result
                        // leaves both the header and the cache as they were.
                        if (reCouList != null){
                            CommonUtils.saveObj(context,reCouList,"List<RecommendedConsultant>");
                            remCounselor(mHeadView,reCouList);

                            for (RecommendedConsultant recommendedConsultant : reCouList) {
                                Map<String, String> map = new HashMap<>();
                                map.put("name", recommendedConsultant.getNickname());
                                MobclickAgent.onEvent(context, "recommend_consultant", map);
                            }
                        }
                    }

                    @Override public void onError(Exception e, QjResult<List<RecommendedConsultant>> result) {
                        super.onError(e, result);
                    }
                });
    }

    /**
     * 读取数据缓存
     */
    private void loadCache(){
        // Restores header parts from the object cache on every resume, but only after initView has
        // built the header. The reads are nested. Recommended counselors are restored only when a
        // cached daily test exists, and the live show only when both exist. With no cached test
        // nothing changes.
        if (mHeadView != null) {
            EveryDayTest everyDayTest = (EveryDayTest) CommonUtils.readObj(context,"EveryDayTest");
            if (everyDayTest != null){
                everydayTest(everyDayTest);
                List<RecommendedConsultant> reCons = (List<RecommendedConsultant>) CommonUtils.readObj(context,"List<RecommendedConsultant>");
                if (reCons != null){
                    remCounselor(mHeadView,reCons);
                    // This also replaces preparedRadio, so the live-show click handler then uses
                    // the cached room, or null.
                    preparedRadio = (PreparedRadio) CommonUtils.readObj(context, "PreparedRadio");
                    setRadioLiveAdvanceData(preparedRadio);
                }
            }
        }
    }

    /**
     * 推荐的心理咨询师
     * @param view
     */
    private void remCounselor(View view, final List<RecommendedConsultant> reCouList){
        // The header has exactly four slots. A list shorter than four leaves them untouched, and a
        // longer list shows only its first four entries: six consultants show entries 0 to 3. Only
        // the first two slots have a title view.
        if (reCouList.size() < 4) return;

        ViewGroup recommend_layout_1,recommend_layout_2,recommend_layout_3,recommend_layout_4;
        recommend_layout_1 = (ViewGroup) view.findViewById(R.id.recommend_layout_1);
        recommend_layout_2 = (ViewGroup) view.findViewById(R.id.recommend_layout_2);
        recommend_layout_3 = (ViewGroup) view.findViewById(R.id.recommend_layout_3);
        recommend_layout_4 = (ViewGroup) view.findViewById(R.id.recommend_layout_4);
        SimpleDraweeView recommend_c_avatar_1,recommend_c_avatar_2,recommend_c_avatar_3,recommend_c_avatar_4;
        recommend_c_avatar_1 = (SimpleDraweeView) view.findViewById(R.id.recommend_c_avatar_1);
        recommend_c_avatar_2 = (SimpleDraweeView) view.findViewById(R.id.recommend_c_avatar_2);
        recommend_c_avatar_3 = (SimpleDraweeView) view.findViewById(R.id.recommend_c_avatar_3);
        recommend_c_avatar_4 = (SimpleDraweeView) view.findViewById(R.id.recommend_c_avatar_4);
        TextView recommend_c_name_1,recommend_c_name_2,recommend_c_name_3,recommend_c_name_4;
        recommend_c_name_1 = (TextView) view.findViewById(R.id.recommend_c_name_1);
        recommend_c_name_2 = (TextView) view.findViewById(R.id.recommend_c_name_2);
        recommend_c_name_3 = (TextView) view.findViewById(R.id.recommend_c_name_3);
        recommend_c_name_4 = (TextView) view.findViewById(R.id.recommend_c_name_4);
        TextView recommend_c_honor_1,recommend_c_honor_2,recommend_c_honor_3,recommend_c_honor_4;
        recommend_c_honor_1 = (TextView) view.findViewById(R.id.recommend_c_honor_1);
        recommend_c_honor_2 = (TextView) view.findViewById(R.id.recommend_c_honor_2);
        recommend_c_honor_3 = (TextView) view.findViewById(R.id.recommend_c_honor_3);
        recommend_c_honor_4 = (TextView) view.findViewById(R.id.recommend_c_honor_4);
        TextView recommend_c_title_1,recommend_c_title_2;
        recommend_c_title_1 = (TextView) view.findViewById(R.id.recommend_c_title_1);
        recommend_c_title_2 = (TextView) view.findViewById(R.id.recommend_c_title_2);

        FontHelper.getInstance().applyFont(recommend_c_name_1);
        FontHelper.getInstance().applyFont(recommend_c_name_2);
        FontHelper.getInstance().applyFont(recommend_c_name_3);
        FontHelper.getInstance().applyFont(recommend_c_name_4);
        FontHelper.getInstance().applyFont(recommend_c_honor_1);
        FontHelper.getInstance().applyFont(recommend_c_honor_2);
        FontHelper.getInstance().applyFont(recommend_c_honor_3);
        FontHelper.getInstance().applyFont(recommend_c_honor_4);
        FontHelper.getInstance().applyFont(recommend_c_title_1);
        FontHelper.getInstance().applyFont(recommend_c_title_2);

        recommend_c_avatar_1.setImageURI(Uri.parse(reCouList.get(0).getAvatar()));
        recommend_c_avatar_2.setImageURI(Uri.parse(reCouList.get(1).getAvatar()));
        recommend_c_avatar_3.setImageURI(Uri.parse(reCouList.get(2).getAvatar()));
        recommend_c_avatar_4.setImageURI(Uri.parse(reCouList.get(3).getAvatar()));
        recommend_c_name_1.setText(reCouList.get(0).getNickname());
        recommend_c_name_2.setText(reCouList.get(1).getNickname());
        recommend_c_name_3.setText(reCouList.get(2).getNickname());
        recommend_c_name_4.setText(reCouList.get(3).getNickname());
        recommend_c_honor_1.setText(reCouList.get(0).getQualification());
        recommend_c_honor_2.setText(reCouList.get(1).getQualification());
        recommend_c_honor_3.setText(reCouList.get(2).getQualification());
        recommend_c_honor_4.setText(reCouList.get(3).getQualification());
        recommend_c_title_1.setText(reCouList.get(0).getTitle());
        recommend_c_title_2.setText(reCouList.get(1).getTitle());

        // Each listener captures the list passed in, so a click opens the counselor shown in that
        // slot at the last fill.
        recommend_layout_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCounselorDetail(reCouList.get(0).getUserid());
            }
        });
        recommend_layout_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCounselorDetail(reCouList.get(1).getUserid());
            }
        });
        recommend_layout_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCounselorDetail(reCouList.get(2).getUserid());
            }
        });
        recommend_layout_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCounselorDetail(reCouList.get(3).getUserid());
            }
        });
    }

    /**
     * 加载每日一测
     */
    private void everydayTest(final EveryDayTest test){
        // Fills the daily test card inside mHeadView, so it must run after initView. The text area
        // and the image area both open the same test page.
        ImageView cs_img = (ImageView) mHeadView.findViewById(R.id.cs_img);
        TextView cs_title = (TextView) mHeadView.findViewById(R.id.cs_title);
        TextView cs_content = (TextView) mHeadView.findViewById(R.id.cs_content);
        FontHelper.getInstance().applyFont(cs_title);
        FontHelper.getInstance().applyFont(cs_content);
        ViewGroup cs_layout = (ViewGroup) mHeadView.findViewById(R.id.cs_layout);
        ViewGroup cs_img_layout = (ViewGroup) mHeadView.findViewById(R.id.cs_img_layout);
        Net.displayImage(test.getImage(), cs_img, R.drawable.loading109);
        cs_title.setText(test.getTitle());
        cs_content.setText(test.getInstro());
        cs_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPsychTestDetailPage(test);
            }
        });
        cs_img_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPsychTestDetailPage(test);
            }
        });
    }

    /**
     * Sends an analytics event with the test title, then opens the test details page with the
     * test's id, its image and IsHistory set to false.
     */
    private void goPsychTestDetailPage(EveryDayTest test){
        Map<String, String> map = new HashMap<>();
        map.put("title", test.getTitle());
        MobclickAgent.onEvent(context, "daily_exam", map);
        //进入心理测实详情页面
        Bundle bundle = new Bundle();
        bundle.putString("id", test.getId());
        bundle.putString("icon", test.getImage());
        bundle.putBoolean("IsHistory", false);
        IntentHelper.getInstance(context).gotoActivity(PsychTestDetailsActivity.class, bundle);
    }

    private void initView(LayoutInflater inflater) {
        // Inflated without a parent and stored in mHeadView, so the later network and cache
        // callbacks can fill its parts.
        mHeadView = inflater.inflate(R.layout.advice_list_head, null);
        advicer_type_container = (LinearLayout) mHeadView.findViewById(
                R.id.advicer_type_container);
        advice_add_counslor = (LinearLayout) mHeadView.findViewById(
                R.id.advice_add_counslor);
        mMarqueeView = (MarqueeView) mHeadView.findViewById(R.id.marqueeView);
        //心理测试
        TextView exam_view = (TextView) mHeadView.findViewById(R.id.exam_view);
        //急速下单
        TextView express_view = (TextView) mHeadView.findViewById(R.id.express_view);
        //免费咨询
        TextView free_consultant_view = (TextView) mHeadView.findViewById(R.id.free_consultant_view);
        //接通电话
        TextView call_view = (TextView) mHeadView.findViewById(R.id.call_view);

        FontHelper.getInstance().applyFont(exam_view);
        FontHelper.getInstance().applyFont(express_view);
        FontHelper.getInstance().applyFont(free_consultant_view);
        FontHelper.getInstance().applyFont(call_view);

        num_dian = (ImageView) mHeadView.findViewById(R.id.num_dian);
        orderGuideCloseTxt = (TextView) mHeadView.findViewById(R.id.order_guide_close_txt);
        orderGuideLayout = (ViewGroup) mHeadView.findViewById(R.id.order_guide_layout);
        orderGuideBtnLayout = (ViewGroup) mHeadView.findViewById(R.id.order_guide_btn_layout);
        // Decides whether the red dot shows, from the stored per-user count, as soon as the dot
        // view is found.
        visibleNum(num_dian);
        exam_view.setOnClickListener(onClickListenerHead);
        express_view.setOnClickListener(onClickListenerHead);
        free_consultant_view.setOnClickListener(onClickListenerHead);
        call_view.setOnClickListener(onClickListenerHead);
        fragmentClickListener.hideSlidingMenu(mHeadView);
        advice_viewpager = (AdView) mHeadView.findViewById(R.id.advice_viewpager);
        advice_viewpager.setTitleViewVisibility(View.GONE);
        advice_viewpager.setmCanScroll(false);
        advice_viewpager.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);
        advice_viewpager.setDuration(3000L);
        liveShowTopLayout = (ViewGroup) mHeadView.findViewById(R.id.live_show_top_layout);
        liveShowBanner = (SimpleDraweeView) mHeadView.findViewById(R.id.live_show_banner);
        liveStateTxt = (TextView) mHeadView.findViewById(R.id.live_state_txt);
        // The ratio sizes the banner from its width: a banner 1000 px wide becomes 400 px high.
        liveShowBanner.setAspectRatio(2.5F);
        FontHelper.getInstance().applyFont(liveStateTxt);
        liveShowTopLayout.setOnClickListener(this);

        // The header is added before setAdapter, because older Android versions refuse a header
        // after the adapter is set. The list adapter then wraps the article adapter with the head
        // and foot views.
        advice_list.addHeaderView(mHeadView);
        advice_list.setAdapter(homeInfoAdapter);

        View footView = inflater.inflate(R.layout.home_list_foot, null);

        Button foot = (Button) footView.findViewById(R.id.btn_more);

        foot.setOnClickListener(footViewListener);

        advice_list.addFooterView(footView);

        // Opens counselor registration in WebViewActivity, passing a page address, title, subtitle
        // and share icon in the bundle.
        advice_add_counslor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //网页咨询师注册
                Bundle bundle = new Bundle();
                bundle.putString("shareIcon", "http://api.counsel.example/download/banner/banner_icon_1.jpg");
                bundle.putString("subtitle", "咨询师注册");
                bundle.putString("title", "咨询师注册");
                bundle.putString("url", "http://console.counsel.example/consultant/applyViaMobile?id=1");
                IntentHelper.getInstance(context).gotoActivity(
                        WebViewActivity.class, bundle);
            }
        });
    }


    /**
     * The dot shows only for a logged-in user who is not a consultant and whose stored count under
     * "orderelativenums" plus the user id is above 0. An empty stored string counts as 0, so "3"
     * shows the dot while "0" or "" hides it.
     */
    private void visibleNum(ImageView imageView) {
        if (QJAccountUtil.checkLogin(context)) {
            if (QJAccountUtil.getAccount().getIsConsultant().equals("1")) {              //标记是否是心理医生
                imageView.setVisibility(View.GONE);
            }
            else {
                String storedCount = String.valueOf(SharePrefenceUitl.getInstance(context).get(
                        "orderelativenums" + QJAccountUtil.getAccount().getUserid()));
                int relationshipNumber;
                if (storedCount.equals("")) {
                    relationshipNumber = 0;
                }
                else {
                    relationshipNumber = Integer.valueOf(storedCount);
                }
                Log.e("nums", "" + storedCount);
                if (relationshipNumber > 0) {
                    imageView.setVisibility(View.VISIBLE);
                }
                else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
        else {
            imageView.setVisibility(View.GONE);
        }
    }


    private void initEvent() {
        advice__prv.setOnRefreshListener(new RentaTraRefreshListener() {


            // Passes the call to the host, then ends the loading state at once, so a load-more
            // adds no rows on this screen.
            @Override
            public void onLoad() {
                refreshListener.onLoad();
                advice__prv.finishLoading();

            }


            // A pull starts independent requests: the host's refresh, then the banner, the daily
            // test, the live show and the article list with clearing. Only the article list's
            // completion ends the refresh animation, so the spinner does not wait for the other
            // loads. The two collections are cleared straight after the requests are fired.
            @Override
            public void onRefresh() {
                refreshListener.onRefresh();
                loadBanner();
                loadEverydayTest();
                loadRadioLiveAdvance();
                loadListDate(true);
                map.clear();
                allCounselors.clear();

            }
        });

        // Returning false leaves touches unconsumed, so the banner still receives them.
        advice_viewpager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Article rows go to this class's onItemClick.
        advice_list.setOnItemClickListener(this);
        orderGuideBtnLayout.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Bundle bundle = new Bundle();

                bundle.putString("title", "专家预约流程");
                bundle.putString("url","http://console.counsel.example/consultant/expertOrderGuide");

                IntentHelper.getInstance(getActivity()).gotoActivity(
                        WebViewActivity.class,bundle);
            }
        });

        // Closing hides the order guide for this view only. Nothing in this class stores the
        // choice, so a rebuilt header shows the guide again.
        orderGuideCloseTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orderGuideLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The last live show from the network or the cache. The live-show click uses its id and does
     * nothing while it is null.
     */
    private PreparedRadio preparedRadio;

    private void loadRadioLiveAdvance(){
        Map<String, Object> par = new HashMap<>();
        par.put("userid",QJAccountUtil.getUserId(context));//当前用户id
        Net.with(context).fetch(SystemConfig.BASEURL + "/multimedia/recommandLiveShow",
                par,
                new TypeToken<QjResult<PreparedRadio>>() {
                },
                new QJNetUICallback<QjResult<PreparedRadio>>(context) {
                    @Override public void onSuccess(QjResult<PreparedRadio> result) {
                            // A null result clears preparedRadio and hides the live-show banner.
                            // The disk cache keeps the last non-null value, which loadCache may
                            // show again on the next resume.
                            preparedRadio = result.getResults();
                            if (preparedRadio != null) {
                                CommonUtils.saveObj(context,preparedRadio,"PreparedRadio");
                            }
                       setRadioLiveAdvanceData(preparedRadio);

                    }

                    @Override public void onError(Exception e, QjResult<PreparedRadio> result) {
                        super.onError(e, result);
                    }
                });
    }


    private Intent gotoRadioLiveIntent;
    /**
     * Null hides the whole live-show area. Otherwise "L", "N" and any other state each choose
     * their own label, so a null state falls through to the last branch.
     */
    private void setRadioLiveAdvanceData(PreparedRadio preparedRadio){
        if (preparedRadio != null) {
            liveShowTopLayout.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(preparedRadio.getBanner());
            liveShowBanner.setImageURI(uri);
            String state = preparedRadio.getState();
            if ("L".equals(state)) {  //直播中
                liveStateTxt.setText("直播中");
            }
            else if ("N".equals(state)) {
                liveStateTxt.setText("未开始");
            }
            else {
                liveStateTxt.setText("已结束");
            }
        }else{
            liveShowTopLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tells the host this page is showing, by its simple class name and 0, before restarting
        // the banner, registering the receiver that onPause removes, and reapplying cached header
        // data.
        fragmentClickListener.fragmentItemClick(AdviceFragment.class.getSimpleName(), 0);
        if (hasAD && advice_viewpager != null) {
            advice_viewpager.startAutoCycle();
        }
        MobclickAgent.onPageStart(TAG); //统计页面
        registerBoradcastReceiver();
        loadCache();
    }

    private void refreshAdapter() {
        if (broadcastingAdapter != null) {
            broadcastingAdapter.notifyDataSetChanged();
            broadcasting.setCurrentItem(0);
        }
        if (mCounselViewPagerAdapter != null) {
            advice_viewpager.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initActionBar(BaseActivity activity) {
    }


    /**
     * 显示本地缓存
     */
    private void loadLocalCounselorData() {

        // A non-empty article adapter means this fragment instance already loaded data and only
        // its view was rebuilt. The existing banner adapter is then attached to the new pager
        // without any new fetch.
        if (homeInfoAdapter != null && !homeInfoAdapter.isEmpty()) {
            if (mCounselViewPagerAdapter != null) {
                advice_viewpager.setAdapter(mCounselViewPagerAdapter, true);
            }
        }
        else {
            List<QjAdvertisement> listQjAdvertisement = advertisementDao.retrieveAdvertisement();

            List<ConsultantType> consultantTypes = advertisementDao.retrieveConsultantType();

            // Cached banners are shown only when cached consultant types also exist. Otherwise a
            // full pull-to-refresh starts, and the shared refresh flag in Constants is cleared.
            if (!listQjAdvertisement.isEmpty() && !consultantTypes.isEmpty()) {
                loadViewPagerData(listQjAdvertisement, true);
            }
            else {
                advice__prv.startRefresh();
                Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH = false;
            }
        }
    }

    private void loadBanner() {
        Map<String, Object> par = new HashMap<String, Object>();
        par.put("type", "consultant");
        Net.with(context).fetch(SystemConfig.BASEURL + "/com/loadBanner_v2", par,
                new TypeToken<QjResult<List<QjAdvertisement>>>() {
                },
                new QJNetUICallback<QjResult<List<QjAdvertisement>>>(context) {
                    // On success the returned list replaces the cache. hasAD is set even for an
                    // empty list, and loadViewPagerData then hides the pager.
                    @Override public void onSuccess(QjResult<List<QjAdvertisement>> result) {

                        hasAD = true;
                        loadViewPagerData(result.getResults(), false);
                    }

                    @Override public void onError(Exception e, QjResult<List<QjAdvertisement>> result) {
                        super.onError(e, result);
                        // On error the cached ads are used only when no banner adapter exists yet,
                        // so a failed refresh keeps whatever banner is already showing.
                        if (mCounselViewPagerAdapter == null) {
                            List<QjAdvertisement> listQjAdvertisement = advertisementDao
                                    .retrieveAdvertisement();
                            loadViewPagerData(listQjAdvertisement, true);
                        }
                    }
                });
    }

    private void loadEverydayTest(){
        Map<String, Object> par = new HashMap<>();
        par.put("userid",QJAccountUtil.getUserId(context));//当前用户id
        Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/dailyExam",
                par,
                new TypeToken<QjResult<EveryDayTest>>() {
                }, new QJNetUICallback<QjResult<EveryDayTest>>(context) {
                    @Override public void onSuccess(QjResult<EveryDayTest> result) {

                        // A non-null test is cached under "EveryDayTest" for loadCache and drawn
                        // into the header. A null result leaves the last card in place.
                        final EveryDayTest everyDayTest = result.getResults();
                        if (everyDayTest != null) {
                            CommonUtils.saveObj(context,everyDayTest,"EveryDayTest");
                            everydayTest(everyDayTest);
                        }
                    }

                    @Override public void onError(Exception e, QjResult<EveryDayTest> result) {
                        super.onError(e, result);
                    }
                });
    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        // The receiver object is created once and reused, but a new filter is built on each call.
        // onResume registers and onPause unregisters this same receiver, so each registration is
        // paired with one removal.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // An "advierSuccess" broadcast starts a pull-to-refresh on this list. The
                    // radio-exit action is only logged.
                    if (action.equals("advierSuccess")) {
                        advice__prv.startRefresh();
                    }
                    else if ("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM".equals(action)) {
                        Log.d(TAG, "ACTION_EXIT_RADIO_ROOM");
                    }
                    else if ("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE".equals(action)) {
                    }
                }
            };
        }
        intentFilter = new IntentFilter();
        intentFilter.addAction("advierSuccess");
        intentFilter.addAction("me.melmedex.mobi.ACTION_EXIT_RADIO_ROOM");
        intentFilter.addAction("me.melmedex.mobi.ACTION_START_CONTEXT_COMPLETE");
        if (context != null && broadcastReceiver != null && intentFilter != null) {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * 加载顶部的ViewPager的数据
     *
     * @param list
     */
    private void loadViewPagerData(List<QjAdvertisement> list, boolean isLocal) {

        if (list != null && list.size() != 0) {

            // This only sets hasAD to true, never back to false; an empty list hides the pager but
            // leaves the flag as it was.
            hasAD = true;
            advice_viewpager.setVisibility(View.VISIBLE);
            // A new adapter is built on each call and kept in mCounselViewPagerAdapter, which
            // loadBanner's error path and loadLocalCounselorData check.
            mCounselViewPagerAdapter = new AdViewPagerAdapter(context, list, true);
            // A single ad hides the bottom strip. Two or more ads show it.
            if (list.size() == 1) {
                advice_viewpager.setBottomViewVisibility(View.GONE);
            } else {
                advice_viewpager.setBottomViewVisibility(View.VISIBLE);
            }
            // Only network data rewrites the DAO cache, deleting every cached ad before saving the
            // new list. Lists that came from the cache are never written back.
            if (!isLocal) {
                advertisementDao.delAllQjAdvertisementCache();// 删除本地缓存

                advertisementDao.saveAdvertis(list); // 重新写入本地
            }
            advice_viewpager.stopAutoCycle();
            advice_viewpager.setAdapter(mCounselViewPagerAdapter, true);
            advice_viewpager.startAutoCycle();
            MobclickAgent.onEvent(context, "main_banner");
        }
        else {
            advice_viewpager.setVisibility(View.GONE);
        }
    }

    /**
     * 加载文章列表的数据
     *
     * @param isNeedClear
     */
    private void loadListDate(final boolean isNeedClear) {

        // Always fetches the full hot list for the current user. isNeedClear decides only whether
        // the rows replace or extend the adapter.
        HashMap<String, Object> para = new HashMap<>();
        para.put("userid",QJAccountUtil.getUserId(context));

        Net.with(this).fetch(SystemConfig.BASEURL + "/psychology/loadHotEncy", para,
                new TypeToken<QjResult<List<EncyclopediaEntity>>>() {
                },
                new QJNetUICallback<QjResult<List<EncyclopediaEntity>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<EncyclopediaEntity>> result, String url) {

                        // An empty result returns before any clearing, so a refresh that yields
                        // nothing keeps the old articles.
                        if (isResultEmpty(result)) return;

                        // With clearing, a refresh returning 10 articles leaves exactly those 10.
                        // Without it, they are appended after the existing rows.
                        if (isNeedClear) {
                            homeInfoAdapter.clear();
                        }

                        homeInfoAdapter.addAll(result.getResults());

                        homeInfoAdapter.notifyDataSetChanged();

                    }

                    @Override public void onError(Exception e,
                            QjResult<List<EncyclopediaEntity>> result) {
                        super.onError(e, result);
                    }

                    @Override public void onSuccess(QjResult<List<EncyclopediaEntity>> result) {
                        super.onSuccess(result);
                    }


                    // Ends the indicator that matches the call: the refresh animation for a
                    // clearing load, the loading footer otherwise.
                    @Override public void onCompleted(Exception e,
                            QjResult<List<EncyclopediaEntity>> result) {
                        super.onCompleted(e, result);
                        if (isNeedClear) {
                            advice__prv.finishRefresh();
                        }
                        else {
                            advice__prv.finishLoading();
                        }
                    }
                });
    }



    /**
     * The same COME_FROM_ADVICE constant goes into the bundle under REQUST_CODE and is also passed
     * as the request code.
     */
    private void goToCounselorDetail(String id) {
        Bundle b = new Bundle();
        b.putString("counselorid", id);
        b.putInt(SystemConfig.REQUST_CODE, SystemConfig.COME_FROM_ADVICE);
        IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, b, SystemConfig.COME_FROM_ADVICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with both codes equal to 1 takes no action. Any other result whose data has
        // do_chang set to true marks isRefresh and restarts the pull-to-refresh.
        if (requestCode == 0x01 && resultCode == 0x01) {
        }
        else {
            if (data != null && data.getBooleanExtra("do_chang", false)) {
                isRefresh = true;
                advice__prv.startRefresh();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        // Stops cycling only if onResume could have started it. The receiver registered in
        // onResume is removed here, and the image loader's memory cache is cleared when leaving
        // the page.
        if (hasAD && advice_viewpager != null) {
            advice_viewpager.stopAutoCycle();
        }
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops the pending label task if it has not run yet.
        mTimer.cancel();
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        // parent.getAdapter() is the wrapper that also holds the head and foot views. Their
        // positions return null data, so a tap on them is ignored by the check below.
        EncyclopediaEntity encyclopediaEntity = (EncyclopediaEntity) parent.getAdapter().getItem(
                position);
        if (encyclopediaEntity == null) {
            return;
        }
        b.putString("ency_id", encyclopediaEntity.getId());
        Map<String, String> map = new HashMap<>();
        map.put("title", encyclopediaEntity.getTitle());
        MobclickAgent.onEvent(context, "encyclopedia", map);
        IntentHelper.getInstance(context).gotoActivity(EncyclopediaDetailActivity.class, b);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_show_top_layout:
                // Needs loaded live-show data and both permissions. Request code 1 matches the
                // onActivityResult branch that ignores a result code of 1.
                if (preparedRadio != null) {
                    String roomId = preparedRadio.getId();
                    if (checkPermission()) {
                        gotoRadioLiveIntent = new Intent(context, RadioLiveActivity.class);
                        gotoRadioLiveIntent.putExtra("roomId", roomId);
                        startActivityForResult(gotoRadioLiveIntent, 1);
                    }
                }
                break;
        }
    }

    private boolean checkPermission() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };

        // The helper returns the lacking permission. Camera is compared first, then microphone,
        // and each opens NoPermissionActivity with its own message. The method returns true only
        // when the returned string is empty.
        String lackedPermission = Utils.checkPermission(permissions, context);

        //权限判断
        String text = null;
        if (lackedPermission.equals(permissions[0])) {
            text = "没有摄像头权限";
            Intent intent = new Intent(context, NoPermissionActivity.class);
            intent.putExtra("permission", text);
            startActivity(intent);
        }
        else if (lackedPermission.equals(permissions[1])) {
            text = "没有麦克风权限";
            Intent intent = new Intent(context, NoPermissionActivity.class);
            intent.putExtra("permission", text);
            startActivity(intent);
        }

        return "".equals(lackedPermission);
    }

    private boolean isTourist() {
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }

}
