/*
 * Runs one group chat screen. It reads the group from the launching intent, lists that group's
 * stored messages, and sends text, voice and image messages. Each outgoing message is saved
 * locally and shown with state 0, then sent through the group send helper; images and voice clips
 * are uploaded first and sent as a URL. The final state comes from the send result, the upload
 * result, or a success or failure broadcast that carries the message's local id: 1 after success,
 * 2 after failure. A popup menu opens group details, toggles the server-side block flag and clears
 * the session, and each pause writes the newest message back as the session summary.
 */
package me.melmedex.mobi.moudle.charroom.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.melmedex.audio.AudioRecorder;
import me.melmedex.mobi.R;
import me.melmedex.mobi.broadcastreceiver.MsgBroadcastreceiver;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjBroadcastRel;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.common.SendMsgCallBack;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.adapter.ChatUserAdapter;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.chat.bean.Terms;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;
import me.melmedex.mobi.moudle.loginandregister.bean.Account;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.rongim.RongMessageSend;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.NetUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;
import me.melmedex.mobi.utils.QiniuHelper;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.MonitorSizeChangeLinearLayout;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.SendMsgView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.BitmapUtils;
import org.rentatra.framework.utils.FileUtils;

/**
 * The list adapter is the only in-memory copy of the conversation. Receivers, send callbacks and
 * refreshes all change rows through it, and rows are matched to stored messages by the local id
 * that saveMessage returns.
 */
public class ChatRoomsActivity extends QjActivity {

    private static final String TAG = "GroupChatActivity";

    /**
     * Intent extra keys read in onCreate. GROUP_ID must be non-zero; the numeric extras default to
     * 0 and the strings to null.
     */
    public static final String GROUP_NAME = "GROUP_NAME";
    public static final String GROUP_AVATAR = "GROUP_AVATAR";
    public static final String GROUP_ID = "CHAT_GROUP_ID";
    public static final String TALDELOR_GROUP_ID = "TALDELOR_GROUP_ID";
    public static final String TALDELOR_ROOM_ID = "TALDELOR_ROOM_ID";


    TextView user_detail, message_toblack, message_clear;
    private Context context;

    SendMsgView cu_smv;
    ListView cu_listview;
    PullToRefreshView cu_pulltorefreshview;

    /**
     * groupId keys local storage, the block request and the preference entry. taldelorGroupId is
     * the id handed to the group send helper and copied into every outgoing message.
     */
    private int groupId, taldelorGroupId;
    private long roomid;
    private String group_name, group_avatar;
    /**
     * Parsed from the account's user id in onCreate and turned back into a string for message
     * fields and for the sender check in updateSession.
     */
    private int senderId;
    private Account account;
    private Session mSession;
    MonitorSizeChangeLinearLayout cu_container;
    ChatUserAdapter mChatUserAdapter;
    Handler handler;
    /**
     * Path of the image being sent. The camera branch sets it before launching the camera, and the
     * gallery result sets it too; onActivityResult reads it, and null there marks a failed
     * compression.
     */
    String tempPath;
    /**
     * External storage root, read once when the activity object is constructed. The gallery result
     * builds its temp file path under it.
     */
    File sdPath = Environment.getExternalStorageDirectory();

    /*监听广播*/
    MsgBroadcastreceiver mMsgBroadcastReceiver;
    /**
     * Built in initEvent. onResume registers it together with mMsgBroadcastReceiver only when both
     * exist, and onPause unregisters them under the same check, so registrations stay paired.
     */
    private BroadcastReceiver receiver;
    private SharePrefenceUitl mUtil;


    /**
     * If no group id was passed, the method returns before any view or receiver is set up.
     * onResume and onPause then skip their work, because the receivers and the adapter stay null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chatuser);
        Bundle extras = getIntent().getExtras();
        context = this;
        roomid = extras.getLong(TALDELOR_ROOM_ID, 0);
        groupId = extras.getInt(GROUP_ID, 0);
        taldelorGroupId = extras.getInt(TALDELOR_GROUP_ID, 0);
        group_name = extras.getString(GROUP_NAME);
        group_avatar = extras.getString(GROUP_AVATAR);
        if (groupId == 0) {
            Log.e(TAG, "You should provide group id not equals 0");
            return;
        }
        setActionTitle(group_name);
        // The cached block flag is applied at once. It is stored under the group id as a string
        // key, so group 42 uses "42". checkGroupBlock's server answer replaces it later and
        // rebuilds the popup.
        sharedPreferences = getSharedPreferences(SystemConfig.Group_Config, Context.MODE_PRIVATE);

        checkGroupBlock();
        if (sharedPreferences != null) {
            isShield = sharedPreferences.getBoolean("" + groupId, false);
        }

        account = QJAccountUtil.getAccount();
        // Integer.valueOf throws if the account's user id is not numeric.
        senderId = Integer.valueOf(account.getUserid());
        // Order matters: init creates the adapter and the views that initEvent's listeners,
        // loadNewMessages and the refresh listeners below all use.
        init();
        initEvent();
        loadNewMessages();
        initPopView();
        if ("0".equals(account.getUserid())) {

        }
        cu_pulltorefreshview.setFooterViewVisibility(View.GONE);
        // Pulling up at the bottom loads nothing. The footer is closed at once and the gesture
        // toggles input: it hides the panel and keyboard when the input has focus, and otherwise
        // focuses the text field.
        cu_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                cu_pulltorefreshview.onFooterRefreshComplete();
                if (cu_smv.isFocused()) {
                    cu_smv.hidePanelAndSoftInput();
                } else {
                    cu_smv.setEditTextFocus();
                }
            }
        });

        // Returning false lets the touch continue to the list, so closing the input panel is only
        // a side effect.
        cu_pulltorefreshview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cu_smv.isFocused()) {
                    cu_smv.hidePanelAndSoftInput();
                }
                return false;
            }
        });

        cu_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger-driven scroll closes the input; flings and the idle state are
                // ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    cu_smv.hidePanelAndSoftInput();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // refresh from the top of listview
        cu_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The count is taken before inserting, so the view can stay on the same message.
                // With 20 rows shown and 15 older ones loaded, the selection becomes 35 - 20 = 15,
                // which is the row that was first before.
                final int count = mChatUserAdapter.getCount();
                // The third argument is the number of rows already in the list, so each pull asks
                // for messages beyond those already shown.
                List<Message> msgs = QJAccountUtil.getAccount().retrieveNewMessages(0, groupId,
                        cu_listview.getAdapter().getCount());
                if (msgs != null && !msgs.isEmpty()) {
                    // Inserting at index 0 from the last element to the first keeps the batch in
                    // its returned order above the existing rows.
                    for (int i = msgs.size() - 1; i >= 0; i--) {
                        mChatUserAdapter.insert(msgs.get(i), 0); // add each one
                        // to the top
                    }
                    mChatUserAdapter.notifyDataSetChanged();
                }
                // Posting the selection runs it after the current callback returns, once the data
                // change has been handled by the list.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        cu_listview.setSelection(mChatUserAdapter.getCount() - count);
                    }
                });
                // hide refreshing bar
                cu_pulltorefreshview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cu_pulltorefreshview.onHeaderRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

	/* popWindow */

    PopupWindow pop;
//  屏蔽消息

    private void checkGroupBlock() {
        //向服务器查询屏蔽消息的状态    如果返回值为1  屏蔽消息       如果返回值为0   不屏蔽消息
        LoadingDialog.getInstance(this).show();
        // Shows the loading dialog before asking the server for this user's block state for the
        // group.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(this));
        params.put("groupid", groupId);
        Net.with(this).fetch(SystemConfig.BASEURL + "/social/checkGroupBlock", params,
                new TypeToken<QjResult<Object>>() {
                },
                new QJNetUICallback<QjResult<Object>>(this) {
                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        super.onSuccess(result);
                        // The answer is matched with contains on its string form, so "1" sets
                        // isShield and "0" clears it. The popup is then rebuilt so its label
                        // matches. This result is not written to preferences; only blockGroup
                        // writes there.
                        if (result.getResults().toString().contains("1")) {
                            isShield = true;
                        } else {
                            isShield = false;
                        }
                        initPopView();
                    }

                    @Override
                    public void onError(Exception error, QjResult<Object> result) {
                        super.onError(error, result);
                    }
                });
    }

    /**
     * The preference file named by SystemConfig.Group_Config holds one boolean per group id.
     * isShield mirrors this group's entry and decides both the menu label and the value the next
     * toggle sends.
     */
    private SharedPreferences sharedPreferences;
    private boolean isShield = false;

    /**
     * Sends block_state 1 to block or 0 to unblock. Only after the server accepts does it update
     * isShield, the menu label and the cached preference, so an error leaves all three unchanged.
     * commit writes the preference synchronously.
     */
    private void blockGroup(final boolean shield) {
        LoadingDialog.getInstance(this).show();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(this));
        params.put("groupid", groupId);
        int state = 1;
        if (shield)
            state = 1;
        else state = 0;
        params.put("block_state", state);
        Net.with(this).fetch(SystemConfig.BASEURL + "/social/blockGroup", params,
                new TypeToken<QjResult<NearGroup>>() {
                },
                new QJNetUICallback<QjResult<NearGroup>>(this) {
                    @Override
                    public void onSuccess(QjResult<NearGroup> result) {
                        super.onSuccess(result);
                        isShield = shield;
                        if (isShield) {
                            message_toblack.setText("取消屏蔽");
                        } else {
                            message_toblack.setText("屏蔽群");
                        }
                        Log.e("GroupDetailsActivitys", "userid = " + QJAccountUtil.getUserId(context) + "---  groupid == " +
                                groupId + "---  block_state = " + isShield + " -- Text = " + message_toblack.getText().toString());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("" + groupId, isShield);
                        editor.commit();
                    }

                    @Override
                    public void onError(Exception error, QjResult<NearGroup> result) {
                        super.onError(error, result);
                    }
                });
    }

    /**
     * Inflates a new popup on each call and replaces pop. A second call, such as the one from
     * checkGroupBlock, drops the old popup and its listeners, and the label reflects isShield at
     * that moment.
     */
    private void initPopView() {
        // 引入窗口配置文件
        View view = LayoutInflater.from(this).inflate(R.layout.individual_chat_activity_popwindow, null);
        user_detail = (TextView) view.findViewById(R.id.user_detail);
        message_toblack = (TextView) view.findViewById(R.id.message_toblack);
        //1是屏蔽，0 不屏蔽
        if (isShield) {
            message_toblack.setText("取消屏蔽");
        } else {
            message_toblack.setText("屏蔽群");
        }

        message_toblack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the inverse of the current flag, so each tap asks the server to toggle
                // the block.
                blockGroup(!isShield);
            }
        });
        message_clear = (TextView) view.findViewById(R.id.message_clear);
        user_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", groupId);
                IntentHelper.getInstance(ChatRoomsActivity.this).gotoActivity(GroupDetailsActivitys.class, bundle);
                pop.dismiss();
            }
        });
        message_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast depends on deleteSession returning true, but the list is cleared and
                // the screen closes either way.
                if (QJAccountUtil.getAccount().deleteSession("im", groupId, 0)) {
                    ToastUtil.showToast(context, "删除成功");
                }
                mChatUserAdapter.clear();
                pop.dismiss();
                finish();
            }
        });

        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable plus outside-touchable and focusable settings let a tap outside
        // the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("消息");
        // The more button toggles the popup: it shows it under the button, or dismisses it if it
        // is already open. It relies on pop having been built by initPopView.
        setActionRightBtn(R.drawable.more_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(v);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and duration analytics start here and end in onPause.
        MobclickAgent.onPageStart("GroupChatActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长

        // Arriving messages use the receivemessage action; send results use the filter supplied by
        // QjBroadcastRel.
        if (mMsgBroadcastReceiver != null && receiver != null) {
            // 消息接收广播
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("me.melmedex.mobi.receivemessage");
            registerReceiver(mMsgBroadcastReceiver, localIntentFilter);

            // 监听发送消息成功的广播
            registerReceiver(receiver, QjBroadcastRel.getQJMsgFilter());
        }
    }

    private void initEvent() {
        // The receiver is keyed with "G" plus the group id, so group 42 becomes "G42". Only
        // onReceiveNow acts: it appends the group's unread messages to the end of the list.
        mMsgBroadcastReceiver = new MsgBroadcastreceiver("G" + String.valueOf(groupId),
                new MsgBroadcastreceiver.MsgReceiverListener() {
                    @Override
                    public void onReceiveOther() {

                    }

                    @Override
                    public void onReceive() {

                    }

                    @Override
                    public void onReceiveNow() {
                        List<Message> unreadList = QJAccountUtil.getAccount()
                                .getUnreadedMsg(groupId, 0);
                        for (Message message : unreadList) {
                            mChatUserAdapter.add(message);
                        }
                        mChatUserAdapter.notifyDataSetChanged();
                    }

                });
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Matches the broadcast's local message id against the list from newest to oldest
                // and marks the match as state 1, both in memory and in the local store. An id of
                // 0 or an empty list is ignored.
                if (action.equals("me.melmedex.mobi.send_message_success")) {
                    long msgNativeId = intent.getLongExtra(SystemConfig.MSG_NATIVE_ID, 0);

                    if (msgNativeId != 0 && mChatUserAdapter != null && mChatUserAdapter.getCount() >= 1)
                        for (int i = mChatUserAdapter.getCount() - 1; i >= 0; i--) {
                            Message msg = mChatUserAdapter.getItem(i);
                            if (msg.get_id() == msgNativeId) {
                                msg.setState(1);
                                mChatUserAdapter.notifyDataSetChanged();
                                QJAccountUtil.getAccount().updateMsgState(msg.get_id(),
                                        1);
                            }
                        }
                } else if (action.equals("me.melmedex.mobi.send_message_fail")) {
                    long msgNativeId = intent.getLongExtra(SystemConfig.MSG_NATIVE_ID, 0);
                    Integer stateCode = intent.getIntExtra(SystemConfig.MSG_STATE_CODE, -1);
                    if (stateCode != -1) {
                    }
                    if (msgNativeId != 0 && mChatUserAdapter != null && mChatUserAdapter.getCount() >= 1)
                        for (int i = mChatUserAdapter.getCount() - 1; i >= 0; i--) {
                            Message msg = mChatUserAdapter.getItem(i);
                            if (msg.get_id() == msgNativeId) {
                                msg.setState(2);
                                mChatUserAdapter.notifyDataSetChanged();
                                QJAccountUtil.getAccount().updateMsgState(msg.get_id(),
                                        2);
                            }
                        }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the session summary from the last row of the list. Own messages get the "我:" prefix
     * and others get the sender's nickname; image and audio rows show a placeholder instead of
     * their content. Any other type leaves the content unset. Long.valueOf requires createdDate to
     * be numeric, and the unread count is reset to "0".
     */
    private void updateSession() {
        if (mChatUserAdapter.getCount() == 0) {
            return;
        }
        Message message = mChatUserAdapter.getItem(mChatUserAdapter.getCount() - 1);
        mSession = new Session();
        String groupId = message.getGroupId();
        mSession.setGroupId(groupId);
        mSession.setTaldelorGroupId(message.getTaldelorGroupId());
        mSession.setAvatar(message.getGroupIcon());
        mSession.setNickname(message.getGroupName());

        if (message.getSenderId().equals("" + senderId)) {
            String type = message.getType();
            if (type.equals("text")) {
                mSession.setContent("我:" + message.getContent());
            } else if (type.equals("image")) {
                mSession.setContent("我:[图片]");
            } else if (type.equals("audio")) {
                mSession.setContent("我:[语音]");
            }
        } else {
            String type = message.getType();
            String tempName = message.getSenderNickname();
            if (type.equals("text")) {
                mSession.setContent(tempName + ":" + message.getContent());
            } else if (type.equals("image")) {
                mSession.setContent(tempName + ":[图片]");
            } else if (type.equals("audio")) {
                mSession.setContent(tempName + ":[语音]");
            }
        }
        mSession.setDate(Long.valueOf(message.getCreatedDate()));
        mSession.setUnreadCount("0");
        mSession.setType("im");
        QJAccountUtil.getAccount().handleGroupAndCountOrSystem("im", mSession.getGroupId(),
                mSession.getUserid(), mSession);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same null check as onResume. It stops voice playback, hides the keyboard and,
        // on every pause, rewrites the stored session from the newest row.
        if (mMsgBroadcastReceiver != null && receiver != null) {
            unregisterReceiver(mMsgBroadcastReceiver);
            unregisterReceiver(receiver);
        }
        MobclickAgent.onPageEnd("GroupChatActivity");
        MobclickAgent.onPause(this); // 统计时长
        if (mChatUserAdapter != null) {
            mChatUserAdapter.stopAudioPlaying();
        }
        Utils.hideSoftInput(this);
        if (mChatUserAdapter != null) {
            updateSession();
        }
    }

    /**
     * 初始化相关数据
     */
    private void init() {
        handler = new Handler();
        // Keeps the keyboard hidden at start and resizes the window when it opens, so the list
        // shrinks above the keyboard instead of being covered.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mUtil = SharePrefenceUitl.getInstance(this);

        cu_smv = (SendMsgView) findViewById(R.id.cu_smv);
        cu_smv.hideGift();
        cu_smv.hideOnym();
        cu_pulltorefreshview = (PullToRefreshView) findViewById(R.id.cu_pulltorefreshview);
        cu_listview = (ListView) findViewById(R.id.cu_listview);
        // SendMsgView reports user actions here. msgtype 1 sends text, 2 opens the gallery, 3
        // sends a recorded clip when action is 1, and 4 opens the camera; other values do nothing.
        SendMsgCallBack callBack = new SendMsgCallBack() {

            @Override
            public void setAudioRecorderStatus(int action) {
                // Action 2 from the recorder stops any voice message currently playing in the
                // list.
                if (action == 2) {
                    mChatUserAdapter.stopAudioPlaying();
                }
            }

            @Override
            public void send(int msgtype, String content, AudioRecorder audioRecorder, int action) {
                HashMap<String, Object> o = new HashMap<String, Object>();
                switch (msgtype) {
                    case 1:
                        // Without a connection the text is dropped: nothing is saved or shown.
                        if (NetUtils.isConnect(context)) {
                            // 存储到本地
                            Message message = new Message();
                            message.setGroupId("" + groupId);
                            message.setSenderId("" + senderId);
                            message.setSenderNickname(account.getNickname());
                            message.setSenderAvatar(account.getAvatar());
                            message.setGroupIcon(group_avatar);
                            message.setGroupName(group_name);
                            message.setRecId("0");
                            message.setRecNickname("");
                            message.setRecAvatar("");
                            message.setType("text");
                            message.setTaldelorGroupId("" + taldelorGroupId);
                            message.setMsgCatg("im");

                            message.setCreatedDate("" + System.currentTimeMillis());
                            // The row is stored with state 2, and only the in-memory copy is then
                            // switched to 0 for display. The stored state changes only through
                            // updateMsgState, either from the send result below or from a
                            // broadcast.
                            message.setState(2);
                            message.setContent(content);
                            message.setContentReaded(1);
                            message.setAudioReaded(1);
                            // saveMessage returns the local row id. It is kept on the message so
                            // broadcasts and state updates can find the row.
                            long nativeId = QJAccountUtil.getAccount().saveMessage(message);
                            message.set_id(nativeId);

                            message.setState(0);
                            message.setIsConsultant(QJAccountUtil.getAccount()
                                    .getIsConsultant());
                            // 添加到会话列表
                            mChatUserAdapter.add(message);
                            mChatUserAdapter.notifyDataSetChanged();
                            cu_listview.setSelection(mChatUserAdapter.getCount() - 1);

                            // The copy that is sent carries the time in seconds, while the local
                            // row keeps milliseconds: 123456789 ms becomes 123456 s by integer
                            // division.
                            final Message msg_final = message.clone();
                            msg_final.setCreatedDate("" + System.currentTimeMillis()
                                    / 1000);

                            // A false return marks the message failed at once. A true return
                            // leaves it at 0 until a success or failure broadcast arrives.
                            boolean isSuccess = RongMessageSend.getInstance().sendGroupMsg(String.valueOf(senderId), String.valueOf(taldelorGroupId),
                                    QJMessageUtil.message2Json(msg_final).toString());
                            if (!isSuccess) {
                                message.setState(2);
                                mChatUserAdapter.notifyDataSetChanged();
                                QJAccountUtil.getAccount().updateMsgState(message.get_id(),
                                        2);
                            }

                        }
                        break;
                    case 2:
                        // 跳转到相册

                        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                        innerIntent.setType("image/*");
                        // Request code 1001 is handled by the gallery branch of onActivityResult.
                        startActivityForResult(innerIntent, 1001);

                        break;
                    case 3:
                        if (action == 1) {
                            if (NetUtils.isConnect(context)) {
                                // 存储到本地
                                final long audioLength = audioRecorder.getAudioDuration();
                                File contentFile = audioRecorder.getAudioFile();
                                final File targetFile = generateTargetFile(contentFile, "audio");
                                final Message message = prepareFile(contentFile, targetFile,
                                        "audio", audioLength, 0, 0);

                                final String fileName = targetFile.getName();
                                QiniuHelper.getInstance().uploadAudioFile(context, targetFile, new QiniuHelper.OnUploadListener() {
                                    @Override
                                    public void onSuccess(String accessKey) {
                                        // The remote address is the audio host prefix plus the
                                        // returned key. It replaces the local path in the stored
                                        // content before the message is sent.
                                        String finalFileName = SystemConfig.QINIUHOST_AUDIO + accessKey;
                                        // 更新文件地址到本地数据库
                                        QJAccountUtil.getAccount().updateMsgContent(message.get_id(), finalFileName);

                                        Message message_final = message.clone();
                                        message_final.setContent(finalFileName);
                                        message_final.setCreatedDate("" + System.currentTimeMillis()
                                                / 1000);

                                        // The send result decides the final state, 1 on success
                                        // and 2 on failure. It is written to both the row and the
                                        // in-memory message.
                                        int state = 1;
                                        boolean isSuccess = RongMessageSend.getInstance().sendGroupMsg(String.valueOf(senderId), String.valueOf(taldelorGroupId),
                                                QJMessageUtil.message2Json(message_final).toString());
                                        if (!isSuccess) {
                                            state = 2;
                                        } else {
                                            state = 1;
                                        }
                                        message.setState(state);
                                        QJAccountUtil.getAccount().updateMsgState(message.get_id(), state);
                                        mChatUserAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailed(Exception e) {
                                        Log.e(TAG, e.toString());
                                        message.setState(2);
                                        QJAccountUtil.getAccount().updateMsgState(message.get_id(),
                                                2);
                                        mChatUserAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                        break;

                    case 4:
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The folder and an empty file named by the current milliseconds are
                        // created first. tempPath keeps the path because the camera writes its
                        // picture to the EXTRA_OUTPUT Uri, and the result handler reads it from
                        // there.
                        File f = new File(Environment.getExternalStorageDirectory()
                                + "/qinjin/temp");
                        File path = new File(
                                Environment.getExternalStorageDirectory()
                                        + "/qinjin/temp", String.valueOf(System.currentTimeMillis())
                                + ".jpg");
                        if (!f.exists()) {
                            f.mkdirs();
                        }
                        if (!path.exists()) {
                            try {
                                path.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        tempPath = path.getPath();
                        Uri uri = Uri.fromFile(path);
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        // Request code 1000 is handled by the camera branch of onActivityResult.
                        startActivityForResult(openCameraIntent, 1000);

                        break;

                    default:
                        break;
                }
            }
        };

        cu_smv.setSendMsgCallBack(callBack);

        // The adapter runs in group mode with long click enabled. Its add-user callback hands the
        // chosen message to the input view.
        mChatUserAdapter = new ChatUserAdapter(this);
        mChatUserAdapter.setOnLongClick(true);
        mChatUserAdapter.setAddUserListion(new ChatUserAdapter.AddUser() {
            @Override
            public void addUser(Message msg) {
                cu_smv.setAddUser(msg);
            }
        });
        mChatUserAdapter.setIsGroup(true);
        cu_listview.setAdapter(mChatUserAdapter);

        cu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping an image opens a viewer with every image in the list, comma separated.
                // An image whose content is empty uses its local file path after the xljLocal:
                // marker. pos counts the images before the tapped one, so for images A, B and C
                // with B tapped it is 1.
                int count = parent.getAdapter().getCount();
                int pos = 0;
                boolean flag = false;
                StringBuffer sb = new StringBuffer();
                Message msgO = (Message) parent.getAdapter().getItem(position);
                if (msgO.getType().equals("image")) {
                    for (int i = 0; i < count; i++) {
                        Message msg = (Message) parent.getAdapter().getItem(i);
                        if (msg.getType().equals("image")) {
                            if (TextUtils.isEmpty(msg.getContent())) {
                                sb.append("xljLocal:" + msg.getFilePath() + ",");
                            } else {
                                sb.append(msg.getContent() + ",");
                            }

                            // Once the tapped message is reached, flag stays true, so later images
                            // no longer raise pos.
                            if (msgO.equals(msg) || flag) {
                                flag = true;
                            } else {
                                pos++;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        // Drops the trailing comma left by the loop.
                        String urls = sb.substring(0, sb.toString().length() - 1);
                        Bundle bundle = new Bundle();
                        bundle.putString(PhotoMultiActivity.IMAGE_URLS, urls);
                        bundle.putInt(PhotoMultiActivity.IMAGE_NOWID, pos);
                        IntentHelper.getInstance(context).gotoActivity(PhotoMultiActivity.class, bundle);
                        cu_smv.hideSmileyView();
                    }
                }
            }
        });

        cu_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning true consumes the long press, so it does not also count as a tap.
                Message msg = (Message) parent.getAdapter().getItem(position);
                showDelDialog(msg);
                return true;
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled picker or camera changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1001:
                    // 得到图片的全路径
                    ContentResolver resolver = getContentResolver();
                    Bitmap photo = null;
                    Uri uri2 = data.getData();
                    // The chosen image is compressed into a new file under the external temp
                    // folder with the arguments 600 and 0. The result is decoded from that file
                    // only to read its width and height, and the bitmap is recycled right after. A
                    // failed or throwing compression clears tempPath, which leads to the failure
                    // toast.
                    tempPath = sdPath + "/qinjin/temp/"
                            + System.currentTimeMillis() + ".jpg";
                    try {
                        boolean res = BitmapUtils.compress(this, uri2, tempPath, 600, 0);
                        if (res) {
                            uri2 = Uri.fromFile(new File(tempPath));
                            photo = BitmapUtils.decodeSampleFromUri(this, uri2, 600, 0);
                        } else {
                            tempPath = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        tempPath = null;
                    }
                    int width = 0;
                    int height = 0;
                    if (photo != null) {
                        width = photo.getWidth();
                        height = photo.getHeight();
                    }
                    if (photo != null) {
                        photo.recycle();
                    }

                    if (!TextUtils.isEmpty(tempPath)) {
                        sendImageMsg(tempPath, width, height);
                    } else {
                        ToastUtil.showToast(this, "获取照片失败");
                    }
                    break;
                case 1000:
                    // The camera picture is compressed in place, reading and writing the same
                    // tempPath. A decoded bitmap is required before sending; without one the
                    // camera error toast is shown.
                    Uri uri = Uri.fromFile(new File(tempPath));
                    Bitmap bitmap = null;
                    try {
                        boolean res = BitmapUtils.compress(this, uri, tempPath, 600, 0);
                        if (res) {
                            bitmap = BitmapUtils.decodeSampleFromUri(this, uri, 600, 0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (bitmap != null) {
                        int width1 = bitmap.getWidth();
                        int height1 = bitmap.getHeight();
                        sendImageMsg(tempPath, width1, height1);
                        bitmap.recycle();
                    } else {
                        ToastUtil.showToast(this, "相机有误");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing without a connection. Otherwise it moves the file into the image folder and
     * shows it with state 0, then uploads it. On success it stores and sends the image host plus
     * the returned name and sets state 1 or 2 from the send result; an upload failure sets 2.
     */
    private void sendImageMsg(String filePath, int width, int height) {
        if (NetUtils.isConnect(context)) {
            File file = new File(filePath);
            final File targetFile = generateTargetFile(file, "image");
            final Message message = prepareFile(file, targetFile,
                    "image", 0, width, height);
            final String fileName = targetFile.getName();
            QiniuHelper.getInstance().uploadImageFile(context, targetFile, new QiniuHelper.OnUploadListener() {
                @Override
                public void onSuccess(String _fileName) {
                    String finalFileName = SystemConfig.QINIUHOST_IMAGE + _fileName;
                    // 更新文件地址到本地数据库
                    QJAccountUtil.getAccount().updateMsgContent(message.get_id(), finalFileName);

                    Message message_final = message.clone();
                    message_final.setContent(finalFileName);
                    message_final.setCreatedDate("" + System.currentTimeMillis()
                            / 1000);

                    int state = 1;
                    boolean isSuccess = RongMessageSend.getInstance().sendGroupMsg(String.valueOf(senderId), String.valueOf(taldelorGroupId),
                            QJMessageUtil.message2Json(message_final).toString());
                    if (!isSuccess) {
                        state = 2;
                    } else {
                        state = 1;
                    }
                    message.setState(state);
                    QJAccountUtil.getAccount().updateMsgState(message.get_id(), state);
                    mChatUserAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(Exception e) {
                    Log.e(TAG, e.toString());
                    message.setState(2);
                    QJAccountUtil.getAccount().updateMsgState(message.get_id(),
                            2);
                    mChatUserAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Names the file with a random UUID plus the source's extension, so photo.jpg becomes
     * <uuid>.jpg. It goes in the image folder for type image and the audio folder for any other
     * type. Only the folder is created here; the file appears through the rename in prepareFile.
     */
    private File generateTargetFile(File srcFile, String type) {
        String preffix = UUID.randomUUID().toString();

        String extension = FileUtils.getFileExtension(srcFile);
        String fileName = preffix + "." + extension;

        String dirPath = SystemConfig.MSG_AUDIO_LOCALPATH;
        if ("image".equals(type)) {
            dirPath = SystemConfig.MSG_IMAGE_LOCALPATH;
        }
        String distFilePath = dirPath + fileName;
        File distPath = new File(dirPath);
        if (!distPath.exists()) {
            distPath.mkdirs();
        }
        File targetFile = new File(distFilePath);

        return targetFile;
    }

    /***
     * 生成目标文件，并更新面板
     *
     * @param file      待移动的文件
     */
    private Message prepareFile(File file, File targetFile, String type, long audioLength, int width, int height) {
        // Moves the source to targetFile, builds the row with state 0 and the local file path,
        // saves it to get its local id, then appends it and scrolls to the bottom. The upload
        // callbacks update the returned message by that id.
        Message message = new Message();

        String distFilePath = targetFile.getAbsolutePath();
        file.renameTo(targetFile);

        message.setGroupId("" + groupId);
        message.setGroupIcon(group_avatar);
        message.setGroupName(group_name);

        message.setSenderId("" + senderId);
        message.setTaldelorGroupId("" + taldelorGroupId);
        message.setSenderNickname(account.getNickname());
        message.setSenderAvatar(account.getAvatar());
        message.setRecId("0");
        message.setRecNickname("");
        message.setRecAvatar("");
        message.setType(type);
        // Integer division: an audioLength of 4500 is stored as "4", and image messages pass 0 and
        // get "0".
        message.setLength("" + audioLength / 1000);
        message.setState(0);

        message.setCreatedDate("" + System.currentTimeMillis());
        message.setFilePath(distFilePath);
        message.setContentReaded(1);

        message.setMsgCatg("im");
        // Audio rows are marked as already played; image rows store their pixel size as strings.
        if ("audio".equals(type)) {
            message.setAudioReaded(1);
        } else if ("image".equals(type)) {
            message.setWidth("" + width);
            message.setHeight("" + height);
        }
        // 保存到本地数据库
        long _id = QJAccountUtil.getAccount().saveMessage(message);
        message.set_id(_id);

        mChatUserAdapter.add(message);
        mChatUserAdapter.notifyDataSetChanged();
        cu_listview.setSelection(mChatUserAdapter.getCount() - 1);

        return message;
    }

    /**
     * Posts a message's text to the server as a saved phrase for this user. Success only shows a
     * toast; an error runs the base callback's error handling before its own toast.
     */
    private void addTerm(String term) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("term", term);
        LoadingDialog.getInstance(context).show("正在添加...");
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/addTerm", params,
                new TypeToken<QjResult<Terms>>() {
                },
                new QJNetUICallback<QjResult<Terms>>(context) {
                    @Override
                    public void onSuccess(QjResult<Terms> result) {
                        ToastUtil.showToast(context, "添加成功");
                    }

                    @Override
                    public void onError(Exception error, QjResult<Terms> result) {
                        super.onError(error, result);
                        ToastUtil.showToast(context, "添加失败");
                    }
                });
    }

    private void showDelDialog(final Message msg) {
        final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);

        chatDialog.setCancelable(true);

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.chat_dialog_layout, null);
        final LinearLayout copy_layout = (LinearLayout) dialogView.findViewById(R.id.copy_layout);
        final LinearLayout add_layout = (LinearLayout) dialogView.findViewById(R.id.add_layout);
        TextView chat_copy = (TextView) dialogView.findViewById(R.id.chat_copy);
        TextView chat_title = (TextView) dialogView.findViewById(R.id.chat_title);
        TextView chat_del = (TextView) dialogView.findViewById(R.id.chat_del);

        // Copy and add-phrase are hidden for anything but text. For text, the add option is forced
        // visible only when the account's consultant flag is "1", and otherwise keeps its layout
        // visibility.
        if (!"text".equals(msg.getType())) {
            copy_layout.setVisibility(View.GONE);
            add_layout.setVisibility(View.GONE);
        } else {
            if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
                add_layout.setVisibility(View.VISIBLE);
            }
        }

        // 添加到我的常用语
        add_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTerm(msg.getContent());
            }
        });

        chat_title.setText(group_name);

        chat_copy.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                // Copies the message content as stored, which is the typed text for text messages.
                cm.setText(msg.getContent());

                chatDialog.dismiss();
                ToastUtil.showToast(context, "已复制");
            }
        });

        chat_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action dialog closes first. Confirming then deletes the row from the local
                // store and removes it from the adapter.
                chatDialog.dismiss();
                //显示提示用户是否删除的窗口
                AlertDialogs.getAlertDialog(ChatRoomsActivity.this).showAlertDialog("确认删除该条信息?", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // 从数据库移除
                        QJAccountUtil.getAccount().deleteMsg(msg.get_id());
                        // 从ListView移除
                        mChatUserAdapter.remove(msg);
                    }
                });
            }
        });

        chatDialog.setContentView(dialogView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        chatDialog.show();
    }


    /**
     * 从数据库中加载最新的节点，如果有的话
     */
    private void loadNewMessages() {
        // Offset 0 fetches the first batch for the group, appended in returned order, then jumps
        // to the last row. The header refresh later asks for more, using the current row count as
        // the offset.
        List<Message> msgs = QJAccountUtil.getAccount().retrieveNewMessages(0,
                groupId, 0);

        if (msgs != null && !msgs.isEmpty()) {
            for (Message msg : msgs) {
                mChatUserAdapter.add(msg);
            }
            mChatUserAdapter.notifyDataSetChanged();
        }

        if (mChatUserAdapter.getCount() != 0) {
            cu_listview.setSelection(mChatUserAdapter.getCount() - 1);
        }
    }
}
