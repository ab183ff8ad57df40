/*
 * Shows the system messages for the current user id in a pull-to-refresh list and appends new ones
 * when a message broadcast arrives. Each onResume rebuilds the message DAO and list adapter,
 * replaces the broadcast receiver, loads the first page and only then registers the receiver. That
 * order is required: init and initEvent must finish before loadNewMessages uses the DAO, the
 * adapter and the receiver. Pulling the header fetches older messages and puts them at the top,
 * while a RECEIVE_MESSAGE broadcast appends unread messages at the bottom.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.broadcastreceiver.MsgBroadcastreceiver;
import me.melmedex.mobi.common.QJSQLiteOpenHelper;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.adapter.ChatUserAdapter;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.chat.dao.MessageDao;
import me.melmedex.mobi.moudle.chat.dao.SessionDao;
import me.melmedex.mobi.moudle.loginandregister.bean.Account;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.MonitorSizeChangeLinearLayout;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.SendMsgView;

public class SystemNoticeChatActivity extends QjActivity {

	private SharePrefenceUitl mUtil;

	PullToRefreshView cu_pulltorefreshview;

	SendMsgView cu_smv;

	File sdPath = Environment.getExternalStorageDirectory();

	private int senderId;

	private String rec_nickname;

	private String rec_avatar;

	String tempPath;

	PopupWindow pop;

	TextView message_clear;

	TextView user_detail;

	MonitorSizeChangeLinearLayout cu_container;

	public static final String RECEIVER_ID = "CHAT_RECEIVER_ID";

	public static final String REC_AVATAR = "REC_AVATAR";

	private int recId;

	ListView cu_listview;

	MessageDao dao;

	SessionDao sessionDao;

	MsgBroadcastreceiver mMsgBroadcastReceiver;

	ChatUserAdapter mChatUserAdapter;

	public static final String REC_NICKNAME = "CU_NICKNAME";

	private Account account;

	private Session mSession;

	private int groupId;

	Handler handler;

	QJSQLiteOpenHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatuser);
		setActionTitle("系统消息");
	}

	@Override
	protected void initActionBar() {
		setActionLeftBtn(R.drawable.qinjin_returnback_btn,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SystemNoticeChatActivity");
		MobclickAgent.onResume(this);
		// The stored user id string must parse as an int, or parseInt throws
		// NumberFormatException; this id keys the DAO created in init.
		senderId = Integer.parseInt(QJAccountUtil.getUserId(this));
		// init runs on every resume, so a fresh adapter replaces the old list and loadNewMessages
		// refills it from 0 instead of adding duplicates.
		init();
		initEvent();
		loadNewMessages();
		// The footer is hidden and its listener only ends the refresh, so only pulling the header
		// loads more messages.
		cu_pulltorefreshview.setFooterViewVisibility(View.GONE);
		cu_pulltorefreshview
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						cu_pulltorefreshview.onFooterRefreshComplete();
					}
				});
		cu_pulltorefreshview
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// 下拉时加载更早的系统消息，插入到列表顶部
						List<Message> messageList = dao
								.retrieveSystemMessages(cu_listview
										.getAdapter().getCount());
						// The argument passed to the DAO is the number of items already shown,
						// where the first load passed 0.
						if ((messageList != null) && (!messageList.isEmpty())) {
							// Inserting each at index 0 reverses the returned order, so a result
							// [a, b, c] ends up as c, b, a above the existing items.
							for (Message message : messageList) {
								mChatUserAdapter.insert(message,
										0);
							}
							// The toast shows only how many messages were added.
							ToastUtil.showToast(SystemNoticeChatActivity.this,
									messageList.size() + "");
							mChatUserAdapter.notifyDataSetChanged();
						}
						// Completion is posted 1000 ms later, so the header stays visible for a
						// second even when nothing was loaded.
						cu_pulltorefreshview.postDelayed(new Runnable() {

							@Override
							public void run() {
								cu_pulltorefreshview
										.onHeaderRefreshComplete();

							}
						}, 1000);

					}
				});
	}

	private void initEvent() {
		// A receiver left registered by the previous resume is unregistered before it is replaced,
		// because onPause does not unregister it.
		if (mMsgBroadcastReceiver != null) {
			unregisterReceiver(mMsgBroadcastReceiver);
		}
		// The new receiver is only registered later, in loadNewMessages.
		mMsgBroadcastReceiver = new MsgBroadcastreceiver("sys",
				new MsgBroadcastreceiver.MsgReceiverListener() {

					@Override
					public void onReceive() {

					}

					@Override
					public void onReceiveOther() {
						ToastUtil.showToast(SystemNoticeChatActivity.this,
								"收到其他人的信息");
					}

					@Override
					public void onReceiveNow() {
						// Unread messages from the account are appended at the end, and the list
						// is then scrolled to its bottom.
						List<Message> messages = QJAccountUtil.getAccount()
								.getUnreadedMsg(0, recId);
						for (Message message : messages) {
							mChatUserAdapter.add(message);
						}
						mChatUserAdapter.notifyDataSetChanged();
						cu_listview.setSelection(mChatUserAdapter.getCount());
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered by the last resume.
		unregisterReceiver(mMsgBroadcastReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SystemNoticeChatActivity");
		MobclickAgent.onPause(this);
		// Stops any audio the adapter is playing when the screen leaves the foreground.
		mChatUserAdapter.stopAudioPlaying();
	}

	private void init() {
		dao = MessageDao.newInstance(this, String.valueOf(senderId));
		cu_pulltorefreshview = (PullToRefreshView) findViewById(R.id.cu_pulltorefreshview);
		cu_listview = (ListView) findViewById(R.id.cu_listview);
		mChatUserAdapter = new ChatUserAdapter(this);
		cu_listview.setAdapter(mChatUserAdapter);
	}

	private void loadNewMessages() {

		// Starts at 0 for the first page; the header refresh later continues from the item count.
		List<Message> messageList = dao.retrieveSystemMessages(0);
		if ((messageList != null) && (!messageList.isEmpty())) {
			for (Message message : messageList) {
				mChatUserAdapter.add(message);
			}
			mChatUserAdapter.notifyDataSetChanged();
		}
		// Registering only after the list is filled means broadcasts append to an already loaded
		// list.
		IntentFilter filter = new IntentFilter();
		filter.addAction(SystemConfig.RECEIVE_MESSAGE);
		registerReceiver(mMsgBroadcastReceiver, filter);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
