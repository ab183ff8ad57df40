/*
 * Runs one group chat screen: it loads this group's stored messages into a list, appends incoming
 * ones on broadcast, and sends text, image and audio messages through RongMessageSend. Each
 * outgoing message is first saved locally to get a native id and added to the adapter. Its state
 * then moves to sent (1) or failed (2), either from the send result, from an upload callback, or
 * from a broadcast carrying that id. Images and audio are moved into local folders and uploaded
 * through QiniuHelper, and the returned URL becomes the content that is sent. A checkGroup reply
 * on creation sets the block state, the notice board and the voice channel. onPause writes the
 * newest message into the session list.
 */
package me.melmedex.mobi.moudle.chat.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taldelor.api.voichannel.ChannelInfo;
import com.taldelor.api.voichannel.ErrorType;
import com.taldelor.api.voichannel.MemberType;
import com.taldelor.api.voichannel.TalkMode;
import com.taldelor.api.voichannel.VoiChannelAPIListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Date;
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
import me.melmedex.mobi.manager.VoiChannelManager;
import me.melmedex.mobi.moudle.chat.adapter.ChatUserAdapter;
import me.melmedex.mobi.moudle.chat.adapter.ChatUserAdapter.AddUser;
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
import me.melmedex.mobi.utils.QiniuHelper.OnUploadListener;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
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
 * mChatUserAdapter is the in-memory message list and is shared by every send path, both broadcast
 * receivers, the header refresh and updateSession. The fields below are filled during onCreate
 * before any of those listeners can run.
 */
public class GroupChatActivity extends QjActivity {
    private static final String TAG = "GroupChatActivity";

    /**
     * Intent extra keys read in onCreate. If GROUP_ID is missing or 0, onCreate logs an error and
     * skips every setup step after setContentView.
     */
    public static final String TALDELOR_GROUP_ID = "TALDELOR_GROUP_ID";
    public static final String GROUP_ID = "CHAT_GROUP_ID";
    public final static String GROUP_NAME = "GROUP_NAME";
    public final static String GROUP_AVATAR = "GROUP_AVATAR";


    /**
     * Copied into each outgoing message as text. Defaults to 0 when the extra is absent, and
     * unlike groupId it is never checked.
     */
    private int taldelorGroupId;
    private int groupId;
    private String group_name;
    /**
     * Built in initEvent with the key "G" plus the group id, and registered in loadNewMessages for
     * the receivemessage action.
     */
    MsgBroadcastreceiver mMsgBroadcastReceiver;
    private Session mSession;
    private SharePrefenceUitl mUtil;
    private String group_avatar;
    /**
     * Replaced by a new instance on every initPopView call. The action-bar button reads this field
     * at click time, so it always shows the latest popup.
     */
    PopupWindow pop;
    MonitorSizeChangeLinearLayout cu_container;
    PullToRefreshView cu_pulltorefreshview;
    ListView cu_listview;
    SendMsgView cu_smv;

    TextView broadcastActionStateTxt;

    /**
     * Opened only when groupId is non-zero. It holds one boolean per group, keyed by the group id
     * as text.
     */
    private SharedPreferences sharedPreferences;
    TextView user_detail;
    TextView message_toblack;
    TextView message_clear;
    private Context context;
    Handler handler;
    ViewGroup noticeBoardLayout;

    TextView noticeBoardTxt;
    ChatUserAdapter mChatUserAdapter;
    private Account account;
    /**
     * Listens for send success and failure broadcasts and updates the matching message's state by
     * its native id.
     */
    private BroadcastReceiver receiver;
    File sdPath = Environment.getExternalStorageDirectory();
    /**
     * Parsed from the account user id in onCreate; Integer.valueOf throws NumberFormatException
     * for a non-numeric id. updateSession compares it as text with each message's sender id to
     * recognise the user's own messages.
     */
    private int senderId;
    /**
     * True when the user has blocked this group. It starts from the preference cache, is then
     * overwritten by checkGroup or checkGroupBlock, and changes on a successful blockGroup.
     */
    private boolean isShield=false;
    /**
     * "1" marks the user as broadcaster, and only then does initVoiceChannel join the channel. The
     * checkGroup reply replaces it and sets null when the key is absent.
     */
    String isBroadcaster = "0";
    VoiChannelManager voiChannelManager;
    Button recordBtn;
    /**
     * Path of the camera output file or of the compressed gallery image. It is saved in
     * onSaveInstanceState and restored in onCreate, so request 1000 can still find the photo if
     * the activity was recreated while the camera was open.
     */
    String tempPath;

    final int START_RECORD_AUDIO = 0;
    final int STOP_RECORD_AUDIO = 1;
    Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tempPath is restored before anything else so a camera result that arrives after
        // recreation can locate its file.
        if (savedInstanceState != null) {
            tempPath = savedInstanceState.getString("tempPath");
        }
        setContentView(R.layout.activity_group_chatuser);
        Bundle extras = getIntent().getExtras();
        context = this;
        // Both ids default to 0 when the extras lack them, but only groupId stops setup.
        groupId = extras.getInt(GROUP_ID, 0);
        taldelorGroupId = extras.getInt(TALDELOR_GROUP_ID, 0);
        group_name = extras.getString(GROUP_NAME);
        group_avatar = extras.getString(GROUP_AVATAR);
        if (groupId == 0) {
            Log.e(TAG, "You should provide group id not equals 0");
        } else {


        	// The shield flag is cached per group under the group id as text. This is the same key
        	// that blockGroup writes; checkGroup later replaces the value with the server's.
        	sharedPreferences = getSharedPreferences(SystemConfig.Group_Config, MODE_PRIVATE);
        	if(sharedPreferences != null){
        		isShield = sharedPreferences.getBoolean(groupId+"",false);
        	}
        	
            // The account must be read before init, because the send callback built there copies
            // its nickname, avatar and id into every message.
            account = QJAccountUtil.getAccount();
            senderId = Integer.valueOf(account.getUserid());
            // init creates the views and the adapter that the next calls use. initEvent must
            // create both receivers before loadNewMessages registers them.
            init();
            initEvent();
            loadNewMessages();
            // Builds the popup from the cached isShield. checkGroup builds it again once the
            // server state is known.
            initPopView();
            if (!"0".equals(account.getUserid())) {
            }
            // Hide footer view by default.
            cu_pulltorefreshview.setFooterViewVisibility(View.GONE);
            // Pulling the footer toggles the input bar. It hides the panel and keyboard when the
            // input has focus, otherwise it focuses the edit text.
            cu_pulltorefreshview
                    .setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
                        @Override
                        public void onFooterRefresh(PullToRefreshView view) {
                            // Invoke onFooterRefreshComplete to hide
                            // footer view
                            cu_pulltorefreshview.onFooterRefreshComplete();
                            if (cu_smv.isFocused()) {
                                cu_smv.hidePanelAndSoftInput();
                            } else {
                                cu_smv.setEditTextFocus();
                            }
                        }
                    });
            // Any touch on the pull view closes the input panel. Returning false lets the touch
            // continue to the view's own pull handling.
            cu_pulltorefreshview.setOnTouchListener(new OnTouchListener() {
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
                    // Only a finger-driven scroll closes the panel; fling and idle states leave it
                    // open.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        cu_smv.hidePanelAndSoftInput();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            });
            // Pulling the header loads older history. retrieveNewMessages gets the current item
            // count as its third argument. The result is inserted at position 0 from its last
            // element backwards, so its first element ends up on top.
            cu_pulltorefreshview
                    .setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
                        @Override
                        public void onHeaderRefresh(PullToRefreshView view) {
                            // The count before insertion keeps the view anchored. With 20 rows
                            // shown and 10 returned, the adapter grows to 30, and setSelection(30
                            // - 20 = 10) puts the previously first message back at the top.
                            final int count = mChatUserAdapter.getCount();
                            List<Message> messageList = QJAccountUtil.getAccount().retrieveNewMessages(0, groupId, cu_listview.getAdapter().getCount());
                            if (messageList != null && !messageList.isEmpty()) {
                                for (int i = messageList.size()-1; i>=0; i--) {
                                    mChatUserAdapter.insert((messageList.get(i)), 0);
                                }
                                mChatUserAdapter.notifyDataSetChanged();
                            }
                            // Posted so the selection runs after the list has laid out the
                            // inserted rows.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    cu_listview.setSelection(mChatUserAdapter.getCount() - count);
                                }
                            });
                            // The header stays open for 1000 ms even when nothing was loaded, then
                            // completes.
                            cu_pulltorefreshview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    cu_pulltorefreshview.onHeaderRefreshComplete();
                                }
                            }, 1000);
                        }
                    });
            // checkGroup runs last, after the views it touches (the notice board and the popup)
            // exist.
            setActionTitle(group_name);
            checkGroup();
        }
    }

    /**
     * Does nothing for an empty channel id. If the manager is not already in a channel, it
     * initialises the API, sets the login from the current user id, and joins only when
     * isBroadcaster is "1". The listener is attached in every non-empty case, so an existing
     * channel session also reports to this activity.
     */
    private void initVoiceChannel(String channelID, String isBroadcaster){
    	if (!StringUtils.isEmpty(channelID)) {
    		this.isBroadcaster = isBroadcaster;
    		if (!voiChannelManager.isInChannel()) {
    			voiChannelManager.initAPI(context);
    			voiChannelManager.setLoginInfo(QJAccountUtil.getUserId(context), "");
    			if ("1".equals(isBroadcaster)) {
    				voiChannelManager.joinChannel(channelID);
				}
			}
    		voiChannelManager.setVoiChannelAPIListener(voiChannelAPIListener);
		}
    	
    }
    
    /**
     * Receives voice-channel events from VoiChannelManager once initVoiceChannel attaches it. The
     * callbacks log their arguments and change no screen state.
     */
    VoiChannelAPIListener voiChannelAPIListener = new VoiChannelAPIListener() {
			
		@Override
		public void onExit(boolean exited) {
			Log.d("VoiChannelAPIListener", "onExit = "+ exited);
		}
		
		@Override
		public void onJoinChannel(boolean success) {
			if (success) {
				
			}else{
				
			}
			
		}
		
		@Override
		public void onStartTalking(String userId) {
			Log.d("VoiChannelAPIListener", "onStartTalking = "+ userId);
			if ("1".equals(isBroadcaster)) {
				
			}
			
		}
		
		@Override
		public void onStopTalking(String userId) {
			Log.d("VoiChannelAPIListener", "onStopTalking = "+ userId);
		}
		
		@Override
		public void onMuteStateChanged(boolean isMuted) {
			Log.d("VoiChannelAPIListener", "onMuteStateChanged = "+ isMuted);
		}
		
		@Override
		public void onGetChannelMember(String currentUserId) {
			Log.d("VoiChannelAPIListener", "onGetChannelMember = "+ currentUserId);
		}
		
		@Override
		public void onGetUserNickname(Map<String, String> nicknames) {
			Log.d("VoiChannelAPIListener", "onGetUserNickname = "+ nicknames.size());
		}
		
		@Override
		public void onExitChannel(boolean success) {
			Log.d("VoiChannelAPIListener", "onExitChannel ");
		}
		
		@Override
		public void onChannelRemoved() {
			Log.d("VoiChannelAPIListener", "onChannelRemoved ");
		}
		
		@Override
		public void onRemoveChannelMember(String userId) {
			Log.d("VoiChannelAPIListener", "onRemoveChannelMember = "+ userId);
		}
		
		@Override
		public void onSilencedStateChanged(boolean isSilenced, String userId) {
			Log.d("VoiChannelAPIListener", "onSilencedStateChanged = "+ userId);
		}
		
		@Override
		public void notifyChannelMemberTypes(Map<String, MemberType> memberType) {
			Log.d("VoiChannelAPIListener", "notifyChannelMemberTypes = "+ memberType.size());
		}
		
		@Override
		public void notifyChannelTalkMode(TalkMode talkMode) {
			Log.d("VoiChannelAPIListener", "notifyChannelTalkMode = "+ talkMode.name());
		}
		
		@Override
		public void onGetChannelDetail(ChannelInfo chInfo) {
			Log.d("VoiChannelAPIListener", "onGetChannelDetail = "+ chInfo.getChannel());
		}
		
		@Override
		public void onError(ErrorType error) {
			Log.d("VoiChannelAPIListener", "onError = "+ error.name());
		}
	};
    
    
    private void checkActionRole(){
    }


    /**
     * Asks the server for this user's state in the group. The reply overwrites taldelorRoomId,
     * isBroadcaster and isShield, and decides whether the notice board and voice channel appear.
     */
    private void checkGroup(){
        // The server identifies the user by id and the group by the int groupId.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(this));
        map.put("groupid", groupId);
    	// The results are a string map, and every value read below is null when its key is absent.
    	Net.with(this).fetch(SystemConfig.BASEURL+"/social/checkGroup", map, new TypeToken<QjResult<Map<String, String>>>() {
		}, new QJNetUICallback<QjResult<Map<String, String>>>(GroupChatActivity.this) {
			@Override
			public void onSuccess(QjResult<Map<String, String>> result) {
				super.onSuccess(result);
                Map<String, String> data = result.getResults();
                taldelorRoomId = data.get("taldelorRoomId");
                isBroadcaster = data.get("isBroadcaster");
                String isBlocked = data.get("isBlocked");
                String roomSubject = data.get("roomSubject");
                String isBroadcasting = data.get("isBroadcasting");
                // isShield is reset before the check, so any value other than "1", a missing key
                // included, means not blocked. This result stays in memory; only blockGroup writes
                // the preference.
                isShield = false;
                if("1".equals(isBlocked)){
                    isShield =true;
                }
                
                // Rebuilt so the block item's label matches the new isShield.
                initPopView();
                
                // Only an explicit "0" hides the notice board. A missing isBroadcasting key falls
                // into the else branch, which shows the board with roomSubject and passes
                // taldelorRoomId to initVoiceChannel.
                if("0".equals(isBroadcasting)){
                    noticeBoardLayout.setVisibility(View.GONE);
                }else{
                    noticeBoardLayout.setVisibility(View.VISIBLE);
                    noticeBoardTxt.setText(roomSubject);
                    checkActionRole();
                    initVoiceChannel(taldelorRoomId, isBroadcaster);
                }
			}
		});
    }
    
    
    

    private String taldelorRoomId;
    /**
     * MediaRecorder needs this order: source, output format, encoder, output file, then prepare
     * and start. Calling them out of order throws IllegalStateException. The output goes to the
     * voice folder, named by the current millisecond time with an .amr extension.
     */
    public void startAudioRecord(){
		//初始化录音器
		File dir = new File(SystemConfig.RADIO_VOICE_LOCALPATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Each call creates a new recorder and replaces the field, so stopAudioRecord reaches only
		// the most recent one.
		mediaRecorder = new MediaRecorder();
		mediaRecorder.reset();
		//设置源
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		//设置格式
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);	
		//设置编码
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
		//设置输出文件
		mediaRecorder.setOutputFile(SystemConfig.RADIO_VOICE_LOCALPATH+new Date().getTime()+".amr");
		//准备、开始
		try {
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    MediaRecorder mediaRecorder = null;
	/**
	 * Stops the recorder first and then releases it, because a released recorder cannot be
	 * stopped.
	 */
	public void stopAudioRecord(){
		if(mediaRecorder != null){
			mediaRecorder.stop();
			mediaRecorder.release();
		}
	}
	
	public void uploadAudioRecord(){
		
	}
    
    /**
     * Shows the loading dialog and asks the server whether the group is blocked. The result's
     * string form is tested for the character 1, so a reply of 1 or 10 both set isShield true,
     * while 0 sets it false. The popup is then rebuilt.
     */
    private void checkGroupBlock(){
		LoadingDialog.getInstance(this).show();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(this));
		map.put("groupid", groupId);
		Net.with(this).fetch(SystemConfig.BASEURL+"/social/checkGroupBlock", map,
				new TypeToken<QjResult<Object>>() {
				}, new QJNetUICallback<QjResult<Object>>(GroupChatActivity.this) {
					@Override
					public void onSuccess(QjResult<Object> result) {
						super.onSuccess(result);
						if(result.getResults().toString().contains("1")){
							isShield = true;
						}else{
							isShield = false;
						}
						initPopView();
					}

					@Override
					public void onError(Exception e, QjResult<Object> result) {
						super.onError(e, result);
					}
				});
	}
    
    // 设置群屏蔽状态并保存到本地
    private void blockGroup(final boolean shield){
    	LoadingDialog.getInstance(this).show();
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("userid", QJAccountUtil.getUserId(this));
    	map.put("groupid", groupId);
    	// The server receives 1 to block and 0 to unblock.
    	map.put("block_state", shield?1:0);
    	Net.with(this).fetch(SystemConfig.BASEURL+"/social/blockGroup", map, new TypeToken<QjResult<NearGroup>>() {
			
		}, new QJNetUICallback<QjResult<NearGroup>>(this) {
			
			@Override
			public void onSuccess(QjResult<NearGroup> result) {
				super.onSuccess(result);
                // Local state changes only on success. On error, isShield and the label stay as
                // they were, so tapping again sends the same request.
                isShield = shield;
                if(isShield){
                    // The label is updated on the current popup's TextView instead of rebuilding
                    // the popup.
                    message_toblack.setText("取消屏蔽");
                }else{
                    message_toblack.setText("屏蔽群");
                }
                Log.e("GroupDetailsActivitys", "userid = "+QJAccountUtil.getUserId(context)+"---  groupid == "+groupId+"---  block_state = "+isShield+" -- Text = "+message_toblack.getText().toString());
                // Stored under the group id key that onCreate reads on the next visit. commit
                // writes synchronously.
                Editor editor = sharedPreferences.edit();
                	editor.putBoolean(groupId+"", isShield);
                	editor.commit();
				
			}
			
			@Override
			public void onError(Exception e, QjResult<NearGroup> result) {
				super.onError(e, result);
			}
		});
	}

	/**
	 * Inflates a new popup view on each call and rebinds its three items. The block item's label
	 * follows isShield, and its click sends the opposite state, so with isShield false a tap calls
	 * blockGroup(true).
	 */
	private void initPopView() {
        View v = LayoutInflater.from(this).inflate(R.layout.individual_chat_activity_popwindow, null);
        user_detail = (TextView) v.findViewById(R.id.user_detail);
        message_toblack = (TextView) v.findViewById(R.id.message_toblack);

        if(isShield){
            message_toblack.setText("取消屏蔽");
        }else{
            message_toblack.setText("屏蔽群");
        }
        message_toblack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                blockGroup(!isShield);
            }
        });
        message_clear = (TextView) v.findViewById(R.id.message_clear);
        // Opens the group details screen with the int group id under the key groupId, then closes
        // the popup.
        user_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupId", groupId);
                IntentHelper.getInstance(GroupChatActivity.this).gotoActivity(GroupDetailsActivitys.class, bundle);
                pop.dismiss();
            }
        });
        message_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteSession is called for the im session of this group. The toast shows only
                // when it returns true, but the list is cleared and the screen finishes either
                // way.
                if(QJAccountUtil.getAccount().deleteSession("im", groupId, 0)){
                    ToastUtil.showToast(context, "删除成功");
                }
                mChatUserAdapter.clear();
                finish();
            }
        });
        // Created non-focusable, then made focusable with outside touch enabled. The
        // BitmapDrawable background is set because on older platform versions a PopupWindow
        // dismisses on outside touch only when it has a background.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }


    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("消息");
        setActionRightBtn(R.drawable.more_black, new OnClickListener() {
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPath", tempPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so the two calls must stay paired.
        MobclickAgent.onPageStart("GroupChatActivity");
        MobclickAgent.onResume(this);
    }
    private void initEvent() {
        // Both receivers are created here but registered in loadNewMessages. onReceiveNow appends
        // this group's unread messages from storage to the end of the list.
        mMsgBroadcastReceiver = new MsgBroadcastreceiver("G" + String.valueOf(groupId), new MsgBroadcastreceiver.MsgReceiverListener() {
            @Override
            public void onReceive() {

            }

            @Override
            public void onReceiveNow() {
                List<Message> messages = QJAccountUtil.getAccount().getUnreadedMsg(groupId, 0);
                for (Message message : messages) {
                    mChatUserAdapter.add(message);
                }
                mChatUserAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceiveOther() {

            }
        });

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The send paths pass the message's native id in the broadcast. The loop scans
                // from the newest item backwards and updates every match, both in the list and in
                // storage.
                if (action.equals("me.melmedex.mobi.send_message_success")) { //发送成功

                    // An id of 0 means the extra was missing, and the broadcast changes nothing.
                    long id = intent.getLongExtra(SystemConfig.MSG_NATIVE_ID, 0);
                    if (id != 0) {
                        if (mChatUserAdapter != null && mChatUserAdapter.getCount() >= 1) {
                            Message msg = null;
                            for (int i = mChatUserAdapter.getCount() - 1; i >= 0; i--) {
                                msg = mChatUserAdapter.getItem(i);
                                if (msg.get_id() == id) {
                                    // State 1 marks the message as sent.
                                    msg.setState(1);
                                    mChatUserAdapter.notifyDataSetChanged();
                                    QJAccountUtil.getAccount().updateMsgState(msg.get_id(), 1);
                                }
                            }
                        }
                    }

                } else if (action.equals("me.melmedex.mobi.send_message_fail")) { //发送失败
                    // Same lookup by native id as the success branch, but the state is set to 2,
                    // which marks failure.
                    long id = intent.getLongExtra(SystemConfig.MSG_NATIVE_ID, 0);
                    Integer code = intent.getIntExtra(SystemConfig.MSG_STATE_CODE, -1);

                    if (code != -1) {
                    }

                    if (id != 0) {
                        if (mChatUserAdapter != null && mChatUserAdapter.getCount() >= 1) {
                            Message msg = null;
                            for (int i = mChatUserAdapter.getCount() - 1; i >= 0; i--) {
                                msg = mChatUserAdapter.getItem(i);
                                if (msg.get_id() == id) {
                                    msg.setState(2);
                                    mChatUserAdapter.notifyDataSetChanged();
                                    QJAccountUtil.getAccount().updateMsgState(msg.get_id(), 2);
                                }
                            }
                        }
                    }
                }

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are unregistered here, matching their registration in loadNewMessages.
        unregisterReceiver(mMsgBroadcastReceiver);
        unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupChatActivity");
        MobclickAgent.onPause(this);
        mChatUserAdapter.stopAudioPlaying();
        Utils.hideSoftInput(this);
        updateSession();
    }

    /**
     * Builds a Session from the last list item, which is the newest message, because loads and
     * arrivals append while history is inserted at the top. The preview starts with a fixed word
     * for the user's own messages, otherwise with the sender's nickname. It then shows the text,
     * or a bracketed placeholder for image or audio; other types leave content unset. With an
     * empty list nothing is written.
     */
    private void updateSession() {
        if (mChatUserAdapter.getCount() != 0) {
            Message message = mChatUserAdapter.getItem(mChatUserAdapter.getCount() - 1);
            mSession = new Session();
            // This local groupId hides the int field and holds the message's own string group id.
            String groupId = message.getGroupId();
            mSession.setGroupId(groupId);
            mSession.setTaldelorGroupId(message.getTaldelorGroupId());
            mSession.setAvatar(message.getGroupIcon());
            mSession.setNickname(message.getGroupName());
            if (message.getSenderId().equals(senderId+"")) {
                String type = message.getType();
                if (type.equals("text")) {
                    mSession.setContent("我"+":" + message.getContent());
                } else if (type.equals("image")) {
                    mSession.setContent("我"+":" + "[图片]");
                } else if (type.equals("audio")) {
                    mSession.setContent("我"+":" + "[语音]");
                }
            } else {
                String type = message.getType();
                String tempName = message.getSenderNickname() ;
                if (type.equals("text")) {
                    mSession.setContent(tempName + ":" + message.getContent());
                } else if (type.equals("image")) {
                    mSession.setContent(tempName + ":" + "[图片]");
                } else if (type.equals("audio")) {
                    mSession.setContent(tempName + ":" + "[语音]");
                }
            }
            // Long.valueOf throws NumberFormatException for a non-numeric created date. Messages
            // created on this device store milliseconds.
            mSession.setDate(Long.valueOf(message.getCreatedDate()));
            // Unread count resets to "0" because the user has just viewed the conversation.
            mSession.setUnreadCount("0");
            mSession.setType("im");
            QJAccountUtil.getAccount().handleGroupAndCountOrSystem("im", mSession.getGroupId(), mSession.getUserid(), mSession);
        }
    }

    private void init() {
        handler = new Handler();
        noticeBoardLayout = (ViewGroup)findViewById(R.id.notice_board_layout);
        noticeBoardTxt = (TextView)findViewById(R.id.notice_board_txt);
        broadcastActionStateTxt = (TextView)findViewById(R.id.broadcast_action_state_txt);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the input bar stays
        // visible. STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mUtil = SharePrefenceUitl.getInstance(this);
        cu_smv = (SendMsgView) findViewById(R.id.cu_smv);
        cu_smv.hideGift();
        cu_smv.hideOnym();
        cu_pulltorefreshview = (PullToRefreshView) findViewById(R.id.cu_pulltorefreshview);
        cu_listview = (ListView) findViewById(R.id.cu_listview);
        // Uses the context field, which onCreate sets before calling init.
        voiChannelManager = VoiChannelManager.getInstance(context);
        // msgtype selects the path: 1 sends text, 2 picks from the gallery, 3 sends a recording, 4
        // opens the camera. Any other value does nothing.
        SendMsgCallBack callBack = new SendMsgCallBack() {
            @Override
            public void send(int msgtype, String content, AudioRecorder audioRecorder, int action) {

                switch (msgtype) {
                    case 1:
                        // Without a connection the text is neither saved nor shown.
                        if (NetUtils.isConnect(context)) {
                            Message message = new Message();
                            message.setGroupId(groupId+"");
                            message.setSenderId(senderId+"");
                            message.setSenderNickname(account.getNickname());
                            message.setSenderAvatar(account.getAvatar());
                            message.setGroupIcon(group_avatar);
                            message.setGroupName(group_name);
                            message.setRecId("0");
                            message.setRecNickname("");
                            message.setRecAvatar("");
                            message.setType("text");
                            message.setTaldelorGroupId(taldelorGroupId+"");
                            message.setMsgCatg("im");
                            message.setCreatedDate(System.currentTimeMillis() + "");
                            // The row is saved with state 2, and only the in-memory copy is
                            // switched to 0 afterwards. Storage therefore reads as failed until a
                            // success broadcast writes 1.
                            message.setState(2);
                            message.setContent(content);
                            message.setContentReaded(1);
                            message.setAudioReaded(1);
                            long id = QJAccountUtil.getAccount().saveMessage(message);
                            message.set_id(id);
                            message.setState(0);
                            message.setIsConsultant(QJAccountUtil.getAccount().getIsConsultant());
                            mChatUserAdapter.add(message);
                            mChatUserAdapter.notifyDataSetChanged();
                            cu_listview.setSelection(mChatUserAdapter.getCount() - 1);
                            // A clone is sent so its created date can be in seconds while the
                            // local copy keeps milliseconds; 123456 ms becomes 123.
                            Message msg = message.clone();
                            msg.setCreatedDate((System.currentTimeMillis() / 1000) + "");
                            // A false return marks failure at once, in the list and in storage. A
                            // true return leaves the state at 0 until a broadcast reports the
                            // outcome.
                            if (!RongMessageSend.getInstance().sendGroupMsg(String.valueOf(senderId), String.valueOf(groupId), QJMessageUtil.message2Json(msg).toString())) {
                                message.setState(2);
                                mChatUserAdapter.notifyDataSetChanged();
                                QJAccountUtil.getAccount().updateMsgState(message.get_id(), 2);
                            }

                        }
                        break;
                    case 2: //图片
                        // The picked image returns as request 1001 and is handled in
                        // onActivityResult.
                        Intent intentFromGallery = new Intent(
                                Intent.ACTION_GET_CONTENT);
                        intentFromGallery.setType("image/*"); // 设置文件类型
                        startActivityForResult(intentFromGallery, 1001);
                        break;
                    case 3: //语音
                        // Only action 1 sends the recording, and only when connected.
                        if(action == 1){
							if(NetUtils.isConnect(context)){
								long audioLength = audioRecorder.getAudioDuration();
								File contentFile = audioRecorder.getAudioFile();
								// The recording is moved into the audio folder under a random name
								// and saved as a pending message before upload, so it appears in
								// the list at once.
								File targetFile = generateTargetFile(contentFile, "audio");
								final Message storedMsg = prepareFile(contentFile, targetFile, "audio", audioLength, 0, 0);
								String audioName = targetFile.getName();
								QiniuHelper.getInstance().uploadAudioFile(context, targetFile, new OnUploadListener() {
									
									@Override
									public void onSuccess(String key) {
										// The upload key appended to the audio host prefix forms
										// the content URL, which is stored before the message is
										// sent.
										QJAccountUtil.getAccount().updateMsgContent(storedMsg.get_id(), SystemConfig.QINIUHOST_AUDIO + key);
										
										Message msg = storedMsg.clone();
										msg.setContent(SystemConfig.QINIUHOST_AUDIO + key);
										msg.setCreatedDate((System.currentTimeMillis() / 1000) + "");
										// Unlike text, this path sets state 1 or 2 directly from
										// the send result instead of waiting for a broadcast.
										int state = 1;
										if (!RongMessageSend.getInstance().sendGroupMsg(String.valueOf(senderId), String.valueOf(groupId), QJMessageUtil.message2Json(msg).toString())) {
											state = 2;
										}
										storedMsg.setState(state);
										QJAccountUtil.getAccount().updateMsgState(storedMsg.get_id(), state);
										mChatUserAdapter.notifyDataSetChanged();
		
									}
									
									@Override
									public void onFailed(Exception e) {
										Log.e(TAG, e.toString());
										// A failed upload marks the message as failed without
										// sending anything.
										storedMsg.setState(2);
										QJAccountUtil.getAccount().updateMsgState(storedMsg.get_id(), 2);
										mChatUserAdapter.notifyDataSetChanged();
									}
								});
							} //isconnect
						}
                        break;
                    case 4: // 拍照
						// Creates the temp folder and an empty jpg named by the current
						// millisecond time, then records its path in tempPath. The camera is asked
						// to write into that file, and the result comes back as request 1000.
						Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(Environment.getExternalStorageDirectory() + "/qinjin/temp");
						File file2 = new File(Environment.getExternalStorageDirectory() + "/qinjin/temp",
								String.valueOf(System.currentTimeMillis()) + ".jpg");
						if (!f.exists()) {
							f.mkdirs();
						}
						if (!file2.exists()) {
							try {
								file2.createNewFile();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
						tempPath = file2.getPath();// 获取文件路径
						Uri imageUri = Uri.fromFile(file2);
						openCameraIntent
								.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(openCameraIntent, 1000);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void setAudioRecorderStatus(int status) {
                // Status 2 stops any message audio that is playing, so recording and playback do
                // not overlap.
                if (status == 2) {
                    mChatUserAdapter.stopAudioPlaying();// 停止其它正在播放的录音
                }

            }
        };
        cu_smv.setSendMsgCallBack(callBack);
        mChatUserAdapter = new ChatUserAdapter(this);
        mChatUserAdapter.setOnLongClick(true);
        // The adapter hands a message back through AddUser, and the input view receives it through
        // setAddUser.
        mChatUserAdapter.setAddUserListion(new AddUser() {

            @Override
            public void addUser(Message msg) {
                cu_smv.setAddUser(msg);

            }
        });
        // Switches the adapter to group mode before the list is attached.
        mChatUserAdapter.setIsGroup(true);
        cu_listview.setAdapter(mChatUserAdapter);
        cu_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Only image items react. Every image in the list is joined into a comma-separated
                // string: the content URL, or, when content is empty, the local file path prefixed
                // with xljLocal:. pos counts the images before the tapped one, so tapping the
                // third image gives pos 2.
                int count = parent.getAdapter().getCount();
                int pos = 0;
                boolean flag = false;
                StringBuffer sb = new StringBuffer();
                Message msgO = (Message) parent.getAdapter().getItem(position);
                if (msgO.getType().equals("image")) {
                    for (int i = 0; i < count; i++) {
                        Message msg = (Message) parent.getAdapter().getItem(i);
                        if (msg.getType().equals("image")) {
                            if(TextUtils.isEmpty(msg.getContent())){
                                sb.append("xljLocal:" + msg.getFilePath() + ",");
                            }else {
                                sb.append(msg.getContent() + ",");
                            }
                            // Once Message.equals matches the tapped item, flag stays true and pos
                            // stops growing for the remaining images.
                            if (msgO.equals(msg) || flag) {
                                flag = true;
                            } else {
                                pos++;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(sb.toString())) {
                        // Drops the trailing comma before handing the list to the photo viewer.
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
                // Returning true consumes the long press, so no item click follows it.
                showDelDialog((Message) parent.getAdapter().getItem(position));
                return true;
            }
        });
    }
    
    /**
	 * 生成目标文件
	 * 
	 * @param srcFile 源文件
	 * @param type 文件类型
	 */
	private File generateTargetFile(File srcFile, String type) {
		String tempFileName = UUID.randomUUID().toString() + "."+ FileUtils.getFileExtension(srcFile);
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
	 * 文件处理
	 * 
	 * @param file 源文件
	 * @param targetFile 目标文件
	 * @param type 文件类型
	 * @param audioLength 音频长度
	 * @param width 图片宽度
	 * @param height 图片高度
	 */
	private Message prepareFile(File file, File targetFile, String type,
			long audioLength, int width, int height) {
		Message message = new Message();

		String distFilePath = targetFile.getAbsolutePath();
		file.renameTo(targetFile);

		message.setGroupId("" + groupId);
		message.setGroupIcon(group_avatar);
		message.setGroupName(group_name);
		message.setSenderId("" + senderId);
		message.setTaldelorGroupId(taldelorGroupId + "");
		message.setSenderNickname(account.getNickname());
		message.setSenderAvatar(account.getAvatar());
		message.setRecId("0");
		message.setRecNickname("");
		message.setRecAvatar("");
		message.setType(type);
		// audioLength is divided by 1000 with integer division, so 4500 gives "4". Images pass 0
		// and get "0".
		message.setLength(audioLength/1000 + "");
		
		// Stays at 0 until the upload callback sets 1 or 2.
		message.setState(0);
		message.setCreatedDate(System.currentTimeMillis() + "");
		message.setFilePath(distFilePath);
		
		message.setContentReaded(1);
		
		message.setMsgCatg("im");
		
		// Audio is marked as already heard; images carry width and height as text.
		if ("audio".equals(type)) {
			message.setAudioReaded(1);
		} else if ("image".equals(type)) {
			message.setWidth(width + "");
			message.setHeight(height + "");
		}
		//保存并且刷新
		long id = QJAccountUtil.getAccount().saveMessage(message);
		message.set_id(id);
		mChatUserAdapter.add(message);
		mChatUserAdapter.notifyDataSetChanged();
		cu_listview.setSelection(mChatUserAdapter.getCount() - 1);
		return message;
	}
	
	/**
     * 添加话术
     */
    private void addTerm(String term){
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("term", term);
        LoadingDialog.getInstance(context).show("正在添加...");
        Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/addTerm",
                map, new TypeToken<QjResult<Terms>>() {
                },
                new QJNetUICallback<QjResult<Terms>>(context) {
                    @Override
                    public void onSuccess(QjResult<Terms> result) {
                        ToastUtil.showToast(context, "添加成功");
                    }

                    @Override
                    public void onError(Exception e, QjResult<Terms> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, "添加失败");
                    }

                });
    }
    
	/**
	 * Opens the long-press menu for one message. For non-text messages the copy and add options
	 * are hidden. For text, the add option is made visible only when the account's consultant flag
	 * is "1". The dialog title is the group name.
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
        }else{
            if("1".equals(QJAccountUtil.getAccount().getIsConsultant())){
                add_layout.setVisibility(View.VISIBLE);
            }
        }
        add_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addTerm(msg.getContent());
            }
        });
        chat_title.setText(group_name);
        chat_copy.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onClick(View v) {
                // This is the android.content ClipboardManager, whose setText is deprecated, hence
                // the suppression.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(msg.getContent());
                chatDialog.dismiss();
                ToastUtil.showToast(context, "已复制");
            }
        });

        chat_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes first, and a confirmation dialog follows. Only confirming
                // removes the message from storage by native id and from the list.
                chatDialog.dismiss();
                AlertDialogs.getAlertDialog(GroupChatActivity.this).showAlertDialog("确认删除该条信息?", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        QJAccountUtil.getAccount().deleteMsg(msg.get_id());
                        mChatUserAdapter.remove(msg);

                    }
                });

            }
        });
        chatDialog.setContentView(dialogView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chatDialog.show();
    }

    /**
     * Loads the latest messages with 0 as the third argument, appends them and scrolls to the
     * bottom when the list is non-empty. Both receivers are registered only after this first load,
     * so broadcasts append to a list that is already filled.
     */
    private void loadNewMessages() {
        List<Message> messageList = QJAccountUtil.getAccount().retrieveNewMessages(0, groupId, 0);
        if (messageList != null && !messageList.isEmpty()) {
            for (Message message : messageList) {
                mChatUserAdapter.add(message);
            }
            mChatUserAdapter.notifyDataSetChanged();
        }
        if (mChatUserAdapter.getCount() != 0) {
            cu_listview.setSelection(mChatUserAdapter.getCount() - 1);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("me.melmedex.mobi.receivemessage");
        registerReceiver(mMsgBroadcastReceiver, filter);
        registerReceiver(receiver, QjBroadcastRel.getQJMsgFilter());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmnew = null;// 压缩之后的bitmap
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1000: // 拍照
                // tempPath must have been set by the camera path or restored from saved state.
                File imgSrc = new File(tempPath);
                Uri cameraUri = Uri.fromFile(imgSrc);
                Bitmap cameraBitmap = null;
                try {
                    boolean ok = BitmapUtils.compress(this, cameraUri,
                            tempPath, 600, 0);
                    if (ok) {
                        cameraBitmap = BitmapUtils.decodeSampleFromUri(this,
                                cameraUri, 600, 0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (cameraBitmap != null) {
                    int width = cameraBitmap.getWidth();
                    int height = cameraBitmap.getHeight();
                    sendImageMsg(tempPath, width, height);
                    // The bitmap is needed only for its size, so it is recycled right after
                    // sending.
                    cameraBitmap.recycle();
                } else {
                    ToastUtil.showToast(this, "相机有误");
                }
                break;
            case 1001: {// 图片消息
				ContentResolver resolver = getContentResolver();
				// Gallery results (1001) are compressed into a new timestamped file in the temp
				// folder, and that file becomes tempPath.
				Uri uri = data.getData();
				// 压缩图片
				tempPath = Environment.getExternalStorageDirectory()
						+ "/qinjin/temp/" + System.currentTimeMillis()
						+ ".jpg";
				boolean ok = false;
				try {
					ok = BitmapUtils.compress(this, uri, tempPath,
							600, 0);
					if (ok) {
						// 设置压缩后的图片路径
						uri = Uri.fromFile(new File(tempPath));
						bmnew = BitmapUtils.decodeSampleFromUri(this, uri,
								600, 0);
					}
				} catch (IOException e) {
					e.printStackTrace();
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
				// Sending depends on compression, not decoding. If decoding returns null after a
				// successful compress, the image is sent with width and height of 0.
				if (ok) {
					sendImageMsg(tempPath, width, height);
				} else {
					ToastUtil.showToast(this, "获取照片失败");
				}
				break;
			}
            default:
                break;
            }
        }

    }
    
    /**
     * Follows the same flow as the audio path. The image is moved into the image folder, saved and
     * shown, then uploaded. The content is set to the image host plus the key, and a clone with a
     * seconds timestamp is sent. The send result sets state 1 or 2. Without a connection nothing
     * is saved or shown.
     */
    private void sendImageMsg(String filePath, int width, int height) {
		if (NetUtils.isConnect(context)) {
			File imageFile = new File(filePath);
			File targetFile = generateTargetFile(imageFile, "image");
			final Message message = prepareFile(imageFile, targetFile, "image", 0, width, height);
			String audioName = targetFile.getName();
			QiniuHelper.getInstance().uploadImageFile(context, targetFile, new OnUploadListener() {
				
				@Override
				public void onSuccess(String key) {
					String url = SystemConfig.QINIUHOST_IMAGE + key;
					// The URL is stored before sending, so the local row points at the uploaded
					// image whatever the send result.
					QJAccountUtil.getAccount().updateMsgContent(message.get_id(), url);
					Message msg = message.clone();
					msg.setContent(url);
					msg.setCreatedDate((System.currentTimeMillis() / 1000) + "");
					int state = 1;
					if (!RongMessageSend.getInstance().sendGroupMsg(String.valueOf(senderId), String.valueOf(groupId), QJMessageUtil.message2Json(msg).toString())) {
						state = 2;
					}
					message.setState(state);
					QJAccountUtil.getAccount().updateMsgState(message.get_id(), state);
					mChatUserAdapter.notifyDataSetChanged();
				}
				
				@Override
				public void onFailed(Exception e) {
					Log.e(TAG, e.toString());
					// A failed upload marks the message as failed in the list and in storage, and
					// nothing is sent.
					message.setState(2);
					QJAccountUtil.getAccount().updateMsgState(message.get_id(), 2);
					mChatUserAdapter.notifyDataSetChanged();

				}
			});
		}
	}
    

}
