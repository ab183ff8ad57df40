/*
 * Runs a one-to-one chat screen with a single peer, whose id, nickname, avatar and consultant flag
 * arrive as intent extras. onCreate builds the views in initView, loads stored messages into a
 * ChatUserAdapter and prepares a broadcast receiver, which onResume registers and onPause
 * unregisters. Outgoing text, location, image and audio messages are saved to the account's store
 * and shown at state 0, then sent as JSON through RongMessageSend and marked 1 or 2. Gift messages
 * are saved and shown at state 1 with no send call. When either side is a consultant, the screen
 * also drives a consultation session through server calls that share the fields state, sessionid
 * and countdownTimer, and changeConState redraws the start/end button from them.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.activities.ui.LocationOfActivity;
import me.melmedex.mobi.moudle.chat.adapter.ChatUserAdapter;
import me.melmedex.mobi.moudle.chat.bean.CheckSession;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.chat.bean.Terms;
import me.melmedex.mobi.moudle.chat.bean.UserCredit;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCharVideoActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorCommentActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.gift.bean.ReceivedGift;
import me.melmedex.mobi.moudle.gift.ui.MyGiftActivity;
import me.melmedex.mobi.moudle.gift.ui.StoreGiftActivity;
import me.melmedex.mobi.moudle.loginandregister.bean.Account;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.rongim.RongMessageSend;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.NetUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;
import me.melmedex.mobi.utils.QiniuHelper;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.MonitorSizeChangeLinearLayout;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.SendMsgView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.BitmapUtils;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.FileUtils;

/**
 * Implements OnClickListener so that one onClick switch serves the title bar, the credit bar, the
 * consultant tool buttons, the gift shortcut and the popup menu items, which initView and
 * initPopView all register with this.
 */
public class IndividualChatActivity extends QjActivity implements OnClickListener {

	/**
	 * Intent extra keys read in initView. RECEIVER_ID is an int that defaults to 0, which initData
	 * treats as a failed session. The other three are strings, and ISCONSULTANT is compared with
	 * "0" and "1" throughout.
	 */
	public static final String RECEIVER_ID = "CHAT_RECEIVER_ID";
	public static final String REC_NICKNAME = "CU_NICKNAME";
	public static final String REC_AVATAR = "REC_AVATAR";
    public static final String ISCONSULTANT = "isConsultant";
	private SendMsgView cu_smv;
	private PullToRefreshView cu_pulltorefreshview;
	private ListView cu_listview;
	private ChatUserAdapter mChatUserAdapter;
	private TextView back_TextView,title_TextView,more_TextView,phone_TextView;
	/**
	 * The peer's user id. It also selects the stored draft, tags the message receiver as "U" plus
	 * this id, and is sent as userid, friendid or recive_id in most server requests.
	 */
	private int recId;
	private String rec_nickname;
	private String rec_avatar;
		/**
		 * initView always sets this to 0. It is passed to every message query and stamped into
		 * every outgoing message.
		 */
		private int groupId;
	private Account account;
	private Context context;
	/**
	 * The current user's id parsed to int. updateSession compares a message's sender id with it to
	 * tell which side of the newest message is the peer.
	 */
	private int senderId;
	private MonitorSizeChangeLinearLayout cu_container;
	private Handler handler = new Handler();
  
	private TextView   user_xyd_name;
	private ProgressBar   user_xyd_progressBar;
	private LinearLayout counselor_tool_layout, star_counsler_unpress,
			 present_gift_unpress,user_xyd_all_layout;
	private RelativeLayout user_xyd_layout;
	private TextView  down_time;
    private View gift_view;
    private ImageButton ibtn_send_gift;
	 /**
	  * The gift most recently shown in the receive dialog, assigned by showAlertDialog.
	  */
	 ReceivedGift gift;
	 
	/**
	 * The last result of the checkSession request; null until that request succeeds.
	 */
	private CheckSession checkSession;
 
	/**
	 * Must run after context is assigned, because it uses context for getUserId and dip2px. It
	 * reads the extras and the account, wires views and listeners, and then picks one of four
	 * layouts from the pair of consultant flags.
	 */
	private void initView() {
        Bundle intent=getIntent().getExtras();
        // A missing extra leaves recId at 0, which initData rejects by finishing the activity.
        recId=intent.getInt(RECEIVER_ID,0);
        groupId=0;
        rec_nickname=intent.getString(REC_NICKNAME);
        rec_avatar=intent.getString(REC_AVATAR);
        isConsultant = intent.getString(ISCONSULTANT);
		account = QJAccountUtil.getAccount();
		// Integer.parseInt throws NumberFormatException if the stored user id is null or not
		// numeric; nothing here catches it.
		senderId = Integer.parseInt(QJAccountUtil.getUserId(context));
		mUtil = SharePrefenceUitl.getInstance(this);
		user_xyd_all_layout= (LinearLayout) findViewById(R.id.user_xyd_all_layout);
        user_xyd_all_layout.setOnClickListener(this);
		back_TextView=(TextView) findViewById(R.id.back_TextView);
		title_TextView=(TextView) findViewById(R.id.title_TextView);
		phone_TextView=(TextView)findViewById(R.id.phone_TextView);
		more_TextView=(TextView) findViewById(R.id.more_TextView);
		back_TextView.setOnClickListener(this);
		title_TextView.setOnClickListener(this);
		phone_TextView.setOnClickListener(this);
		more_TextView.setOnClickListener(this);
		cu_smv = (SendMsgView) findViewById(R.id.cu_smv);
        // draftRecId is static and SystemConfig.ChatCache is global, and onPause writes both. The
        // draft returns only when the same peer is reopened. Example: leave the chat with user 42
        // after typing "hi", reopen 42, and "hi" is back in the input; open user 43 instead and
        // the input starts empty.
        if (recId == draftRecId) {
            cu_smv.setContext(SystemConfig.ChatCache);
        }
        // While the attachment panel is open, the floating gift shortcut is made invisible so it
        // does not cover the panel; it is shown again when the panel closes.
        cu_smv.setAttachmentPanelListener(new SendMsgView.AttachmentPanelListener() {
            @Override
            public void onShow() {
                gift_view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHide() {
                gift_view.setVisibility(View.VISIBLE);

            }
        });
        // The local account's consultant flag; the branches below compare it with the peer's flag
        // from the intent.
        String ourIsConString = QJAccountUtil.getAccount().getIsConsultant();

        user_xyd_layout = (RelativeLayout) findViewById(R.id.user_xyd_layout);
        user_xyd_name = (TextView) findViewById(R.id.user_xyd_name);
        user_xyd_progressBar = (ProgressBar) findViewById(R.id.user_xyd_progressBar);
        counselor_tool_layout = (LinearLayout) findViewById(R.id.counselor_tool_layout);
        star_counsler_unpress = (LinearLayout) findViewById(R.id.star_counsler_unpress);
        star_counsler_unpress.setOnClickListener(this);
        present_gift_unpress = (LinearLayout) findViewById(R.id.present_gift_unpress);
        present_gift_unpress.setOnClickListener(this);
        present_gift_unpress.setEnabled(false);
        down_time = (TextView) findViewById(R.id.down_time);
        gift_view = findViewById(R.id.view_gift);
        ibtn_send_gift = (ImageButton) findViewById(R.id.ibtn_send_gift);
        ibtn_send_gift.setOnClickListener(this);

        // If either flag is something other than "0" or "1", null included, no branch runs.
        // ourIsCon then stays false, loadUserCreditPercent and checkSession are not called, and
        // the credit bar and tool bar keep their layout defaults.
        if ("0".equals(ourIsConString) && "0".equals(isConsultant)) {

            // 两个都是普通用户

            ourIsCon = false;
            user_xyd_layout.setVisibility(View.GONE);
            counselor_tool_layout.setVisibility(View.GONE);
            user_xyd_all_layout.setBackgroundResource(R.drawable.backdrop2);

            // Only the user-to-user case hides the credit and tool bars and fixes the outer bar at
            // 50 dp high with wrap-content width.
            user_xyd_all_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 50)));


        } else if ("0".equals(ourIsConString) && "1".equals(isConsultant)) {

            //  我是用户，对方是顾问

            ourIsCon = false;
            // ourIsCon is false here, so loadUserCreditPercent asks for the current user's own
            // credit and labels the bar as the user's own.
            counselor_tool_layout.setVisibility(View.GONE);
            user_xyd_all_layout.setBackgroundResource(R.drawable.backdrop2);
            cu_smv.hideOnym();
            loadUserCreditPercent();

        } else if ("1".equals(ourIsConString) && "0".equals(isConsultant)) {

            // 我是顾问，对方是用户

            ourIsCon = true;
            user_xyd_all_layout.setBackgroundResource(R.drawable.backdrop1);
            counselor_tool_layout.setVisibility(View.VISIBLE);
            loadUserCreditPercent();
            // checkSession returns asynchronously; its callback fills state and sessionid and
            // redraws the start/end button.
            checkSession();
            gift_view.setVisibility(View.GONE);
            
        } else if ("1".equals(ourIsConString) && "1".equals(isConsultant)) {

            // 我是顾问，对方也是顾问

            ourIsCon = true;
            user_xyd_all_layout.setBackgroundResource(R.drawable.backdrop1);
            counselor_tool_layout.setVisibility(View.VISIBLE);
            checkSession();
            loadUserCreditPercent();
            gift_view.setVisibility(View.GONE);
            
        }

		// ADJUST_RESIZE shrinks the window when the keyboard opens so the input row stays above
		// it, and STATE_HIDDEN keeps the keyboard closed when the screen first opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		cu_pulltorefreshview = (PullToRefreshView) findViewById(R.id.cu_pulltorefreshview);
		cu_listview = (ListView) findViewById(R.id.cu_listview);
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		cu_listview.setOnItemClickListener(onItemClickListener);
		cu_smv.setSendMsgCallBack(callBack);
		// The adapter gets giftTool so a row can open the gift store through gotoSendGift.
		mChatUserAdapter = new ChatUserAdapter(this);
		 mChatUserAdapter.setGiftTool(giftTool);
		mChatUserAdapter.setIsGroup(false);
		cu_listview.setAdapter(mChatUserAdapter);
		cu_listview
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
												   View view, int position, long id) {
						// A long press opens the copy/delete dialog for that row's message.
						// Returning true keeps the same touch from also firing the item click.
						showDelDialog((Message) parent.getAdapter()
								.getItem(position));

						return true;
					}

				});
		// The footer is hidden, so pulling up loads nothing. It only toggles the input: if the
		// input has focus it hides the panel and keyboard, otherwise it focuses the input.
		cu_pulltorefreshview.setFooterViewVisibility(View.GONE);
		cu_pulltorefreshview
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						cu_pulltorefreshview.onFooterRefreshComplete();
						if (cu_smv.isFocused()) {
							cu_smv.hidePanelAndSoftInput();
						} else
							cu_smv.setEditTextFocus();
					}
				});

		// Returning false lets the pull-to-refresh view still handle the touch; the listener only
		// closes the keyboard and panel on the way.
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
				// Only a finger-driven scroll hides the input; a fling settling on its own does
				// not.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					cu_smv.hidePanelAndSoftInput();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

		cu_pulltorefreshview
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {

						// Loads an older page, using the current row count as the offset. Rows are
						// inserted at position 0 from the last to the first, so the page keeps its
						// returned order above the existing rows. Example: with 20 rows shown and
						// 10 returned, the list grows to 30, and setSelection(30 - 20) = 10 keeps
						// the previously top row in view.
						List<Message> messageList = QJAccountUtil.getAccount()
								.retrieveNewMessages(recId, groupId,
										cu_listview.getAdapter().getCount());
						int count = mChatUserAdapter.getCount();
						if (messageList != null && !messageList.isEmpty()) {
							for (int i = messageList.size() - 1; i >= 0; i--) {
								mChatUserAdapter.insert(messageList.get(i), 0);
							}
							mChatUserAdapter.notifyDataSetChanged();
						}

						cu_listview
								.setSelection(mChatUserAdapter.getCount()
										- count);
						// The header stays shown for one second after the load before it is
						// closed.
						cu_pulltorefreshview.postDelayed(new Runnable() {
							@Override
							public void run() {
								cu_pulltorefreshview.onHeaderRefreshComplete();
							}
						}, 1000);
					}
				});

        // 只有普通用户与顾问聊天时才显示电话入口
        if (QJAccountUtil.getAccount() == null
                || !"0".equals(QJAccountUtil.getAccount().getIsConsultant())
                || !"1".equals(isConsultant)) {

            // The call entry stays visible only when an account exists, the account's flag is "0"
            // and the peer's flag is "1".
            phone_TextView.setVisibility(View.INVISIBLE);
        }

		// This listener replaces the one set to this earlier, so onClick's switch never handles
		// phone_TextView. The bundle key spelling "recive_id" must match what
		// CounselorCharVideoActivity reads.
		phone_TextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				//传入咨询师id
				bundle.putString("recive_id", recId + "");
				//打电话
				IntentHelper.getInstance(IndividualChatActivity.this)
						.gotoActivity(CounselorCharVideoActivity.class, bundle);
			}
		});
		// Logs an analytics event with the peer's nickname every time the screen is built,
		// whatever the two roles are.
		Map<String, String> map = new HashMap<>();
		map.put("name",  rec_nickname);
		MobclickAgent.onEvent(context, "consultant_chat", map);

	}

	/**
	 * groupId is always 0 at this point, so the check reduces to recId == 0. On failure it shows a
	 * toast and finishes; otherwise it sets the titles, asks about the blacklist for
	 * non-consultant peers, and creates the wake lock used in onResume and onPause.
	 */
	private void initData() {
		if (groupId == 0&&recId == 0) {
            ToastUtil.showToast(context, "会话失败，请重试。");
			Log.e("ChatUserActivity","You should provide both receiver id and sender id or group id");
			finish();
		} else {
			title_TextView.setText(rec_nickname);
			setActionTitle(rec_nickname);
			// The blacklist lookup is skipped for consultant peers, whose popup menu item leads to
			// the review screen instead of the blacklist toggle.
			if("0".equals(isConsultant)){
				isUserInBlackList();
			}
			powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			// The lock is not reference-counted. Each onResume acquires it and onPause releases
			// it, so the release in onDestroy is then harmless.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Lock");
			wakeLock.setReferenceCounted(false);
		}
	}

	private PopupWindow pop;
	/**
	 * Stays "" until isUserInBlackList returns, then holds "1" or "0". The popup's blacklist item
	 * ignores taps while it is still "".
	 */
	private String isInBlackList = "";
	/**
	 * Replaced in initView by the ISCONSULTANT extra, and compared with "0" and "1" everywhere
	 * else.
	 */
	private String isConsultant="0";
	private TextView message_toblack;
	@Override
	protected void initActionBar() {
	}

	/**
	 * Returning false stops the base activity from showing its action bar; the layout's own back,
	 * title, phone and more views serve instead, which is why initActionBar is left empty.
	 */
	@Override
	protected boolean displayActionBar() {
		return false;
	}

    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    /**
     * The countdown length from the most recent 10020 message, passed on to countDownTime.
     */
    private String countDown;

	/**
	 * Builds the menu opened from the more button. Its four items use this as their listener and
	 * are handled in onClick. For a consultant peer, the blacklist item gets the review label and
	 * is hidden.
	 */
	private void initPopView() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.individual_chat_activity_popwindow, null);
		TextView user_detail = (TextView) v.findViewById(R.id.user_detail);

		user_detail.setOnClickListener(this);
		TextView message_clear = (TextView) v.findViewById(R.id.message_clear);
		message_clear.setOnClickListener(this);
		message_toblack = (TextView) v.findViewById(R.id.message_toblack);
		message_toblack.setOnClickListener(this);
		if("1".equals(isConsultant)){
			message_toblack.setText("撰写评价");
			message_toblack.setVisibility(View.GONE);
		}else{
			message_toblack.setText("加入黑名单");
		}
		TextView message_complaints = (TextView) v
				.findViewById(R.id.message_complaints);
		message_complaints.setOnClickListener(this);
		// 初始化弹窗
		pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable()); // 设置背景后下边的方法才起作用
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
	}

	private SharePrefenceUitl mUtil;
	/**
	 * Static, so it survives across instances of this screen in the same process. onPause writes
	 * the peer id next to the draft in SystemConfig.ChatCache.
	 */
	private static int draftRecId;

	/**
	 * tempPath holds the camera output file. Saving it lets onCreate restore it if the activity is
	 * recreated while the camera is open, so the REQUEST_CAPTURE result can still find the photo.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tempPath", tempPath);
	}

	/**
	 * The order matters. context is set before initView uses it, and the message receiver is built
	 * after initView because its tag needs recId. initPopView runs right after initData, and it
	 * assigns message_toblack, which the blacklist callback from initData writes to.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutInflater().inflate(
				R.layout.activity_chatuser, null));
		context = this;
		if (savedInstanceState != null) {
			tempPath = savedInstanceState.getString("tempPath");
		}
		initView();
		mMsgBroadcastReceiver = new MsgBroadcastreceiver(
				"U" + String.valueOf(recId), msgReceiverListener);
		initData();
		initPopView();
        // Only a consultant peer is checked for being online; if the server does not report "1", a
        // notice dialog is shown.
        if ("1".equals(isConsultant)) {

            checkOnLineState();

        }
        // Fills the first page of stored messages and scrolls to the newest.
        loadNewMessages();

	}

	/**
	 * Each step here has a match in onPause. The wake lock is acquired, the message receiver
	 * listens for "me.melmedex.mobi.receivemessage", and receiver listens on QjBroadcastRel's
	 * filter for send success and failure broadcasts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(IndividualChatActivity.class
				.getSimpleName());

		MobclickAgent.onResume(this);
        wakeLock.acquire();
        IntentFilter filter = new IntentFilter();
		filter.addAction("me.melmedex.mobi.receivemessage");
		registerReceiver(mMsgBroadcastReceiver, filter);
		registerReceiver(receiver,QjBroadcastRel.getQJMsgFilter());

    }
	/**
	 * The value of "inblacklist" is turned into text and then parsed by Boolean.valueOf, so only
	 * "true" in any letter case counts. A missing value becomes "null" and counts as not
	 * blacklisted. The result sets both the flag and the menu item's label.
	 */
	private void isUserInBlackList() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("friendid", recId);

		Net.with(context)
		       .fetch(SystemConfig.BASEURL + "/social/inblacklist",
			        map, new TypeToken<QjResult<HashMap<String,Object>>>() {
			},
				new QJNetUICallback<QjResult<HashMap<String,Object>>>(context) {

			@Override
			public void onSuccess(QjResult<HashMap<String,Object>> result) {
				boolean is = Boolean.valueOf(String.valueOf(result.getResults().get("inblacklist")));
				if (is) {
					isInBlackList = "1";
					message_toblack.setText("移出黑名单");
				} else {
					isInBlackList = "0";
					message_toblack.setText("加入黑名单");
				}
			}

		});
	}
	
	/**
	 * Stops any voice playback and closes the keyboard and panel before the session summary and
	 * draft are saved. The wake lock released here is the one onResume acquired.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(IndividualChatActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		mChatUserAdapter.stopAudioPlaying();


		cu_smv.hidePanelAndSoftInput();
		// The session summary is written from the newest adapter row before the receivers go away.
		// The unsent text is stored in SystemConfig.ChatCache, which initView puts back into the
		// input when the same peer is opened again.
		updateSession();
		unregisterReceiver(mMsgBroadcastReceiver);
		unregisterReceiver(receiver);
		wakeLock.release();
		if (cu_smv != null) {
			SystemConfig.ChatCache = cu_smv.getSendMsgEditText().getText()
					.toString();
			draftRecId = recId;
		}
	}

	/**
	 * 为源文件(image or audio)生成一个目标路径
	 *
	 * @param srcFile
	 * @param type
	 * @return
	 */
	private File generateTargetFile(File srcFile, String type) {
		// The new name is a random UUID with the source file's extension, placed in the image
		// directory for "image" and in the audio directory for any other type. Example: photo.jpg
		// becomes MSG_IMAGE_LOCALPATH + uuid + ".jpg". The directory path is joined without a
		// separator, so the configured paths must end with one. Only the directory is created, not
		// the file.
		String tempFileName = UUID.randomUUID().toString() + "."
				+ FileUtils.getFileExtension(srcFile);
		String dirPath = SystemConfig.MSG_AUDIO_LOCALPATH;
		if ("image".equals(type)) {
			dirPath = SystemConfig.MSG_IMAGE_LOCALPATH;
		}
		String distFilePath = dirPath + tempFileName;
		File file = new File(dirPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		File targetFile = new File(distFilePath);
		return targetFile;
	}

	/**
	 * 预处理文件 将 src文件移动到 target的位置生成message
	 *
	 * @param file
	 * @param targetFile
	 * @param type
	 * @param audioLength
	 * @param width
	 * @param height
	 * @return
	 */
	private Message prepareFile(File file, File targetFile, String type,
			long audioLength, int width, int height) {
		// 预存到数据库
		Message message = new Message();
		// Moves the source file to the target path with renameTo, then builds an outgoing message
		// at state 0 pointing at that path. It saves the message, stores the returned row id in
		// it, appends it to the adapter and scrolls to it. The length is in whole seconds: an
		// audioLength of 2500 ms is stored as "2". The callers later update the same row by that
		// id.
		String distFilePath = targetFile.getAbsolutePath();
		file.renameTo(targetFile);
		message.setGroupId(groupId + "");
		message.setSenderId(senderId + "");
		message.setGroupIcon("");
		message.setGroupName("");
		message.setSenderNickname(account.getNickname());
		message.setSenderAvatar(account.getAvatar());
		message.setRecId(recId + "");
		message.setRecNickname(rec_nickname);
		message.setTaldelorGroupId("0");
		message.setRecAvatar(rec_avatar);
		message.setType(type);
		message
				.setLength((audioLength / 1000)
						+ "");
		message.setState(0);
		message.setIsConsultant(QJAccountUtil.getAccount().getIsConsultant());
		message.setCreatedDate(System.currentTimeMillis() + "");
		message.setFilePath(distFilePath);
		message.setContentReaded(1);
		message.setMsgCatg("im");

		if ("audio".equals(type)) {// 如果是语音
			message.setAudioReaded(1);
		} else if ("image".equals(type)) {// 如果是图片
			message.setWidth(width + "");
			message.setHeight(height + "");
		}
		long id = QJAccountUtil.getAccount().saveMessage(message);
		message.set_id(id);
		mChatUserAdapter.add(message);
		cu_listview.setSelection(mChatUserAdapter.getCount() - 1);
		return message;
	}

	/**
	 * Offset 0 asks for the newest page, whose rows are appended in the returned order.
	 */
	private void loadNewMessages() {
		List<Message> messageList = QJAccountUtil.getAccount()
				.retrieveNewMessages(recId, groupId, 0);
		if (messageList != null && !messageList.isEmpty()) {
			for (Message message : messageList) {
				mChatUserAdapter.add(message);
			}
			mChatUserAdapter.notifyDataSetChanged();
		}
		if (mChatUserAdapter.getCount() != 0)
			cu_listview.setSelection(mChatUserAdapter.getCount() - 1);
	}

	/**
	 * Written in three places. The camera launch sets it to the empty capture file, the gallery
	 * case sets it to the compressed copy, and onCreate restores it after recreation.
	 */
	private String tempPath;
    private static final int REQUEST_CAPTURE=1000;

	/**
	 * Only RESULT_OK results are handled. The request codes are 1001 gallery, REQUEST_CAPTURE
	 * camera, 1005 location picker, 1007 and 1008 text returned from OnymWordActivity, and
	 * StoreGiftActivity.RESULT_GIFT for a chosen gift.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Bitmap bmnew;
		if (resultCode == RESULT_OK) { // 判断结果
			switch (requestCode) {
			// The picked image is compressed into a new timestamped file under external storage.
			// That file is decoded only to read its size, and the bitmap is recycled before
			// sending. If compression succeeds but decoding fails, the image is still sent with
			// width and height 0.
			case 1001:
				Uri uri = data.getData();

				tempPath = Environment.getExternalStorageDirectory()
						+ "/qinjin/temp/" + System.currentTimeMillis() + ".jpg";
				boolean ok = false;
				bmnew = null;
				try {
					ok = BitmapUtils.compress(this, uri, tempPath, 600, 0);
					if (ok) {
						uri = Uri.fromFile(new File(tempPath));
						bmnew = BitmapUtils.decodeSampleFromUri(this, uri,600,0);
					}
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}

				int width = 0;
				int height = 0;
				if (bmnew != null) {
					width = bmnew.getWidth();
					height = bmnew.getHeight();
				}
				if (bmnew != null) {
					bmnew.recycle();
				}
				if (ok) {
					sendImageMsg(tempPath, width, height);
				} else {
					ToastUtil.showToast(this, "获取照片失败");
				}
                break;
            // The camera wrote into tempPath, and the compressed image replaces it at the same
            // path. Only a successful decode leads to sending; otherwise a toast is shown.
            case REQUEST_CAPTURE:
                Uri uri1 = Uri.fromFile(new File(tempPath));
                 bmnew = null;

                try {
                    boolean ok1 = BitmapUtils.compress(this, uri1,tempPath, 600, 0);
                    if (ok1) {
                        bmnew = BitmapUtils.decodeSampleFromUri(this, uri1,600,0);
                     }
                    } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bmnew != null) {
                    int widths = bmnew.getWidth();
                    int heights = bmnew.getHeight();

                    sendImageMsg(tempPath,widths,heights);
                    bmnew.recycle();
                } else {
                    ToastUtil.showToast(this, "相机有误");
                }

                break;

			// Location content is "city#lat#lon"; onItemClickLocation and updateSession split on
			// '#' and read the fields in this order. A '#' inside the city name would shift the
			// fields.
			case 1005:
				String cityName = data
						.getStringExtra("cityName");
				String lat = data.getStringExtra("lat");
				String lon = data.getStringExtra("lon");
				String con=cityName+"#"+lat+"#"+lon;
				sendLocationMessage(con);
				break;
			// Text picked in OnymWordActivity opened with type "normal" is put into the input box
			// and is not sent.
			case 1007:
				String value =data.getStringExtra("Value");
				cu_smv.setContext(value);
				break;
			// Text from OnymWordActivity opened with type "epilog" becomes the message sent by
			// endSession, after the attitude dialog confirms.
			case 1008:
				messageWord =data.getStringExtra("Value");
				showUserAttitude();
				break;
			case StoreGiftActivity.RESULT_GIFT:// 送礼物发送消息
				String name = data
						.getStringExtra("name");
				String price = data
						.getStringExtra("price");
				String image = data
						.getStringExtra("image");
				String num = data.getStringExtra("num");
				String msg = data
						.getStringExtra("msg");

				// Gift content is "msg#name#num#price#image", and onItemClickGift reads indices 0
				// to 4 in that order. A '#' in the typed message would move every later field
				// along.
				String content = msg + "#" + name + "#" + num + "#" + price + "#" + image;
				sendGiftMessage(content);
				break;
			default:
				break;
			}
		}
	}

    /**
     * True when the local account's flag is "1". loadUserCreditPercent and loadUserCredit use it
     * to query the peer's credit instead of the user's own.
     */
    private boolean ourIsCon;

    private void sendlocationMsg(String filePath, final int width, final int height) {
        if (NetUtils.isConnect(context)) {
            File imageFile = new File(filePath);
            final File targetFile = generateTargetFile(imageFile, "image");
            final Message message = prepareFile(imageFile, targetFile, "image",
                    0, width, height);
            UploadUtils utils=new UploadUtils();
            utils.uploadFile(context, imageFile, "image", new UploadUtils.OnLoadListener() {
                @Override
                public void onLoadSuccess(String str, int index) {

                }

                @Override
                public void onLoadSuccess(String str) {
                    String url = SystemConfig.QINIUHOST_IMAGE + str;
                    QJAccountUtil.getAccount().updateMsgContent(
                            message.get_id(), url);
                    Message msg = message.clone();
                    msg.setContent(url);
                    msg.setCreatedDate(System.currentTimeMillis() / 1000 + "");
                    int state = 1;
                    if (!RongMessageSend.getInstance().sendChatMsg(
                            String.valueOf(senderId),
                            String.valueOf(recId),
                            QJMessageUtil.message2Json(msg).toString())) {
                        state = 2;
                    }
                    message.setState(state);
                    QJAccountUtil.getAccount().updateMsgState(message.get_id(),
                            state);
                    mChatUserAdapter.notifyDataSetChanged();

                }

                @Override
                public void onLoadFail(Exception e) {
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
	 * Sent as a text message with msgCode "10017", so the list and the session preview treat it as
	 * a location. The row stays at state 0 when sendChatMsg returns true; receiver later sets 1 if
	 * a send-success broadcast carries this row id. A false return marks it 2 in memory and in
	 * storage.
	 */
	private void sendLocationMessage(String messages) {
		final Message message = new Message();
		message.setGroupId(groupId + "");
		message.setSenderId(senderId + "");
		message.setSenderNickname(account.getNickname());
		message.setSenderAvatar(account.getAvatar());
		message.setRecId(recId + "");
		message.setRecNickname(rec_nickname);
		message.setRecAvatar(rec_avatar);
		message.setType("text");
		message.setMsgCatg("im");
		message.setMsgCode("10017");
		message.setTaldelorGroupId("0");
		message.setCreatedDate(System.currentTimeMillis() + "");
		message.setContent(messages);
		message.setContentReaded(1);
		message.setAudioReaded(1);
		message.setIsConsultant(QJAccountUtil.getAccount().getIsConsultant());
		message.setState(0);
		long id = QJAccountUtil.getAccount().saveMessage(message);
		message.set_id(id);
		mChatUserAdapter.add(message);
		mChatUserAdapter.notifyDataSetChanged();
		cu_listview.setSelection(mChatUserAdapter.getCount() - 1);


        if (!RongMessageSend.getInstance().sendChatMsg(
                String.valueOf(senderId),
                String.valueOf(recId),
                QJMessageUtil.message2Json(message).toString())) {
            message.setState(2);
            mChatUserAdapter.notifyDataSetChanged();
            QJAccountUtil.getAccount().updateMsgState(message.get_id(),
                    2);
        }



	}
    /**
     * Saved directly at state 1 and shown, with msgCode "10015" and type "gift". No send call is
     * made in this method.
     */
    void  sendGiftMessage(String messages){
        final Message message = new Message();
        message.setGroupId(groupId + "");
        message.setSenderId(senderId + "");
        message.setSenderNickname(account.getNickname());
        message.setSenderAvatar(account.getAvatar());
        message.setRecId(recId + "");
        message.setRecNickname(rec_nickname);
        message.setRecAvatar(rec_avatar);
        message.setType("gift");
        message.setMsgCatg("im");
        message.setMsgCode("10015");
        message.setTaldelorGroupId("0");
        message.setCreatedDate(System.currentTimeMillis() + "");
        message.setContent(messages);
        message.setContentReaded(1);
        message.setAudioReaded(1);
        message.setIsConsultant(QJAccountUtil.getAccount().getIsConsultant());
        message.setState(1);
        long id = QJAccountUtil.getAccount().saveMessage(message);
        message.set_id(id);
        mChatUserAdapter.add(message);
        mChatUserAdapter.notifyDataSetChanged();
        cu_listview.setSelection(mChatUserAdapter.getCount() - 1);

    }
	/**
	 * Does nothing when there is no connection, so the picked image is not sent. Otherwise the
	 * file is moved, shown at state 0 and uploaded. On success the image host plus the returned
	 * key becomes the stored content. A clone with that URL and a seconds timestamp is sent, while
	 * the local row keeps milliseconds, and the row is marked 1 or 2 from the result.
	 */
	private void sendImageMsg(String filePath, final int width, final int height) {
		if (NetUtils.isConnect(context)) {
			File imageFile = new File(filePath);
			final File targetFile = generateTargetFile(imageFile, "image");
			final Message message = prepareFile(imageFile, targetFile, "image",
					0, width, height);
			String key=targetFile.getName();
			QiniuHelper.getInstance().uploadImageFile(context, targetFile,
					new QiniuHelper.OnUploadListener() {

						@Override
						public void onSuccess(String key) {
							String url = SystemConfig.QINIUHOST_IMAGE + key;
							QJAccountUtil.getAccount().updateMsgContent(
									message.get_id(), url);
							Message msg = message.clone();
							msg.setContent(url);
							msg.setCreatedDate(System.currentTimeMillis() / 1000 + "");
							int state = 1;
							if (!RongMessageSend.getInstance().sendChatMsg(
									String.valueOf(senderId),
									String.valueOf(recId),
									QJMessageUtil.message2Json(msg).toString())) {
								state = 2;
							}
							message.setState(state);
							QJAccountUtil.getAccount().updateMsgState(message.get_id(),
									state);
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
	 * The window's content is set only after show(), since an AlertDialog builds its own window
	 * content when shown and would replace a view set earlier.
	 */
	private void showAlertDialog(ReceivedGift gift, Message msg) {
		myDialog = new AlertDialog.Builder(context).create();
		myDialog.show();
		Window window = myDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setContentView(initDialogView(gift, msg));
		this.gift = gift;
	}

	// alertDialog监听
	OnClickListener onClickListener = new OnClickListener() {

		// Cancel dismisses and opens the received-gifts list; confirm only dismisses.
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.cancel_btn:
				myDialog.dismiss();
				IntentHelper.getInstance(context).gotoActivity(
						MyGiftActivity.class);
				break;
			case R.id.confirm_btn:
				myDialog.dismiss();
				break;
			}
		}
	};
	private AlertDialog myDialog;

	/**
	 * The total shown is num times price after convertToInt; for example, num "3" and price "20"
	 * show "60". audioReaded marks whether this gift has been opened. A gift already opened shows
	 * its image at once. An unopened one plays the rotate animation, then loads the image and
	 * marks the flag in storage and in memory, so the animation plays once per message. Gifts sent
	 * from here are created with the flag at 1.
	 */
	private View initDialogView(ReceivedGift gift, Message msg) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_receive_gift, null);
		final ImageView gift_image = (ImageView) view
				.findViewById(R.id.gift_image);
		final TextView gift_name = (TextView) view.findViewById(R.id.gift_name);
		final TextView gift_msg = (TextView) view.findViewById(R.id.gift_msg);
		gift_msg.setText(gift.getMessage());
		gift_name.setVisibility(View.GONE);
		gift_image.setImageResource(R.drawable.gift_defult);
		gift_name.setText(gift.getName());// 礼物名
		TextView gift_price = (TextView) view.findViewById(R.id.gift_price);// 总价格
		int num = StringUtils.convertToInt(gift.getNum());
		int price = StringUtils.convertToInt(gift.getPrice());
		gift_price.setText((num * price) + "");// 礼物价格*个数
		TextView cancel_btn = (TextView) view.findViewById(R.id.cancel_btn);
		TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_btn);
		cancel_btn.setOnClickListener(onClickListener);
		confirm_btn.setOnClickListener(onClickListener);
		if (1 == msg.getAudioReaded()) {// 如果读过该消息。。则直接显示图片
            Net.displayImage( gift.getImage(), gift_image, R.drawable.default_gift);
            gift_name.setVisibility(View.VISIBLE);
        } else {

            Animation shake = AnimationUtils.loadAnimation(this, R.anim.gift_rotate);
            shake.reset();
            shake.setFillAfter(false);
            gift_image.startAnimation(shake);
            shake.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    Net.displayImage( gift.getImage(), gift_image, R.drawable.default_gift);
                    QJAccountUtil.getAccount().updateAudioState(msg.get_id());
                    msg.setAudioReaded(1);
                    mChatUserAdapter.notifyDataSetChanged();
                    gift_name.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
		return view;
	}

	/**
	 * The request code is StoreGiftActivity.RESULT_GIFT, and onActivityResult matches the same
	 * constant to send the gift message.
	 */
	private void gotoSendGift() {
		Intent giftIntent = new Intent(this, StoreGiftActivity.class);	
		Bundle bundle = new Bundle();		
		bundle.putString("recId", recId + "");
		giftIntent.putExtras(bundle);
		startActivityForResult(giftIntent, StoreGiftActivity.RESULT_GIFT);
	}


	/**
	 * Nothing is shown when the activity is finishing, so the dialog is not attached to a dying
	 * window. The background asks for the avatar URL with an image-processing query suffix, while
	 * the round avatar uses the plain URL. A tap anywhere on the content closes the dialog.
	 */
	private void showCredit(UserCredit userCredit) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		if (!this.isFinishing()) {
			dlg.show();
			Window window = dlg.getWindow();
			View v = LayoutInflater.from(this).inflate(
					R.layout.dialog_user_credit, null);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setContentView(v);
			ImageView avatar_bg=(ImageView) v.findViewById(R.id.action_avatar_bg);
            Net.displayImage(userCredit.getAvatar()+"?imageMogr2/blur/40x10",avatar_bg,
                    R.drawable.default_avatar);
			RoundedImageView avatar = (RoundedImageView) v
					.findViewById(R.id.action_avatar);
            Net.displayImage(userCredit.getAvatar()
                    , avatar, R.drawable.default_avatar80);
			TextView uc_name = (TextView) v.findViewById(R.id.uc_name);
			uc_name.setText(userCredit.getNickname());
			TextView uc_attitude = (TextView) v.findViewById(R.id.uc_attitude);
			uc_attitude.setText(userCredit.getAttitude());
			TextView uc_consultantCnt = (TextView) v
					.findViewById(R.id.uc_consultantCnt);
			uc_consultantCnt.setText(userCredit.getConsultantCnt());
			TextView uc_gift_count = (TextView) v.findViewById(R.id.uc_gift_count);
			uc_gift_count.setText(userCredit.getGiftCnt());
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
		}
	}
	// =======================顾问
	
    private void loadUserCreditPercent() {
        // Sends the peer's id when ourIsCon is true and the user's own id otherwise, and changes
        // the label to match. The bar becomes visible only after a successful response. The
        // "percent" value goes through Integer.parseInt, so a missing or non-integer value such as
        // "85.5" throws in the callback.
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (ourIsCon) {
            user_xyd_name.setText("信誉度");
            map.put("userid", recId);
        } else {
            user_xyd_name.setText("我的信誉度");
            map.put("userid", QJAccountUtil.getUserId(context));
        }

        LoadingDialog.getInstance(context).show("正在加载...");
		Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/getUserCreditPercent",
                        map, new TypeToken<QjResult<Map<String, String>>>() {
                        },
                        new QJNetUICallback<QjResult<Map<String, String>>>(context) {
                            @Override
                            public void onSuccess(QjResult<Map<String, String>> result) {
                                Map<String, String> map = result.getResults();
                                user_xyd_layout.setVisibility(View.VISIBLE);
                                String percent = map.get("percent");
                                user_xyd_progressBar.setProgress(Integer.parseInt(percent));
                            }

                            @Override
                            public void onError(Exception e, QjResult<Map<String, String>> mapQjResult) {
                                super.onError(e, mapQjResult);
                                Log.e("Exception", "" + e.toString());
                            }

                        });
    }

    /**
     * Runs when the credit bar is tapped. It uses the same rule as loadUserCreditPercent to pick
     * whose id to send, and it opens showCredit only when the result is not null.
     */
    private void loadUserCredit() {
        HashMap<String, Object> map = new HashMap<String, Object>();


        if (ourIsCon) {

            map.put("userid", recId);
        } else {
            map.put("userid", QJAccountUtil.getUserId(context));
        }
        LoadingDialog.getInstance(context).show("正在加载...");
		Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/getUserCredit",
                        map, new TypeToken<QjResult<UserCredit>>() {
                        },
                        new QJNetUICallback<QjResult<UserCredit>>(context) {
                            @Override
                            public void onSuccess(QjResult<UserCredit> mapQjResult) {
                                UserCredit userCredit = mapQjResult.getResults();

                                if (userCredit != null) {
                                    showCredit(userCredit);
                                    Log.e("UserCredit", "" + userCredit.getNickname());
                                }
                            }

                            @Override
                            public void onError(Exception e, QjResult<UserCredit> mapQjResult) {
                                super.onError(e, mapQjResult);
                                Log.e("Exception", "" + e.toString());
                            }

                        });
    }

	// 可直接检验顾问是否在线： 0 离线，1在线
	private void checkOnLineState() {

		// The result is read as text: the state is whatever lies between the first '=' and the
		// last '}'. Example: "{state=1}" gives "1" and no dialog; "{state=0}" gives "0" and the
		// offline notice. Any value other than "1" shows the notice.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", recId);

		Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/checkOnlineState", map,
                        new TypeToken<QjResult<Object>>() {
                        }, new QJNetUICallback<QjResult<Object>>(context) {
                    @Override
                    public void onSuccess(QjResult<Object> mapQjResult) {
                        super.onSuccess(mapQjResult);
                        String value = mapQjResult.getResults().toString();
                        int index = value.indexOf("=");
                        int indexEnd = value.lastIndexOf("}");
                        String state = value.substring(index + 1, indexEnd);
                        if (!("1").equals(state)) {

                            ConfirmDialog.getInstance(IndividualChatActivity.this).show("温馨提示",
                                    "亲，我现在不在线，不能及时回复您，请留言，我将在第一时间和您联系，谢谢！",
                                    new ConfirmDialog.ConfirmListener());
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> result) {
                        super.onError(e, result);

                    }
                });
	}

	/*************** 顾问 操作 *******************/

	// =========================顾问 评价 展示
	boolean isAttitude = true;
	/**
	 * Holds the text from the 1008 result; endSession sends it as "message".
	 */
	private String messageWord = "";
	private String sessionid = "0";

	/**
	 * Confirming calls endSession with "1" or "0" from isAttitude, then at once sets state to -1,
	 * redraws the button and clears sessionid. endSession has already put the old sessionid into
	 * its request map before it returns, so clearing it afterwards does not change that request.
	 */
	private void showUserAttitude() {
		android.app.AlertDialog.Builder dlg = new android.app.AlertDialog.Builder(
				context);
		final android.app.AlertDialog alertDialog = dlg.create();

		if (!this.isFinishing()) {
			alertDialog.show();
			Window window = alertDialog.getWindow();
			View v = LayoutInflater.from(this).inflate(
					R.layout.dialog_user_attitude, null);
			window.setContentView(v);
			final RadioButton radio_bnt_no = (RadioButton) v
					.findViewById(R.id.radio_bnt_no);
			final RadioButton radio_bnt_yes = (RadioButton) v
					.findViewById(R.id.radio_bnt_yes);
			radio_bnt_no.setChecked(true);
			// ============== 不通过按钮===========
			radio_bnt_no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					radio_bnt_yes.setChecked(false);
					isAttitude = false;
				}
			});
			// =============通过按钮=========
			radio_bnt_yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					radio_bnt_no.setChecked(false);
					isAttitude = true;
				}
			});

			TextView confirm = (TextView) v.findViewById(R.id.confirm);

			confirm.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();

					// =======顾问端提交评价并结束会话
					// =======判断是否通过
					if (isAttitude) {

						endSession("1");
						ToastUtil.showToast(context, "配合");
					} else {
						endSession("0");
						ToastUtil.showToast(context, "不配合");
					}

					// ends session
					state = -1;
					changeConState(state);
					sessionid = "0";

				}
			});

		}
	}

	/**
	 * 在本地保存并显示一条以对方为发送者的消息
	 * 
	 * @param content
	 */
	private void createSystemMsg(String content) {
		final Message message = new Message();
		message.setSenderNickname(rec_nickname);
		message.setSenderAvatar(rec_avatar);
		message.setType("text");
		message.setMsgCatg("im");
		message.setCreatedDate(System.currentTimeMillis() + "");
		message.setContent(content);
		message.setContentReaded(1);
		message.setIsConsultant("1");
		message.setGroupId("0");
     	message.setAudioReaded(1);
		message.setRecId(QJAccountUtil.getAccount().getUserid());// 接收者
		message.setSenderId(recId  + "");// 发送者
		long id = QJAccountUtil.getAccount().saveMessage(message);
		message.set_id(id);
		mChatUserAdapter.add(message);
		mChatUserAdapter.notifyDataSetChanged();
		cu_listview.setSelection(mChatUserAdapter.getCount() - 1);
		QJAccountUtil.getAccount().updateMsgState(message.get_id(),
				2);

	}

	/**
	 * 检查会话（到聊天室时调用）
	 */
	private void checkSession() {

		// userid is the peer and cuserid is the current user, parsed as an int. Both success and
		// error go through setIsConIng, with error passing null so the button falls back to the -1
		// look.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", recId);
		int cuserid = Integer.parseInt(QJAccountUtil.getUserId(context));
		map.put("cuserid", cuserid);
		Log.e("checkSession", "userid = " + recId + "---cuserid = " + cuserid);

		Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/checkSession",
                        map, new TypeToken<QjResult<CheckSession>>() {
                        },
                        new QJNetUICallback<QjResult<CheckSession>>(
                                context) {
                            @Override
                            public void onSuccess(QjResult<CheckSession> mapQjResult) {
                                checkSession = mapQjResult.getResults();
                                setIsConIng(checkSession);
                            }

                            @Override
                            public void onError(Exception e, QjResult<CheckSession> mapQjResult) {
                                super.onError(e, mapQjResult);
                                setIsConIng(null);
                                Log.e("Exception", "" + e.toString());
                            }

                        });

    }

	// =====================================顾问-结束会话
	private int state = -1;
	// -1超出可咨询时间,
	// 0未咨询,
	// 1已咨询,
	// 2顾问当前接待人数小于可接待人数，可以开始
	// 3顾问当前接待人数大于可接待人数，不可以开始
	private void changeConState(int state){
		// Only the look and the enabled flag change; callers assign the state field themselves.
		// Values 2, 3 and anything else fall to default and look the same as -1. State 0 disables
		// the button with the pressed image, and state 1 enables it with the end image.
		switch (state) {
		case -1:
			star_counsler_unpress
					.setEnabled(true);
			star_counsler_unpress
					.setBackgroundResource(R.drawable.star_counsler_unpress);
			break;
		case 0:
			star_counsler_unpress
					.setBackgroundResource(R.drawable.star_counsler_press);
			star_counsler_unpress
			.setEnabled(false);
			break;
		case 1:
			star_counsler_unpress
					.setBackgroundResource(R.drawable.end_counsler_unpress);
			star_counsler_unpress
			.setEnabled(true);
			break;
		default:
			star_counsler_unpress
					.setEnabled(true);
			star_counsler_unpress
					.setBackgroundResource(R.drawable.star_counsler_unpress);
			break;
		}
	}
//	state:
//	0：还未开始咨询；
//	1：已经开始，待支付咨询费用；
//	2：顾问当前接待人数小于可接待人数
//	3：顾问当前接待人数大于可接待人数

//	result.currentTime 系统当前的时间戳
//	result.remindTime  推送提醒的时间戳

	// ============ 判断 是否可以点击 开始会话
	private void setIsConIng(CheckSession checkSession) {
		// Assigns the state field from the server. For state 0, an expired request time turns it
		// into -1. For state 1, the remaining countdown in seconds is duration - currentTime +
		// remindTime: for example, 300 - 1000 + 900 = 200 seconds. Long.parseLong throws if any of
		// those three is missing or not numeric. sessionid is then taken from the result before
		// the button is redrawn.
		if (checkSession == null) {
			Log.e("CheckSession", "-1");
			star_counsler_unpress
					.setEnabled(true);
			star_counsler_unpress
					.setBackgroundResource(R.drawable.star_counsler_unpress);
			int state = -1;
			changeConState(state);
		} else {

			String currentTime = checkSession.getCurrentTime();
			String remindTime = checkSession.getRemindTime();
			String duration = checkSession.getDuration();
			state = StringUtils.convertToInt(checkSession.getState());

			if (state == 0) {
				if (getRequestDurationIsDown(checkSession)) {
					// 如果计时已经结束。。
					state = -1;
					sessionid = "0";
				} else {
					state = StringUtils.convertToInt(checkSession.getState());
				}
			} else if (state == 1) {
				// duration-currentTime + remindTime
				// 实际的倒计时时间
				long countDowns = Long.parseLong(duration)
						- Long.parseLong(currentTime) + Long.parseLong(remindTime);
				countDownTime("" + countDowns);

			}

			Log.e("CheckSession", state + "");
			sessionid = checkSession.getSessionid();
			changeConState(state);
		}

	}

	/**
	 * Returns false only while requestDuration is greater than currentTime - requestTime. Example:
	 * requestTime 1000, currentTime 1100 and requestDuration 300 give 300 > 100, so the request is
	 * still open. Any parse failure leaves the result true, which the caller treats as expired.
	 */
	private boolean getRequestDurationIsDown(CheckSession checkSession) {
		boolean b = true;

		String requestTime = checkSession.getRequestTime();
		String requestDuration = checkSession.getRequestDuration();
		String currentTime = checkSession.getCurrentTime();
		try {
			if (Long.parseLong(requestDuration) > Long
					.parseLong(currentTime) - Long.parseLong(requestTime)) {
				b = false;
			}
		} catch (Exception e) {

		}
		return b;
	}

	// ==============开始
	private void startSession(final int state) {
		// Asks for confirmation first. On confirm it clears sessionid, draws the button for the
		// given state without writing the state field, and sends the start request.
		AlertDialogs.getAlertDialog(this).showAlertDialog("是否开始咨询？",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 开始会话请求

						sessionid = "0";
						changeConState(state);
						loadSession();
					}
				});
	}

	// =======================================开始会话 0表示无会话

	private void loadSession() {

		// Sends sessionid, which startSession has just set to "0". On success it keeps the
		// returned id, or "0" when that is null, and shows the disabled state-0 button. An error
		// shows the -1 look. Neither path changes the state field.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", recId);
		map.put("cuserid", QJAccountUtil.getUserId(context));
		map.put("sessionid", sessionid);

		LoadingDialog.getInstance(context).show("正在加载...");
		Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/startSession", map,
                        new TypeToken<QjResult<CheckSession>>() {
                        }, new QJNetUICallback<QjResult<CheckSession>>(context) {
                    @Override
                    public void onSuccess(QjResult<CheckSession> mapQjResult) {

                        CheckSession checkSession = mapQjResult.getResults();

                        sessionid = checkSession.getSessionid();

                        if (sessionid == null) {

                            sessionid = "0";
                        }
                        Log.e("sessionid", "" + sessionid);
                        changeConState(0);
                    }

                    @Override
                    public void onError(Exception e, QjResult<CheckSession> mapQjResult) {
                        super.onError(e, mapQjResult);
                        Log.e("Exception", "" + e.toString());
                        changeConState(-1);

                    }

                });
	}

	// ===========结束
	private void endSession(final String attitude) {
		// Sends the attitude ("1" or "0"), the closing text and the session id. On success the
		// payment reminder button is disabled, the countdown is hidden and any running timer is
		// cancelled. On error only the start background is restored.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("attitude", attitude);
		map.put("message", messageWord);
		map.put("sessionid", sessionid);

        LoadingDialog.getInstance(context).show("正在加载...");

		Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/endSession", map,
                        new TypeToken<QjResult<CheckSession>>() {
                        }, new QJNetUICallback<QjResult<CheckSession>>(context) {

                    @Override
                    public void onSuccess(QjResult<CheckSession> mapQjResult) {

                        CheckSession results = mapQjResult.getResults();

                        present_gift_unpress.setEnabled(false);
                        present_gift_unpress
                                .setBackgroundResource(R.drawable.present_gift_press);
                        down_time.setVisibility(View.GONE);

                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<CheckSession> mapQjResult) {
                        super.onError(e, mapQjResult);
                        star_counsler_unpress
                                .setBackgroundResource(R.drawable.star_counsler_unpress);
                        Log.e("Exception", "" + e.toString());

                    }
                });
	}

	// ==========================打赏
	private void paymentRemind() {
		// The result is read as text and used only if it contains "duration". The characters after
		// the last '=' up to the final character become the countdown. Example: "{duration=120}"
		// gives "120", which disables the reminder button and starts a 120-second countdown that
		// re-enables it at the end.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("sessionid", sessionid);

        LoadingDialog.getInstance(context).show("正在加载...");
		Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/paymentRemind", map,
                        new TypeToken<QjResult<Object>>() {
                        }, new QJNetUICallback<QjResult<Object>>(context) {

                    @Override
                    public void onSuccess(QjResult<Object> mapQjResult) {
                        String  duration = mapQjResult.getResults().toString();
                        if (duration.contains("duration")) {

                            duration = duration.substring(
                                    duration.lastIndexOf("=") + 1, duration.length() - 1);
                            present_gift_unpress
                                    .setEnabled(false);
                            present_gift_unpress
                                    .setBackgroundResource(R.drawable.present_gift_press);

                            countDownTime(duration);

                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> mapQjResult) {
                        super.onError(e, mapQjResult);
                        Log.e("Exception", "" + e.toString());

                    }
                });

	}

	// =========倒计时
	public static String getTimeFromInt(int time) {
		// Turns milliseconds into zero-padded "MM:SS". Minutes are not wrapped into hours: 65000
		// gives "01:05" and 3725000 gives "62:05", and zero or less gives "00:00".
		int minutes;
		int seconds;
		String s;
		if (time <= 0) {

			s = "00:00";

		} else {
			minutes = time / 1000 / 60;
			seconds = (time / 1000) % 60;
			String minuteText;
			if (minutes >= 10)
				minuteText = String.valueOf(minutes);
            else
                minuteText = "0" + String.valueOf(minutes);
			String secondText;
			if (seconds >= 10)
				secondText = String.valueOf(seconds);
			else
				secondText = "0" + String.valueOf(seconds);

			s = minuteText + ":" + secondText;
		}

		return s;
	}

	/**
	 * At most one timer is kept. countDownTime cancels the previous one before starting another,
	 * and endSession and onDestroy cancel it too.
	 */
	private CountDownTimer countdownTimer;

		// 倒计时
	void countDownTime(String countDown) {
		// Takes a count in seconds as text. Parsing comes before the old timer is cancelled, so a
		// bad value changes nothing and any running timer carries on. Each second the label shows
		// the remaining time; on finish the payment reminder button is enabled again and the label
		// hidden.
		try {

			final long finalCountDowns = Long.parseLong(countDown);
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			down_time.setVisibility(View.VISIBLE);
			countdownTimer = new CountDownTimer(finalCountDowns * 1000,
					1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					down_time.setText("("
							+ getTimeFromInt((int) millisUntilFinished) + ")");
					Log.e("onTick", "" + millisUntilFinished / 1000);
				}

				// 倒计时结束后恢复按钮
				@Override
				public void onFinish() {
					present_gift_unpress
							.setEnabled(true);
					present_gift_unpress
							.setBackgroundResource(R.drawable.present_gift_unpress);
					down_time.setVisibility(View.GONE);
					Log.e("onFinish", "present_gift_unpress");

				}

			};
			countdownTimer.start();
		} catch (Exception e) {

		}

	}

	// 点击赠送礼物
	ChatUserAdapter.AdapterTool giftTool = new MynoGiftBtnTool();

	/**
	 * Lets the adapter's gift button in a row open the gift store through the activity.
	 */
	private class MynoGiftBtnTool implements ChatUserAdapter.AdapterTool {

		@Override
		public void goToStore() {
			gotoSendGift();
		}

	}

	// ====================== END 顾问操作

	private SendMsgCallBack callBack = new SendMsgCallBack() {

		@Override
		public void setAudioRecorderStatus(int status) {


		}

		// msgtype selects the action: 1 text, 2 gallery pick, 3 voice, 4 camera, 5 gift store, 6
		// location picker, 7 OnymWordActivity opened with type "normal". Results of the started
		// activities come back to onActivityResult under the request codes used here.
		@Override
		public void send(int msgtype, String content, AudioRecorder audioRecorder, int action) {
			Intent intent;
			HashMap<String, Object> map = new HashMap<String, Object>();
			switch (msgtype) {
			case 1:
				// Without a connection the text is dropped and nothing is saved. Otherwise it is
				// saved and shown at state 0, and a clone with a seconds timestamp is sent while
				// the local row keeps milliseconds. A false return from sendChatMsg marks the row
				// 2.
				if (NetUtils.isConnect(context)) {
					final Message message = new Message();
					message.setGroupId(groupId + "");
					message.setSenderId(senderId + "");
					message.setSenderNickname(account.getNickname());
					message.setSenderAvatar(account.getAvatar());
					message.setRecId(recId + "");
					message.setRecNickname(rec_nickname);
					message.setRecAvatar(rec_avatar);
					message.setType("text");
					message.setMsgCatg("im");
					message.setTaldelorGroupId("0");
					message.setCreatedDate(System.currentTimeMillis() + "");
					message.setContent(content);
					message.setContentReaded(1);
					message.setAudioReaded(1);
					message.setIsConsultant(QJAccountUtil.getAccount().getIsConsultant());

					long id = QJAccountUtil.getAccount().saveMessage(message);
					message.set_id(id);
					message.setState(0);
					mChatUserAdapter.add(message);
					mChatUserAdapter.notifyDataSetChanged();
					cu_listview.setSelection(mChatUserAdapter.getCount() - 1);


					Message msg = message.clone();
					msg.setCreatedDate(System.currentTimeMillis()/1000+"");


                    if (!RongMessageSend.getInstance().sendChatMsg(
                            String.valueOf(senderId),
                            String.valueOf(recId),
                            QJMessageUtil.message2Json(msg).toString())) {
                        message.setState(2);
                        mChatUserAdapter.notifyDataSetChanged();
                        QJAccountUtil.getAccount().updateMsgState(message.get_id(),
                                2);
                    }

				}
				break;
			case 2:
				Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
				intent1.setType("image/*");
				startActivityForResult(intent1, 1001);
				break;
			case 4:

                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The temp directory is created if missing, any file with the same timestamp name
                // is replaced by a new empty one, and its path goes into tempPath. The camera
                // writes into that file through EXTRA_OUTPUT, and the REQUEST_CAPTURE result reads
                // it back from tempPath.
                final File f = new File(Environment.getExternalStorageDirectory() + "/qinjin/temp");
                final File file = new File(Environment.getExternalStorageDirectory() + "/qinjin/temp",
                        String.valueOf(System.currentTimeMillis()) + ".jpg");
                if (!f.exists()) {
                    f.mkdirs();
                }

                if (file.exists()) {
                    file.delete();
                }

                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                tempPath = file.getPath();
                Uri imageUri = Uri.fromFile(file);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                startActivityForResult(openCameraIntent, REQUEST_CAPTURE);

                break;


			case 3:
				// Voice is handled only when the finger is lifted; other actions are ignored. The
				// recording's duration in milliseconds is kept. The file is moved into the audio
				// directory, shown at state 0 and uploaded, and the audio host plus the returned
				// key becomes the content that is sent.
				if (action == MotionEvent.ACTION_UP) {
					if (NetUtils.isConnect(context)) {
						final long audioLength = audioRecorder.getAudioDuration();// 获取语音长度

						final File contentFile = audioRecorder.getAudioFile();
						File targetFile = generateTargetFile(contentFile,
								"audio");

						final Message message = prepareFile(contentFile,
								targetFile, "audio", audioLength, 0, 0);

						String key = targetFile.getName();
						QiniuHelper.getInstance().uploadAudioFile(context, targetFile,
								new QiniuHelper.OnUploadListener() {

									@Override
									public void onSuccess(String key) {
										String url = SystemConfig.QINIUHOST_AUDIO + key;
										QJAccountUtil.getAccount().updateMsgContent(
												message.get_id(), url);
										Message msg = message.clone();
										msg.setContent(url);
										msg.setCreatedDate(System.currentTimeMillis() / 1000 + "");
										int state = 1;
										if (!RongMessageSend.getInstance().sendChatMsg(
												String.valueOf(senderId),
												String.valueOf(recId),
												QJMessageUtil.message2Json(msg).toString())) {
											state = 2;
										}
										message.setState(state);
										QJAccountUtil.getAccount().updateMsgState(message.get_id(),
												state);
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

			case 5:
				gotoSendGift();
				break;
			case 6:// 打开到地图
				Intent intent2 = new Intent(IndividualChatActivity.this,
						LocationOfActivity.class);
				startActivityForResult(intent2, 1005);
				break;
			case 7:
				 intent = new Intent(IndividualChatActivity.this,
						OnymWordActivity.class);
				intent.putExtra("type", "normal");
				startActivityForResult(intent, 1007);
				break;

			default:

			}

		}

	};

	/**
	 * Matches broadcasts to rows by the row id in MSG_NATIVE_ID; an id of 0 is ignored. The scan
	 * runs from the newest row to the oldest without stopping, so every row with that id is set to
	 * 1 on success or 2 on failure.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("me.melmedex.mobi.send_message_success")) {
				long id = intent.getLongExtra(SystemConfig.MSG_NATIVE_ID, 0);
				if (id != 0) {
					if(mChatUserAdapter != null && mChatUserAdapter.getCount() >= 1){
						for(int i=mChatUserAdapter.getCount()-1;i>=0;i--){
							Message msg = mChatUserAdapter.getItem(i);
							if(msg.get_id() == id){
								msg.setState(1);
								mChatUserAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			} else if (action.equals("me.melmedex.mobi.send_message_fail")) {
				long id = intent.getLongExtra(SystemConfig.MSG_NATIVE_ID, 0);
				Integer code = intent.getIntExtra(SystemConfig.MSG_STATE_CODE,-1);
                if (code != -1) {
                }
				if (id != 0) {
					if(mChatUserAdapter != null && mChatUserAdapter.getCount() >= 1){
						for(int i=mChatUserAdapter.getCount()-1;i>=0;i--){
							Message msg = mChatUserAdapter.getItem(i);
							if(msg.get_id() == id){
								msg.setState(2);
								mChatUserAdapter.notifyDataSetChanged();
							}
						}
					}
				}
			}
		}
	};
	/**
	 * Dispatches on type and msgCode: "gift", or text with 10015, opens the gift dialog; text with
	 * 10017 opens the map; text with 10018 opens a web page; "image" opens the photo viewer. Other
	 * messages do nothing on click.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Message msgO = (Message)parent.getAdapter().getItem(position);

            if("gift".equals(msgO.getType())){
                onItemClickGift(msgO);
            }else if("text".equals(msgO.getType()) && "10015".equals(msgO.getMsgCode())){
                onItemClickGift(msgO);
            }else if("text".equals(msgO.getType()) && "10017".equals(msgO.getMsgCode())){
                onItemClickLocation(msgO);
            }else if("text".equals(msgO.getType()) && "10018".equals(msgO.getMsgCode())){
                onItemClicWeb(msgO);
            }else if(msgO.getType().equals("image")){
                onItemClicImage(parent,msgO);
            }
        }

        // Runs only when the content contains '#', and it then reads fields 0 to 4, so the content
        // must split into at least five parts.
        private void onItemClickGift(Message msgO){
            String con = msgO.getContent();
            if (con.contains("#")) {
                String[] gf = con.split("#");
                ReceivedGift receivedGift = new ReceivedGift();
                // 内容格式: 留言#礼物名#数量#价格#图片
                receivedGift.setMessage(gf[0]);
                receivedGift.setName(gf[1]);
                receivedGift.setNum(gf[2]);
                receivedGift.setPrice(gf[3]);
                receivedGift.setImage(gf[4]);
                showAlertDialog( receivedGift,msgO);
                Log.e("receivedGift", receivedGift.toString());
            }
        }

        // Opens the map only when there are at least three fields and the first three are all
        // non-empty; otherwise it only logs.
        private void onItemClickLocation(Message msgO){
            String con = msgO.getContent();
            if (con.contains("#")) {
                String[] loc = con.split("#");
                if(loc.length>=3&&!TextUtils.isEmpty(loc[0])&&!TextUtils.isEmpty(loc[1])&&!TextUtils.isEmpty(loc[2])){
                    Bundle b=new Bundle();
                    b.putString("addresssb", loc[0] );
                    b.putString("latitude", loc[1]);
                    b.putString("longitude", loc[2]);
                    IntentHelper.getInstance(context).gotoActivity(LocationOfActivity.class, b);
                }else{
                    Log.e("acticity location","unlegitimate");
                }
            }
        }
        // Collects every image in the list in order into one comma-separated string. Rows with no
        // uploaded URL use "xljLocal:" plus the local path. pos counts the images before the
        // clicked one. Example: images A, B and C with B clicked give "A,B,C" and pos 1. The
        // trailing comma is trimmed.
        private void  onItemClicImage(AdapterView<?> parent,Message msgO){
            int count = parent.getAdapter().getCount();
            StringBuffer sb = new StringBuffer();
            int pos= 0;
            boolean flag = false;
            for(int i=0;i<count;i++) {
                Message msg = (Message)parent.getAdapter().getItem(i);
                if(msg.getType().equals("image")) {
                    if(TextUtils.isEmpty(msg.getContent())) {
                        sb.append("xljLocal:"+msg.getFilePath() + ",");
                    } else {
                        sb.append(msg.getContent() + ",");
                    }
                    if(msgO.equals(msg) || flag) {
                        flag = true;
                    } else {
                        pos++;
                    }
                }
            }

            if(!TextUtils.isEmpty(sb.toString())) {
                String urls = sb.substring(0, sb.toString().length() - 1);
                Bundle bundle = new Bundle();
                bundle.putString(PhotoMultiActivity.IMAGE_URLS, urls);
                bundle.putInt(PhotoMultiActivity.IMAGE_NOWID, pos);
                IntentHelper.getInstance(context).gotoActivity(PhotoMultiActivity.class, bundle);
                cu_smv.hideSmileyView();
            }


        }

        // Uses field 0 as the page title and field 2 as the URL. For a URL on the same host as
        // BASEURL, "&token=" plus the stored access token is appended, which assumes the URL
        // already has a query. Example: ".../page?id=3" becomes ".../page?id=3&token=...".
        private void onItemClicWeb(Message msgO){
            String con = msgO.getContent();
            if (con.contains("#")) {
                String[] web = con.split("#");
                Bundle b=new Bundle();
                b.putString("title", web[0]);
                String url = web[2];
                if (isServiceHost(url)) {
                    url = url + "&"+"token="+ SharePrefenceUitl.getInstance(context).get("accessToken");
                }
                b.putString("url", url);
                IntentHelper.getInstance(context).gotoActivity(WebViewActivity.class, b);
            }
        }
	};
    /**
     * Compares only host names, ignoring case, after trimming the URL. An empty URL, or one with
     * no host, returns false.
     */
    private boolean isServiceHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url.trim()).getHost();
        String serviceHost = Uri.parse(SystemConfig.BASEURL).getHost();
        return host != null && host.equalsIgnoreCase(serviceHost);
    }

    /**
     * Non-text messages hide both copy and add-to-phrases. Text messages show copy to everyone and
     * the add-phrase entry only to consultant accounts. Delete asks for confirmation, then removes
     * the row from storage by its id and from the adapter.
     */
    private void showDelDialog(final Message msg) {
        final Dialog chatDialog = new Dialog(context, R.style.ChatDialogStyle);
        chatDialog.setCancelable(true);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.chat_dialog_layout, null);
        LinearLayout copy_layout = (LinearLayout) dialogView.findViewById(R.id.copy_layout);
        LinearLayout add_layout = (LinearLayout) dialogView.findViewById(R.id.add_layout);
        TextView chat_copy = (TextView) dialogView.findViewById(R.id.chat_copy);
        TextView chat_title = (TextView) dialogView.findViewById(R.id.chat_title);
        TextView chat_del = (TextView) dialogView.findViewById(R.id.chat_del);

        if (!"text".equals(msg.getType())) {
            copy_layout.setVisibility(View.GONE);
            add_layout.setVisibility(View.GONE);
        } else {
            if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
                add_layout.setVisibility(View.VISIBLE);
            }
        }

        add_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addTerm(msg.getContent());
            }
        });
        chat_title.setText(rec_nickname);
        chat_copy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) IndividualChatActivity.this
                        .getSystemService(CLIPBOARD_SERVICE);
                cm.setText(msg.getContent());
                chatDialog.dismiss();
                ToastUtil.showToast(IndividualChatActivity.this, "已复制");
            }
        });
        chat_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chatDialog.dismiss();
                AlertDialogs.getAlertDialog(IndividualChatActivity.this)
                        .showAlertDialog("确认删除该条信息?", new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                QJAccountUtil.getAccount().deleteMsg(msg.get_id());
                                mChatUserAdapter.remove(msg);
                            }
                        });
            }

        });
        chatDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        chatDialog.show();
    }

    /**
     * The credit bar, the gift shortcut, back, more and the four popup items are routed here;
     * phone_TextView has its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_xyd_all_layout:
            loadUserCredit();

            break;

        case R.id.ibtn_send_gift:

			gotoSendGift();
			
			break;
		case R.id.back_TextView:
			onBackPressed();
			break;
		case R.id.more_TextView:
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAsDropDown(more_TextView);
			}
			break;
			
		case R.id.star_counsler_unpress:
			
			// Uses the state field. At 0 the tap is ignored. At 1 the closing text is asked for,
			// and the 1008 result leads to the attitude dialog and endSession. At 2 or 3
			// startSession is called with that value. Anything else calls startSession(0), which
			// shows the disabled look until the request returns.
			switch (state) {
			case 0:
				return;

			case 1:
				Intent intent  = new Intent(IndividualChatActivity.this,OnymWordActivity.class);
				intent.putExtra("type", "epilog");
				startActivityForResult(intent, 1008);
				break;
			case 2:
				startSession(2);


				break;
			case 3:
				startSession(3);

				break;

			default:
				startSession(0);
				break;
			}
			


			break;
		case R.id.present_gift_unpress:// 提醒送礼物
			// Asks the server for a payment reminder; the countdown started from its reply keeps
			// this button disabled until it ends.
			paymentRemind();
			ToastUtil.showToast(context, "提示送礼物");


			break;

		case R.id.user_detail:
			if (pop.isShowing()) {
				pop.dismiss();
			}
			Bundle b = new Bundle();
			// A consultant peer opens the consultant profile by a string id; other peers open the
			// user profile by an int id with CLEAR_TOP.
			if(isConsultant.equals("1")){
				b.putString("counselorid", ""+recId);
				IntentHelper.getInstance(this).gotoActivity(
						CounselorDetailActivity.class, b);// 这是跳到顾问详情
			} else {
				b.putInt(UserDetailNewActivity.USER_ID,recId);
				Intent intent = new Intent(context,
						UserDetailNewActivity.class);
				intent.putExtras(b);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			
			break;
		case R.id.message_clear:
			// The adapter is cleared and the screen closes whatever deleteSession returns. onPause
			// then finds no rows, so updateSession writes no summary for this peer.
			if(QJAccountUtil.getAccount().deleteSession("im", 0, recId)){
				ToastUtil.showToast(context, "删除成功");
			}
			mChatUserAdapter.clear();
			finish();
			break;
		case R.id.message_complaints:
			if (pop.isShowing()) {
				pop.dismiss();
			}
			Intent intent1 = new Intent();
			intent1.setClass(context, ChatComplaintsActivity.class);
			intent1.putExtra("targetId", recId);	
			startActivity(intent1);
			break;
		case R.id.message_toblack:
			if (pop.isShowing()) {
				pop.dismiss();
			}
			if("1".equals(isConsultant)){
				Bundle bundle = new Bundle();
				bundle.putString("counselorId", ""+recId);
				IntentHelper.getInstance(context).gotoActivity(CounselorCommentActivity.class, bundle);
			}else{
				// Taps are ignored until the blacklist state is known. Adding to the blacklist
				// asks for confirmation first; removing happens at once. Each success flips the
				// flag and the label.
				if (!isInBlackList.equals("")) {
					if (isInBlackList.equals("0")) {
						AlertDialogs.getAlertDialog(this).showAlertDialog("加入黑名单后您将不再收到对方的消息", new OnClickListener() {
							@Override
							public void onClick(View v) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("userid", QJAccountUtil.getUserId(context));
								map.put("friendid", recId);
								Net.with(context)
								                                         .fetch(SystemConfig.BASEURL + "/social/addblacklist", map, new TypeToken<QjResult<Object>>() {
								},
										new QJNetUICallback<QjResult<Object>>(context) {
											@Override
											public void onSuccess(QjResult<Object> result) {
												message_toblack.setText("移出黑名单");
												isInBlackList = "1";
												ToastUtil.showToast(context, "已加入黑名单");

											}

										});
							}
						});
					} else {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("userid", QJAccountUtil.getUserId(context));
						map.put("friendid", recId );
						Net.with(context)
								   .fetch(SystemConfig.BASEURL + "/social/delblacklist", map, new TypeToken<QjResult<Object>>() {
								   },
								   new QJNetUICallback<QjResult<Object>>(context) {
									   @Override
									   public void onSuccess(QjResult<Object> result) {
										   message_toblack.setText("加入黑名单");
										   isInBlackList = "0";
										   ToastUtil.showToast(context, "已移出黑名单");

									   }

								   });
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 实时更新会话信息
	 */
	private void updateSession() {
		// Builds the session-list entry from the newest row only. If that row was sent by the
		// current user, the peer's details come from its receiver fields; otherwise from its
		// sender fields. The preview text is chosen from type and msgCode: gift rows show a gift
		// tag, and location rows show a location tag plus the address field. The date is parsed as
		// a long from createdDate, the unread count is reset to "0", and the entry is stored under
		// "im".
		if (mChatUserAdapter.getCount() != 0) {
			Message message =  mChatUserAdapter.getItem(mChatUserAdapter.getCount() - 1);
			Session mSession = new Session();
			mSession.setGroupId("0");
			if (message.getSenderId().equals(senderId + "")) {
				mSession.setNickname(message.getRecNickname());
				mSession.setUserid(message.getRecId());
				mSession.setTaldelorGroupId("0");
				mSession.setAvatar(message.getRecAvatar());
			} else {
				mSession.setNickname(message.getSenderNickname());
				mSession.setUserid(message.getSenderId());
				mSession.setAvatar(message.getSenderAvatar());
			}
			String type = message.getType();
			if (type.equals("text")) {
				if("10015".equals(message.getMsgCode())){
					String[] giftArr = message.getContent().split("#");
					String s = giftArr[1];
					mSession.setContent("[礼物]");
				}else if("10017".equals(message.getMsgCode())){
					String[] locationArr = message.getContent().split("#");
					String address = locationArr[0];
					mSession.setContent("[位置]" + address);
				}else if("10018".equals(message.getMsgCode())){
					String[] webArr = message.getContent().split("#");
					String web = webArr[0];
					mSession.setContent(web);
				}else if ("consultant".equals(type)) {
					mSession.setContent("[系统] 系统消息");
				} else if(StringUtils.isEmpty(message.getContent())){
					mSession.setContent("当前版本暂不支持查看此消息，请升级到最新版本。");
				} else {
					mSession.setContent(message.getContent());
				}
			} else if (type.equals("image")) {
				mSession.setContent("[图片]");
			} else if (type.equals("audio")) {
				mSession.setContent("[语音]");
			} else if ("gift".equals(type)) {
				String[] giftArr = message.getContent().split("#");
				String s = giftArr[1];
				mSession.setContent("[礼物]");
			} else if ("consultant".equals(type)) {
				mSession.setContent("[系统] 系统消息");
			} else {
				mSession.setContent("当前版本暂不支持查看此消息，请升级到最新版本。");
			}
			mSession.setDate(Long.valueOf(message.getCreatedDate()));
			mSession.setUnreadCount("0");
			mSession.setType("im");
			mSession.setIsConsultant(isConsultant);
			QJAccountUtil.getAccount().handleGroupAndCountOrSystem("im",
					mSession.getGroupId(), mSession.getUserid(), mSession);
		}
	}

	/**
	 * Built in onCreate with the tag "U" plus recId; registered in onResume and unregistered in
	 * onPause.
	 */
	private MsgBroadcastreceiver mMsgBroadcastReceiver;
	/**
	 * On each receive, the unread messages for this peer are read from storage and appended. A
	 * 10021 message sets state 3. A 10020 message sets state 1 and, if its content has '#', takes
	 * field 0 as the session id and field 2 as the countdown seconds. A 10019 message passes field
	 * 0 to confirmSession.
	 */
	private final MsgBroadcastreceiver.MsgReceiverListener msgReceiverListener = new MsgBroadcastreceiver.MsgReceiverListener() {

		@Override
		public void onReceiveOther() {

		}

		@Override
		public void onReceiveNow() {

		}

		@Override
		public void onReceive() {
			List<Message> messageList = QJAccountUtil.getAccount()
					.getUnreadedMsg(0, recId);
			for (Message message : messageList) {
				mChatUserAdapter.add(message);
				String msgtype = message.getMsgCode();
				Log.e("msgtype",msgtype+"");
				String msg = message.getContent();
				if ("10021".equals(msgtype)) {
					state = 3;
					changeConState(state);
				}else if ("10020".equals(msgtype)) {
					state = 1;
					changeConState(state);
					if (msg.contains("#")) {
						String[] mes = msg.split("#");
						sessionid = mes[0];
						countDown = mes[2];
						countDownTime(countDown);
					}
				}else if ("10019".equals(msgtype)) {
					if (msg.contains("#")) {
						String[] contents = msg.split("#");
						confirmSession(contents[0], message);
					}
				}
				mChatUserAdapter.notifyDataSetChanged();
			}
		}
	};


    /**
     * 对方接收电话
     *
     * @param sessionid
     */
    void confirmSession(String sessionid, final Message message) {

        // The parameter shadows the sessionid field, which stays unchanged. On success the
        // message's audio-read flag is set in storage and in memory; the adapter is not refreshed
        // here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sessionid", sessionid);

        Net.with(context)
                .fetch(SystemConfig.BASEURL + "/consultant/confirmSession", map,
                        new TypeToken<QjResult<String>>() {
                        }, new QJNetUICallback<QjResult<String>>(context) {
                    @Override
                    public void onSuccess(QjResult<String> mapQjResult) {
                        String      results = mapQjResult.getResults();


                        //更新语音信息读取的状态：

                        QJAccountUtil.getAccount().updateAudioState(message.get_id());
                        message.setAudioReaded(1);


                    }

                    @Override
                    public void onError(Exception e, QjResult<String> mapQjResult) {
                        super.onError(e, mapQjResult);
                        Log.e("Exception", "" + e.toString());

                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<String> stringQjResult) {
                        super.onCompleted(e, stringQjResult);
                    }
                });



    }
    /**
     * 添加常用语
     *
     */
    private void addTerm(String term) {
        // Saves the long-pressed text as a phrase for the current user's id and reports success or
        // failure with a toast.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("term",term);

        LoadingDialog.getInstance(context).show("正在添加...");
        Net.with(context)
                .fetch(SystemConfig.BASEURL+"/consultant/addTerm", map,
                        new TypeToken<QjResult<Terms>>() {
                        }, new QJNetUICallback<QjResult<Terms>>(context) {
                    @Override
                    public void onSuccess(QjResult<Terms> mapQjResult) {

                        ToastUtil.showToast(context,
                                "添加成功");

                    }

                    @Override
                    public void onError(Exception e,
                                        QjResult<Terms> mapQjResult) {
                        super.onError(e, mapQjResult);
                        ToastUtil.showToast(context,
                                "添加失败");
                    }


                });
    }
	/**
	 * Cancelling the timer stops onTick and onFinish from touching views after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countdownTimer!=null){
			countdownTimer.cancel();
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

}
