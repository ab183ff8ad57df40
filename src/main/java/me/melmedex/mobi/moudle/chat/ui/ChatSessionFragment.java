/*
 * Shows the signed-in account's stored chat sessions under a header row that carries the latest
 * global news item, and reacts to login-state broadcasts. onCreateView binds the views,
 * onActivityCreated builds the header and adapter, and onResume registers two receivers, reloads
 * sessions, fetches the news header and installs the list listeners; onPause unregisters the
 * receivers. A tapped session is routed by its type to one-to-one chat, group chat, system
 * messages or the group-apply screen, and a long press offers deletion. A shared-preference flag
 * decides whether a looping nudge animation plays on the action bar avatar.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.broadcastreceiver.MsgBroadcastreceiver;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjBroadcastRel;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.adapter.SessionListAdapter;
import me.melmedex.mobi.moudle.chat.bean.Global;
import me.melmedex.mobi.moudle.chat.bean.LastNews;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.group.ui.GroupApplyActivity;
import me.melmedex.mobi.moudle.information.ui.InformationActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.systemessage.ui.SystemMessageActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

/**
 * 消息会话页
 */
public class ChatSessionFragment extends QjFragment implements View.OnClickListener {
    private static final String TAG = "CHATSESSIONFRAGMENT";
    @InjectView(R.id.reply_list) ListView reply_list;
    @InjectView(R.id.connect_state_container) LinearLayout connect_state_container;
    @InjectView(R.id.connect_state_fail_out) LinearLayout connect_state_fail_out;
    @InjectView(R.id.connect_state_fail_net) LinearLayout connect_state_fail_net;
    @InjectView(R.id.connect_state_ing) LinearLayout connect_state_ing;
    /**
     * Created only on the first entry, so it stays null otherwise; cancleMoveAvatar checks for
     * that before cancelling.
     */
    TranslateAnimation nudgeAnimation;
    public static ChatSessionFragment instance;
    private BaseActivity activity;
    private SessionListAdapter adapter;
    private IFragmentClickListener fragmentClickListener;
    LinearLayout news_information;
    public TextView news_titles;
    BadgeView globalBadgeView;
    /**
     * Latest global news item from loadHead; its id is also put on the header row as a tag for
     * onClick.
     */
    Global global;
    /**
     * Set only when the nudge animation starts, together with nudgeAnimation.
     */
    private View avatarView;
    /**
     * Inflater handed in by onCreateView and used later by showDelDialog; the field below is a
     * separate inflater built from context in init.
     */
    LayoutInflater inflate;
    LayoutInflater inflater;
    private Context mContext;
    MsgBroadcastreceiver msgBroadcastreceiver;
    BroadcastReceiver receiver;
    LocalBroadcastManager manager;

    /**
     * Parsed from the "firstinchatsession" preference; 0 means the avatar nudge has never been
     * dismissed.
     */
    private int enterNums = 0;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement IFragmentClickListener, otherwise this cast throws
        // ClassCastException during attach.
        fragmentClickListener = (IFragmentClickListener) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reply, container, false);
        // Fills the five @InjectView fields through the generated injector, so they are bound
        // before onActivityCreated and onResume use them.
        ButterKnife.inject(this, v);
        inflate = inflater;
        return v;
    }

    @Override
    protected void initActionBar(BaseActivity activity) {
        this.activity = activity;
        // The avatar button forwards the tap to the host's actionBarLeftOnClick and then stops the
        // nudge, which also saves the flag that keeps it off.
        resetActionBar(activity);
        setActionTitle(activity, "会话");
        setActionAvatarBtn(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentClickListener.actionBarLeftOnClick();
                cancleMoveAvatar();// 取消动画

            }
        });
        // The stored flag is read as text: an empty string counts as 0, so "" starts the nudge,
        // while the 1 saved by cancleMoveAvatar gives enterNums 1 and skips it.
        String nums = String.valueOf(SharePrefenceUitl.getInstance(context).get("firstinchatsession"));
        enterNums = nums.equals("") ? 0 : Integer.valueOf(nums);
        if (enterNums == 0) {// 第一次进入，显示动画
            // Moves the avatar 20 pixels right over 300 ms; REVERSE brings it back on the next leg
            // and INFINITE keeps it going until it is cancelled.
            nudgeAnimation = new TranslateAnimation(0, 20, 0, 0);
            nudgeAnimation.setDuration(300);
            nudgeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            nudgeAnimation.setRepeatCount(Animation.INFINITE); // 无限循环
            nudgeAnimation.setRepeatMode(Animation.REVERSE); // 来回往复
            avatarView = getAvatarView(activity);
            avatarView.setAnimation(nudgeAnimation);
            nudgeAnimation.start();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext is kept for registering and unregistering the receivers; init runs here because
        // it needs reply_list, which onCreateView has already bound.
        mContext = getActivity();
        init();
    }

    /**
     * Saves the flag first, so the nudge stays off on later entries even when no animation is
     * running now.
     */
    public void cancleMoveAvatar() {
        SharePrefenceUitl.getInstance(context).save("firstinchatsession", 1);
        if (nudgeAnimation != null && avatarView != null) {
            nudgeAnimation.cancel();// 取消动画
            avatarView.clearAnimation();// 清除动画
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes both receivers that initBroadcast registered; it runs from onPause and must use the
     * same context they were registered on.
     */
    private void unregisterBroadcast() {
        if (mContext != null) {
            mContext.unregisterReceiver(msgBroadcastreceiver);
            mContext.unregisterReceiver(receiver);
        }
    }

    private void initBroadcast() {
        manager = LocalBroadcastManager.getInstance(context);
        // Any broadcast this receiver accepts ends in onReceive, which rebuilds the list from the
        // account store; the other two callbacks do nothing here.
        msgBroadcastreceiver = new MsgBroadcastreceiver("-1", new MsgBroadcastreceiver.MsgReceiverListener() {
            @Override
            public void onReceiveOther() {

            }

            @Override
            public void onReceiveNow() {
            }

            @Override
            public void onReceive() {
                loadData();
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("me.melmedex.me.sideopen");
        filter.addAction("me.melmedex.mobi.receivemessage");
        // Registered on the activity context rather than through the LocalBroadcastManager fetched
        // above, so only context broadcasts reach it.
        mContext.registerReceiver(msgBroadcastreceiver, filter);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // Starts empty so a null intent matches none of the action checks below.
                String action = "";
                if (intent != null) {
                    action = intent.getAction();
                }
                if (action.equals("me.melmedex.mobi.sideopen")) {
                    cancleMoveAvatar();// 取消头像上的动画
                }
                // When the account has no auth, every broadcast hides the status strip and reloads
                // the list, and none of the action branches below runs.
                if (!QJAccountUtil.checkAuth()) {// 如果没有登录，隐藏loading框
                    connect_state_container.setVisibility(View.GONE);
                    loadData();
                } else if (action.equals("me.melmedex.mobi.avatar_change")) {// 头像数据的改变
                    final Activity activity = getActivity();
                    if (activity instanceof BaseActivity) {
                        // Keeps the avatar button's side-menu behaviour from initActionBar and
                        // sets the avatar from this intent's "avatar" extra when it is non-empty.
                        setActionAvatarBtn((BaseActivity) activity, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                fragmentClickListener.actionBarLeftOnClick();
                                cancleMoveAvatar();// 取消动画
                            }
                        });
                        if (!STextUtils.getStrWithNoEmpty(intent.getStringExtra("avatar"))
                                .equals("")) {
                            setAvatar((BaseActivity) activity, intent.getStringExtra("avatar"));
                        }
                    }

                } else if (action.equals("me.melmedex.mobi.login_in")) {// 登录成功
                    // A successful login only hides the status strip; the row visibilities inside
                    // it are left as they were.
                    connect_state_container.setVisibility(View.GONE);
                } else if (action.equals("me.melmedex.mobi.login_ing")) {// 正在登陆
                    // Each login state shows exactly one of the three rows inside the container
                    // and hides the other two.
                    connect_state_container.setVisibility(View.VISIBLE);

                    connect_state_fail_out.setVisibility(View.GONE);
                    connect_state_fail_net.setVisibility(View.GONE);
                    connect_state_ing.setVisibility(View.VISIBLE);
                } else if (action.equals("me.melmedex.mobi.login_out")) {// 登录失败,帐号过期
                    connect_state_container.setVisibility(View.VISIBLE);

                    connect_state_fail_out.setVisibility(View.VISIBLE);
                    connect_state_ing.setVisibility(View.GONE);
                    connect_state_fail_net.setVisibility(View.GONE);

                    // Tapping the expired-account row opens LoginActivity; the context null check
                    // avoids starting it from a detached fragment.
                    connect_state_fail_out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context != null) {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        }
                    });
                } else if (action.equals("me.melmedex.mobi.login_fail_net")) {// 登录失败，网络连接失败
                    connect_state_container.setVisibility(View.VISIBLE);
                    connect_state_fail_out.setVisibility(View.GONE);
                    connect_state_ing.setVisibility(View.GONE);
                    connect_state_fail_net.setVisibility(View.VISIBLE);

                    connect_state_fail_net.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context != null) {
                            }
                        }
                    });
                } else if (action.equals("me.melmedex.mobi.login_fail_other")) {// 登录失败,连接服务器失败
                    // A server connection failure hides the strip and shows a reconnect toast only
                    // while the account still has auth.
                    connect_state_container.setVisibility(View.GONE);
                    if (QJAccountUtil.checkAuth()) {
                        ToastUtil.showToast(context, "登录异常,正在尝试重新连接...");
                    }
                }
            }
        };
        // QjBroadcastRel supplies the filter for the login actions handled above.
        mContext.registerReceiver(receiver, QjBroadcastRel.getQJLoginFilter());
    }

    /**
     * Hides the status strip when the account has auth; without auth the strip keeps its current
     * visibility until a broadcast changes it.
     */
    private void showLoginStaus() {
        if (QJAccountUtil.checkAuth()) {
            connect_state_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onFragmentShow(BaseActivity activity) {
        // The null check guards only the action bar reset; the base class call runs in either
        // case.
        if (activity != null) {
            resetActionBar(activity);
        }
        super.onFragmentShow(activity);
    }

    /**
     * =======================================================
     *
     * lifecycle
     *
     * =======================================================
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each resume is paired with one page
        // end.
        MobclickAgent.onPageStart("ChatSessionFragment"); //统计页面
        MobclickAgent.onResume(context);
        showLoginStaus();
        // Receivers are added on every resume and removed on every pause, so they deliver only
        // while the page is resumed.
        initBroadcast();
        loadData();
        loadHead();
        // Listeners are set again on each resume; each set replaces the previous listener.
        reply_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter from parent wraps the header row, so position counts the header;
                // tapping the header gives a null item and returns early.
                Session session = (Session) parent.getAdapter().getItem(position);
                if (session == null) {
                    return;
                }
                Bundle params = new Bundle();
                if ("im".equals(session.getType())) {
                    // A group id of "0" marks a one-to-one chat, anything else a group chat.
                    if (session.getGroupId().equals("0")) {
                        //单人
                        int user_id = Integer.valueOf(STextUtils.getNumWithNoEmpty(session.getUserid()));
                        // A user id that comes out as 0 is treated as an invalid session and only
                        // shows a toast.
                        if (user_id == 0) {
                            ToastUtil.showToast(context, "无效会话");
                        } else {
                            params.putInt("CHAT_RECEIVER_ID", user_id);
                            params.putString("REC_AVATAR", STextUtils.getStrWithNoEmpty(session.getAvatar()));
                            params.putString("CU_NICKNAME", STextUtils.getStrWithNoEmpty(session.getNickname()));
                            params.putString("isConsultant", STextUtils.getStrWithNoEmpty(session.getIsConsultant()));
                            IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, params);
                        }
                    } else {
                        //群
                        if (TextUtils.isEmpty(session.getNickname())
                                || TextUtils.isEmpty(session.getAvatar())) {
                            ToastUtil.showToast(context, "会话失败");
                            return;
                        }
                        params.putInt("CHAT_GROUP_ID", Integer.valueOf(session.getGroupId()));
                        params.putString("GROUP_NAME", session.getNickname());
                        params.putString("GROUP_AVATAR", session.getAvatar());
                        String s = STextUtils.getNumWithNoEmpty(session.getTaldelorGroupId());
                        // A Taldelor id of "0" removes the stored session, keyed by type, group id
                        // and user id, instead of opening it.
                        if (s.equals("0")) {
                            QJAccountUtil.getAccount().deleteSession(session.getType(),//type
                                    Integer.valueOf(STextUtils.getNumWithNoEmpty(session.getGroupId())),//groupId
                                    Integer.valueOf(STextUtils.getNumWithNoEmpty(session.getUserid())));//userId
                            ToastUtil.showToast(context, "会话无效");
                        } else {
                            params.putInt("TALDELOR_GROUP_ID", Integer.valueOf(s));
                            IntentHelper.getInstance(context).gotoActivity(GroupChatActivity.class, params);
                        }
                    }
                } else if (session.getType().equals("sys")) {
                    IntentHelper.getInstance(context).gotoActivity(SystemMessageActivity.class);
                } else if (session.getType().equals("group")) {
                    // Clears the unread count and saves the session under "group" before opening
                    // the apply list, so the stored session reads 0 unread.
                    session.setUnreadCount("0");
                    QJAccountUtil.getAccount().saveOrUpdateGroupOrActivitySession("group", session);
                    IntentHelper.getInstance(context).gotoActivity(GroupApplyActivity.class);
                } else if (session.getType().equals("activity")) {
                    // Saves the cleared count the same way as "group" but only shows a toast
                    // instead of opening a screen.
                    session.setUnreadCount("0");
                    QJAccountUtil.getAccount().saveOrUpdateGroupOrActivitySession("activity", session);
                    ToastUtil.showToast(context, "跳往活动我未读消息");
                }
            }

        });
        reply_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                Session session = (Session) parent.getAdapter().getItem(position);
                showDelDialog(session);
                return true;
            }
        });
    }

    /**
     * Builds a cancelable dialog titled with the session's nickname. Its delete button removes the
     * session from the account store, using the same type, group id and user id key as the tap
     * handler, then drops it from the adapter and closes the dialog.
     */
    private void showDelDialog(final Session session) {
        final Dialog dialog = new Dialog(context);
        // Uses the inflater saved in onCreateView, so this needs the view to have been created.
        View v = inflate.inflate(R.layout.chat_session_del_dialog, null);
        dialog.setTitle(session.getNickname());
        dialog.setContentView(v);
        View delBtn = v.findViewById(R.id.sesson_del_btn);
        delBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QJAccountUtil.getAccount().deleteSession(session.getType(),//type
                        Integer.valueOf(STextUtils.getNumWithNoEmpty(session.getGroupId())),//groupId
                        Integer.valueOf(STextUtils.getNumWithNoEmpty(session.getUserid())));//userId
                adapter.remove(session);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Requests the latest info with empty parameters. On success the global item's title fills the
     * header, and the "new" badge shows when the stored globalNewsId is empty or differs from the
     * fetched id (stored "5" against fetched "6" shows it, equal ids hide it). Results where
     * isResultEmpty holds, or that carry no global item, leave the header unchanged.
     */
    private void loadHead() {
        Net.with(context)
                .fetch(SystemConfig.BASEURL + "/infos/lastinfos", new HashMap(), new TypeToken<QjResult<LastNews>>() {
                }, new QJNetUICallback<QjResult<LastNews>>(context) {
                    @Override
                    public void onSuccess(QjResult<LastNews> result) {
                        if (!isResultEmpty(result)) {
                            LastNews lastNews = result.getResults();
                            if (lastNews.getGlobal() != null) {
                                global = lastNews.getGlobal();
                                // The tag carries the id to onClick, which saves it as
                                // globalNewsId, so the next load treats the item as seen and hides
                                // the badge.
                                news_information.setTag(global.getId());
                                String globalNewsId = (String) SharePrefenceUitl.getInstance(context).get("globalNewsId");
                                if (StringUtils.isEmpty(globalNewsId) || !globalNewsId.equals(global.getId())) {
                                    // The title is cached so onError can still show the last known
                                    // one.
                                    SharePrefenceUitl.getInstance(context).save("news_title", global.getTitle());
                                    SharePrefenceUitl.getInstance(context).save("news_id", global.getId());
                                    globalBadgeView.show();
                                } else {
                                    globalBadgeView.hide();
                                }
                                news_titles.setText(global.getTitle());
                            }

                        }

                    }

                    @Override
                    public void onError(Exception e, QjResult<LastNews> result) {
                        super.onError(e, result);
                        // On a failed request the header falls back to the title cached by the
                        // last successful load.
                        news_titles.setText(String.valueOf(SharePrefenceUitl.getInstance(context).get("news_title")));
                    }


                });

    }

    /**
     * Builds the list header and adapter once, after the view exists; the header holds the news
     * title row and its badge.
     */
    private void init() {
        inflater = LayoutInflater.from(context);
        adapter = new SessionListAdapter(context);
        View v = inflater.inflate(R.layout.fragment_reply_listhead, null);
        news_titles = (TextView) v.findViewById(R.id.news_titles);
        initHead(v);
        // The header is added before setAdapter because ListView on older platform versions
        // rejects addHeaderView once an adapter is set.
        reply_list.addHeaderView(v);
        reply_list.setAdapter(adapter);

    }

    /**
     * Rebuilds the adapter from the account's stored sessions, in the order the store returns
     * them; for an empty list it only clears and does not call notifyDataSetChanged.
     */
    private void loadData() {
        adapter.clear();
        List<Session> sessions = QJAccountUtil.getAccount().getSessionList();
        if (!sessions.isEmpty()) {
            for (Session s : sessions) {
                adapter.add(s);
            }
            adapter.notifyDataSetChanged();
        }
    }


    private void initHead(View v) {
        news_information = (LinearLayout) v.findViewById(R.id.news_information);
        news_information.setOnClickListener(this);
        // The badge is attached to the header row at position 2 and starts hidden until loadHead
        // finds an unseen item.
        globalBadgeView = new BadgeView(context, news_information);
        globalBadgeView.setBadgePosition(2);
        globalBadgeView.setTextSize(12.0F);
        globalBadgeView.setText("new");
        globalBadgeView.hide();
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.news_information:
                bundle = new Bundle();
                bundle.putString("newsid", "session");
                // Saving the tagged id as globalNewsId makes the next loadHead treat that item as
                // seen and hide the badge.
                String globalNewsId = (String) v.getTag();
                SharePrefenceUitl.getInstance(context).save("globalNewsId", globalNewsId);
                IntentHelper.getInstance(context).gotoActivity(InformationActivity.class, bundle);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receivers added in onResume so they do not stay registered while the
        // page is paused.
        unregisterBroadcast();
        MobclickAgent.onPageEnd("ChatSessionFragment");
        MobclickAgent.onPause(context);
    }

}
