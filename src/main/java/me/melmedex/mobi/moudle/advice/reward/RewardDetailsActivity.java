/*
 * Shows one reward order's detail screen: the offer and text, a circular countdown that also
 * serves as the take-order button for counselors, and up to six slots for counselors who have
 * taken the order. The order id from the launching intent drives the fetches: loadData fills the
 * header and starts the refresh layout, whose listener calls loadCounselorList to fill the slots,
 * and tapping a slot calls checkCounselorIsEnable to decide where to go. Data is reloaded after
 * taking the order, when the countdown ends, on return from the resume screen, and when an order
 * broadcast arrives while the screen is resumed. The shared reward field must hold a loaded order
 * before the slots are filled or the button is enabled.
 */
package me.melmedex.mobi.moudle.advice.reward;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.taldelor.OrderMessageHelper;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.RewardAdapter;
import me.melmedex.mobi.moudle.advice.adapter.RewardCounselorAdapter;
import me.melmedex.mobi.moudle.advice.bean.NewReward;
import me.melmedex.mobi.moudle.advice.bean.NewRewardCounselor;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorResumeActivity;
import me.melmedex.mobi.utils.MsgDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * Acts as its own click, counselor-check and scroll callback. The scroll callbacks fade in the top
 * bar as the page scrolls.
 */
public class RewardDetailsActivity extends QjActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener,  RewardCounselorAdapter.CheckCounselorListener, ObservableScrollViewCallbacks {

    /**
     * Scroll container whose vertical offset sets the alpha of the top bar's background in
     * onScrollChanged.
     */
    private ObservableScrollView history_scroll;

    private RelativeLayout top_layout;

    TextView back_white;

    /**
     * Pull layout whose refresh and load gestures both reload the whole counselor list. The
     * boolean passed to loadCounselorList tells its completion handler which spinner to stop.
     */
    RentaTraRefreshLayout pullToRefreshView;

    Context context;

    TextView reward_price;

    TextView content_text;

    private CircleProgressView progressView;

    /**
     * Order id read from the launching intent's "orderid" extra and sent with the detail, take and
     * counselor-list requests.
     */
    String orderid;

    /**
     * At most one countdown runs: setHeadViewData cancels the old timer before starting a new one,
     * and onDestroy cancels it so ticks stop touching the views.
     */
    private MyCount countTimer;

    /**
     * Recreated and registered in each onResume and unregistered in onPause, so order broadcasts
     * are handled only while the screen is in the foreground.
     */
    BadgeViewMessage badgeViewMessage;

    /**
     * Last order detail from loadData. The click handler, the slot filler and the counselor check
     * all read it, and each of them runs only after it is set.
     */
    private NewReward reward;

    private Dialog dialog;

    /**
     * Container whose children 1 to 6 are counselor slots. setCounselorData never fills child 0.
     */
    private RelativeLayout counselorLayout;

    /**
     * Scroll distance in pixels, read from a dimension resource, over which the top bar goes from
     * clear to fully opaque.
     */
    private int scrollHeigth;
    /**
     * 是否是心理师
     */
    private boolean IsCounselor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rewarddetalis);
        this.context = this;
        scrollHeigth = getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
        this.orderid = getIntent().getExtras().getString("orderid");
        // Counselor mode needs the account flag to be exactly "1". Any other value, including
        // null, gives user mode.
        this.IsCounselor = "1".equals(QJAccountUtil.getAccount().getIsConsultant());
        initView();
        // initView runs first, so the refresh listener exists before loadData's result starts a
        // refresh.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        badgeViewMessage = new BadgeViewMessage();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OrderMessage10027");
        intentFilter.addAction("OrderMessage10029");
        intentFilter.addAction("OrderMessage10030");
        intentFilter.addAction("OrderMessage10031");
        // Only these four actions reach the receiver, and BadgeViewMessage branches on the same
        // strings.
        registerReceiver(badgeViewMessage, intentFilter);
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(badgeViewMessage != null) {
            // Pairs with the registration in onResume, so each resume cycle holds exactly one
            // registration.
            unregisterReceiver(badgeViewMessage);
        }
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating views or calling loadData after the
        // screen is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is the one used when opening the resume screen for a state-1
            // counselor, so returning from it reloads the order detail.
            case 0:
                loadData();
                break;
        }
    }

    private void initView() {
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        history_scroll = (ObservableScrollView) findViewById(R.id.history_scroll);
        back_white = (TextView) findViewById(R.id.back_white);
        pullToRefreshView = (RentaTraRefreshLayout) findViewById(R.id.pulltorefreshview);
        reward_price = (TextView) findViewById(R.id.reward_price);
        content_text = (TextView) findViewById(R.id.content_text);
        progressView = (CircleProgressView) findViewById(R.id.circle_progress);
        counselorLayout = (RelativeLayout) findViewById(R.id.reward_counselor_layout);
        // The circle starts disabled, so a tap before the detail loads does nothing.
        // setViewEnabled turns it on only for a counselor with time left, and nothing in this
        // class disables it again.
        progressView.setEnabled(false);

        initEvent();
    }

    private void initEvent() {
        back_white.setOnClickListener(this);
        progressView.setOnClickListener(this);
        history_scroll.setScrollViewCallbacks(this);
        // Pull-down maps to isHead true and pull-up to false.
        pullToRefreshView.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onRefresh() {
                loadCounselorList(true);
            }

            @Override
            public void onLoad() {
                loadCounselorList(false);
            }
        });
    }

    /**
     * 设置图表数据
     *
     * @param reward
     */
    private void setHeadViewData(NewReward reward) {
        // A null order leaves the header, timer and button as they were.
        if (reward == null) {
            return;
        }
        // dategap is the number of seconds left, as MyCount and onTick show. The circle's fill is
        // this value over getTot_time, so 30 of 120 fills a quarter.
        long value = reward.getDategap();
        reward_price.setText("￥" + reward.getOffer());
        content_text.setText(reward.getContent());
        this.progressView.setMaxValue(reward.getTot_time());
        // A negative gap such as -5 is shown as 0, and the order then counts as ended.
        this.progressView.setValue(value <= 0 ? 0 : value);
        // Counselors see a take or taken label based on the pending state. Users see the taker
        // count instead, for example 3 shows "3人".
        if (this.IsCounselor) {
            if (reward.getState() == RewardAdapter.ORDER_STATE_PENDING) {
                this.progressView.setText("抢单");
            } else {
                this.progressView.setText("已抢");
            }
        } else {
            this.progressView.setText(reward.getTakenCnt() + "人");
        }
        // isEnd is true once no time is left, so an expired order never enables the button.
        setViewEnabled(IsCounselor, value <= 0);
        //开始倒计时
        if (value > 0) {
            // The timer counts in milliseconds: 90 seconds left gives MyCount(90000, 1000), which
            // ticks about once a second.
            this.progressView.setUnitVisible(true);
            if (countTimer != null) {
                countTimer.cancel();
            }
            countTimer = new MyCount(value * 1000, 1000);
            countTimer.start();
        }
        isTakenMe(reward);
    }

    /**
     * 设置按钮是否可用
     *
     * @param isCounselor 是否是心理师
     */
    private void setViewEnabled(boolean isCounselor, boolean isEnd) {
        //是心理师&&未结束，可点击状态
        if (isCounselor && !isEnd) {
            progressView.setEnabled(true);
        }
    }

    /**
     * 判断该心理师是否已抢单
     */
    private void isTakenMe(NewReward reward) {
        if (!IsCounselor) {
            return;
        } else {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_white:
                onBackPressed();
                break;
            case R.id.circle_progress:
                // A click can only reach here after setHeadViewData enabled the circle, which
                // happens after reward is assigned. An isTaken of 1 skips the request.
                if (this.reward.getIsTaken() != 1) {
                    takeOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 抢单
     */
    private void takeOrder() {
        LoadingDialog.getInstance(context).show();
        String url = "/consultant/takeOrder_v2";
        HashMap<String, Object> map = new HashMap<>();
        // The counselor's own user id is sent as consultantid, together with this screen's order
        // id.
        map.put("consultantid", QJAccountUtil.getAccount().getUserid());
        map.put("orderid", orderid);
        Net.with(context)
                .fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<NewReward>>() {
                }, new QJNetUICallback<QjResult<NewReward>>(context) {

                    @Override
                    public void onSuccess(QjResult<NewReward> result) {
                        // The list reloads through the load-more path, so finishLoading stops that
                        // spinner. The detail is fetched again so the circle label and timer
                        // reflect the taken order.
                        loadCounselorList(false);
                        loadData();
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<NewReward> result) {
                        super.onCompleted(e, result);
                        Log.e("onCompleted", "" + result);
                    }

                    @Override
                    public void onError(Exception e, QjResult<NewReward> result) {
                        super.onError(e, result);
                        Log.e("onError", "" + e);
                    }
                });
    }

    /**
     * Fetches the order detail for the current account and this order id. It runs on create, after
     * taking the order, when the countdown ends, on return from the resume screen and on a
     * new-taker broadcast.
     */
    private void loadData() {
        String url = "/consultant/loadOrderDetail_v2";
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("orderid", orderid);
        Net.with(context)
                .fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<NewReward>>() {
                }, new QJNetUICallback<QjResult<NewReward>>(context) {

                    @Override
                    public void onSuccess(QjResult<NewReward> result) {
                        // An empty result leaves the current header and reward untouched.
                        if (isResultEmpty(result)) {
                            return;
                        }
                        reward = result.getResults();
                        if (reward != null) {
                            if (!IsCounselor) {
                                // In user mode the reward is stamped with the account's own id and
                                // nickname. These travel with it in the bundle to the resume
                                // screen.
                                reward.setUserid(QJAccountUtil.getAccount().getUserid());
                                reward.setOwner(QJAccountUtil.getAccount().getNickname());
                            }
                            // The header is set before the refresh starts, so reward is already
                            // assigned when setCounselorData checks it.
                            setHeadViewData(reward);
                            //加载心理师信息
                            pullToRefreshView.startRefresh();
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<NewReward> result) {
                        super.onCompleted(e, result);
                    }

                    @Override
                    public void onError(Exception e, QjResult<NewReward> result) {
                        super.onError(e, result);
                        Log.e("onError", "" + e);
                    }
                });
    }

    /**
     * isHead picks which spinner the completion stops: finishRefresh for pull-down and other
     * reloads, finishLoading for pull-up and the reload after taking the order.
     */
    private void loadCounselorList(final boolean isHead) {
        String url = "/consultant/orderConsultants_v2";
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderid", orderid);
        Net.with(context)
                .fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<List<NewRewardCounselor>>>() {
                }, new QJNetUICallback<QjResult<List<NewRewardCounselor>>>(context) {

                    @Override
                    public void onSuccess(QjResult<List<NewRewardCounselor>> result) {
                        if (isResultEmpty(result)) {
                            return;
                        }
                        List<NewRewardCounselor> list = result.getResults();
                        if (list != null) {
                            setCounselorData(list);
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<NewRewardCounselor>> result) {
                        super.onCompleted(e, result);
                        // isHead is captured as final, so this callback stops the same kind of
                        // spinner the caller asked for.
                        if (isHead) {
                            pullToRefreshView.finishRefresh();
                        } else {
                            pullToRefreshView.finishLoading();
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<NewRewardCounselor>> result) {
                        super.onError(e, result);
                        Log.e("onError", "" + e);
                    }
                });
    }

    /**
     * Fills the slots in list order. Each slot's views are looked up by id inside its child, so
     * every slot uses the same item layout.
     */
    private void setCounselorData(List<NewRewardCounselor> list) {
        // reward is needed to read the order state, so without it nothing is drawn.
        if (counselorLayout == null || list == null || reward == null) {
            return;
        }

        final int size = list.size();
        for (int index = 0; index < size; index++) {
            final NewRewardCounselor counselor = list.get(index);
            //最多显示6个
            int currentIndex = index + 1;
            // List item i goes to child i + 1: item 0 goes to child 1 and item 5 to child 6. Item
            // 6 would need child 7, so the method returns there and any further counselors are not
            // shown.
            if (currentIndex > 6) {
                return;
            }
            View view = counselorLayout.getChildAt(currentIndex);
            ImageView background = (ImageView) view.findViewById(R.id.background);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            TextView user_name = (TextView) view.findViewById(R.id.user_name);
            TextView content = (TextView) view.findViewById(R.id.content);
            ImageView avatar_tag = (ImageView) view.findViewById(R.id.avatar_tag);
            ImageView reward_taken = (ImageView) view.findViewById(R.id.reward_taken);
            TextView avatar_tag_no = (TextView) view.findViewById(R.id.avatar_tag_no);
            View no_data = view.findViewById(R.id.no_data);

            // Hiding the placeholder marks the slot as filled.
            no_data.setVisibility(View.GONE);
            //设置数据
            Net.displayImage(counselor.getAvatar(), avatar);
            user_name.setText(counselor.getNickname());
            content.setText(counselor.getSlogan());

            //state为2时，标记第一位心理师为已选中
            if (reward.getState() != RewardAdapter.ORDER_STATE_PENDING) {
                // Only the first counselor of a finished order gets the tag, badge and taken marks
                // and isCheckMe true. That flag later lets checkCounselorIsEnable open the resume
                // screen in continue mode.
                if (index == 0 && reward.getState() == RewardAdapter.ORDER_STATE_FINISHED) {
                    avatar_tag.setVisibility(View.VISIBLE);
                    avatar_tag_no.setVisibility(View.VISIBLE);
                    reward_taken.setVisibility(View.VISIBLE);
                    counselor.setIsCheckMe(true);
                }
            }
            // The listener captures this counselor, so filling the slot again replaces its
            // listener with one for the new item.
            counselorLayout.getChildAt(currentIndex).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkCounselorIsEnable(counselor);
                }
            });
        }
    }

    /**
     * 检查该心理师已经被选中了
     * @param counselor
     */
    private void checkCounselorIsEnable(final NewRewardCounselor counselor) {
        LoadingDialog.getInstance(context).show();
        String url = "/consultant/checkOrderTaken";
        Map<String,Object> map = new HashMap<>();
        // The order id comes from the loaded reward here, not from the intent extra.
        map.put("orderid", reward.getId());
        map.put("takenid", counselor.getTakenId());

        Net.with(context).fetch(SystemConfig.BASEURL+url, map, new TypeToken<QjResult<Map<String, String>>>(){}, new QJNetUICallback<QjResult<Map<String,String>>>(context){
            @Override
            public void onSuccess(QjResult<Map<String, String>> result) {
                super.onSuccess(result);
                Map<String,String> resultMap = result.getResults();
                // The server returns state as a string, and it is parsed to an int before the
                // branches below.
                int type = Integer.valueOf(resultMap.get("state"));
                // Counselors always go to the counselor detail page, whatever the state.
                if(IsCounselor){
                    //给心理师看
                    Bundle bundle = new Bundle();
                    bundle.putString("counselorid", counselor.getUserid());
                    IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
                }else{
                    //给用户看
                    if(type == 1){
                        Intent intent = new Intent(context,CounselorResumeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("counselor",counselor);
                        bundle.putSerializable("reward",reward);
                        intent.putExtra("from","from_reward");
                        intent.putExtra("isGoOn",false);
                        intent.putExtra("bundle",bundle);
                        startActivityForResult(intent,0);
                    }else if(type == 2 && counselor.isCheckMe()){
                        Intent intent = new Intent(context,CounselorResumeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("counselor",counselor);
                        bundle.putSerializable("reward",reward);
                        intent.putExtra("from","from_reward");
                        intent.putExtra("isGoOn",true);
                        intent.putExtra("bundle",bundle);
                        startActivity(intent);
                    }else{
                        // In any other case the server's msg text is shown in a dialog.
                        MsgDialog.getInstance(RewardDetailsActivity.this).show(resultMap.get("msg"));
                    }
                }
                // The slot list is refreshed after every successful check, whichever branch ran.
                loadCounselorList(true);
            }
            @Override
            public void onError(Exception e, QjResult<Map<String, String>> result) {
                super.onError(e, result);
            }
        });
    }


    /**
     * 请求选择consultant
     */
    private void userTakeConsultant(NewRewardCounselor item) {
        // Reached through checkCounselor, the adapter callback. It sends the account id and the
        // chosen counselor's takenid.
        String url = "/consultant/chooseOrderTaken";
        LoadingDialog.getInstance(context).show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("takenid", item.getTakenId());
        Net.with(context)
                .fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<Object>>() {
                }, new QJNetUICallback<QjResult<Object>>(context) {

                    @Override
                    public void onSuccess(QjResult<Object> result) {
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<Object> result) {
                        super.onCompleted(e, result);
                        Log.e("onCompleted", "" + result);
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> result) {
                        super.onError(e, result);
                        Log.e("onError", "" + e);
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An adapter item that is a counselor opens its detail page by user id, and a null item is
        // ignored.
        NewRewardCounselor rewardCounselor = (NewRewardCounselor) parent.getAdapter().getItem(position);
        if (rewardCounselor != null) {
            Bundle bundle = new Bundle();
            bundle.putString("counselorid", rewardCounselor.getUserid());
            IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
        }
    }

    /**
     * 倒计时
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            // Both arguments are in milliseconds, as CountDownTimer expects.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At zero the circle is cleared, the time unit is hidden and the detail is reloaded.
            // If the reload reports no time left, setHeadViewData starts no new timer.
            progressView.setValue(0);
            progressView.setUnit(DateUtil.getMsStr(0));
            progressView.setUnitVisible(false);
            loadData();
            countTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The circle value is in whole seconds, so 45500 ms left shows 45. The unit text is
            // formatted from the full millisecond count.
            progressView.setValue(millisUntilFinished / 1000);
            progressView.setUnit(DateUtil.getMsStr(millisUntilFinished));
        }

    }

    /**
     * Handles the four order broadcasts. Only the first reloads data; the others open a chat or a
     * dialog built by OrderMessageHelper.
     */
    class BadgeViewMessage extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("OrderMessage10027".equals(action)) {
                //有接单
                loadCounselorList(true);
                Log.e("onReceive","有咨询师抢单了");
                loadData();
            } else if ("OrderMessage10029".equals(action)) {
                //选择成功
                try {
                    String userid = intent.getStringExtra("userid");
                    String username = intent.getStringExtra("username");
                    String useravatar = intent.getStringExtra("useravatar");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Bundle params = new Bundle();
                    // userid must parse as an int. A missing or non-numeric value lands in the
                    // catch, which shows the 10029 toast instead of opening the chat.
                    params.putInt("CHAT_RECEIVER_ID", Integer.valueOf(userid));
                    params.putString("REC_AVATAR", useravatar);
                    params.putString("CU_NICKNAME", username);
                    params.putString("isConsultant","1");
                    IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, params);
                } catch (Exception e) {
                    ToastUtil.showToast(context, "错误码：10029");
                }
            } else if ("OrderMessage10030".equals(action)) {
                //查看我的
                try {
                    // Any exception while building or showing the dialog becomes a toast naming
                    // this broadcast's code.
                    String content = intent.getStringExtra("content");
                    OrderMessageHelper helper = new OrderMessageHelper(context);
                    helper.showCheckMeCounselorDialog(content);

                } catch (Exception e) {
                    ToastUtil.showToast(context, "错误码：10030");
                }
            } else if ("OrderMessage10031".equals(action)) {
                //查看他人的消息
                try {
                    // The same handling as the branch above, but for the dialog about other
                    // counselors, reported with the 10031 toast.
                    String content = intent.getStringExtra("content");
                    OrderMessageHelper helper = new OrderMessageHelper(context);
                    helper.showCheckOtherCounselorDialog(content);
                } catch (Exception e) {
                    ToastUtil.showToast(context, "错误码：10031");
                }
            }
        }
    }

    @Override
    protected boolean displayActionBar() {
        // No action bar is shown. The layout's own top_layout and back button are used instead.
        return false;
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the top bar color for the restored scroll position, since no scroll event
        // fires for it.
        onScrollChanged(history_scroll.getCurrentScrollY(), false, false);
    }

    @Override
    public void checkCounselor(NewRewardCounselor item) {
        // Adapter callback that forwards the chosen counselor to the choose request.
        userTakeConsultant(item);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll + "  dragging = " + dragging);
        // Alpha rises linearly and is capped at 1. With scrollHeigth 300, scrollY 150 gives 0.5
        // and scrollY 600 gives 1.
        float alpha = Math.min(1, (float) scrollY / scrollHeigth);
        Log.e("alpha", "alpha = " + alpha);
        // The same color resource is reused with only its alpha changed, so at scrollY 0 the bar
        // is fully transparent.
        top_layout.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources().getColor(R.color.reward_detail_bg_two)));
    }

    @Override
    public void onDownMotionEvent() {
        // Touch start and end only log. The fade depends on scroll position alone.
        Log.e("scroll_debug", "onDownMotionEvent");
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        Log.e("scroll_debug", "onUpOrCancelMotionEvent");
    }
}
