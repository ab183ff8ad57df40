/*
 * Drives the control layer drawn over a live radio room: a header with the host avatar and
 * listener count, a chat list, a gift picker, text input, likes and floating danmaku. onCreate
 * reads the RadioDetailV2, room id and user id packed by newInstance. onCreateView inflates and
 * injects the views and starts a two-second timer, and onViewCreated wires adapters and listeners
 * before fetching gifts and room members. Every outgoing message passes through sendMsgToRoom,
 * which serializes a RoomMessage to JSON, sends it through RongMessageSend and echoes it into the
 * local list. Timer ticks are posted to handler, which reloads members after a gift and sends
 * pending likes; the hosting context must implement OnFragmentInteractionListener.
 */
package me.melmedex.mobi.moudle.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.melmedex.mobi.R;
import me.melmedex.mobi.UMengHelper;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.chat.bean.RoomMessage;
import me.melmedex.mobi.moudle.chat.bean.XTaldelorMessage;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.radio.adapter.ListenersAdapter;
import me.melmedex.mobi.moudle.radio.adapter.RadioMemberAdapter;
import me.melmedex.mobi.moudle.radio.adapter.RadioMsgAdapter;
import me.melmedex.mobi.moudle.radio.control.RadioManager;
import me.melmedex.mobi.moudle.radio.entity.Question;
import me.melmedex.mobi.moudle.radio.entity.RadioDetail;
import me.melmedex.mobi.moudle.radio.entity.RadioDetailV2;
import me.melmedex.mobi.moudle.radio.entity.RadioListener;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveGift;
import me.melmedex.mobi.moudle.radio.entity.RadioMsgEntity;
import me.melmedex.mobi.moudle.radio.view.RadioLiveDamakuView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveGiftChoiceView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveGiftView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveHostView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveInputView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveMemberView;
import me.melmedex.mobi.moudle.radio.view.RadioLiveQuestionView;
import me.melmedex.mobi.moudle.radio.view.heat.HeartLayout;
import me.melmedex.mobi.rongim.RongMessageSend;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RadioLiveSilideRightFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class RadioLiveSilideRightFragment extends Fragment implements View.OnClickListener, RadioLiveInputView.OnInputViewSbumitListener, RadioLiveHostView.OnHostViewItemClickListener, RadioLiveGiftChoiceView.OnGiftViewCloseListener, RadioLiveGiftChoiceView.OnSendGiftListener, QJUpdateListenerManager.IUpdateListener {
    /**
     * Bundle key for the RadioDetailV2. ARG_PARAM2 holds the room id and ARG_PARAM3 the user id,
     * and newInstance and onCreate must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    @InjectView(R.id.radio_live_head)
    ViewGroup mRadioLiveHead;
    @InjectView(R.id.radio_live_head_icon)
    SimpleDraweeView mHeadImageView;
    @InjectView(R.id.listener_cnt_txt)
    TextView mListenerCntTxt;
    @InjectView(R.id.radio_live_head_listener)
    RecyclerView mListenerRecyclerView;

    /**
     * Built in init with stackFromEnd, so the chat list fills from the bottom the way new messages
     * arrive.
     */
    private LinearLayoutManager msgLayoutManager;

    private RadioMemberAdapter radioMemberAdapter;
    @InjectView(R.id.radio_live_gift_count)
    TextView mGiftCountTextView;
    @InjectView(R.id.radio_live_connect_mic)
    TextView radioLiveConnectMic;
    @InjectView(R.id.radio_live_connect_mic_close)
    TextView radioLiveConnectMicClose;

    @InjectView(R.id.radio_live_share_btn)
    ImageButton mRadioLiveShareBtn;

    @InjectView(R.id.radio_live_gift_choice_view)
    RadioLiveGiftChoiceView mRadioLiveGiftChoiceView;
    @InjectView(R.id.radio_live_head_send_gift)
    ImageView mRadioLiveHeadSendGift;
    @InjectView(R.id.radio_live_switch_camera)
    ImageView mRadioLiveSwitchCamera;
    @InjectView(R.id.radio_live_input)
    ImageView mRadioLiveInput;
    @InjectView(R.id.radio_live_control_layout)
    RelativeLayout mRadioLiveControlLayout;
    @InjectView(R.id.radio_live_danmaku_view)
    RadioLiveDamakuView mRadioLiveDanmakuView;
    @InjectView(R.id.radio_live_gift_view)
    RadioLiveGiftView mRadioLiveGiftView;
    @InjectView(R.id.radio_live_input_view)
    RadioLiveInputView mRadioLiveInputView;
    @InjectView(R.id.main_frame_layout)
    RelativeLayout mMainFrameLayout;

    @InjectView(R.id.radio_live_msg_list)
    RecyclerView mMsgListView;

    /**
     * Created in init; populateMsgItem hands it one RadioMsgEntity per message, whether the
     * message came in from the room or was sent from here.
     */
    private RadioMsgAdapter mMsgAdapter;
    @InjectView(R.id.radio_live_like_btn)
    ImageButton mRadioLiveLikeBtn;


    /**
     * Both are captured in onCreate and then reused by callbacks that run later, such as network
     * results and click handlers.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Read from the arguments in onCreate. Its getters are used throughout without null checks, so
     * the fragment relies on being created through newInstance.
     */
    private RadioDetailV2 mRadioDetail;
    private int roomId;
    private String userId;
    private SharePrefenceUitl mPrefenceUitl;
    private OnFragmentInteractionListener mListener;
    private RadioServer mRadioServer;
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Used both as the log tag and as the page name that MobclickAgent tracks in onResume and
     * onPause.
     */
    private String TAG = "RadioLiveSilideRightFragment";

    /**
     * Starts as an empty RadioListener and is replaced only when a member load returns non-null
     * results, so the header always shows the last good response.
     */
    private RadioListener mListeners = new RadioListener();
    /**
     * Reset from the server's view count on each member load, and shifted by updateListenerCount
     * in between loads.
     */
    int listenerCnt = 0;

    /**
     * Makes sure the "lit the heart" chat text goes out only once per fragment instance, however
     * many likes follow.
     */
    private boolean isLikePressed = false;
    /**
     * The follow action that the next button press requests: "1" when the host is not followed and
     * "0" when it is. loadSuccess flips it after each successful call.
     */
    String followType = "0";

    /**
     * Set by taps and consumed by sendLikeMsg on the next timer tick. Several taps within one
     * two-second tick therefore produce a single like message.
     */
    boolean canSendLikeMsg = false;


    public RadioLiveSilideRightFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement the interface fails at attach time with a
        // RuntimeException, before any view is built.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();

        // Without arguments, roomId stays 0 and userId and mRadioDetail stay null.
        if (getArguments() != null) {
            mRadioDetail = (RadioDetailV2) getArguments().getSerializable(ARG_PARAM1);
            roomId = getArguments().getInt(ARG_PARAM2);
            userId = getArguments().getString(ARG_PARAM3);

            // Example: if isFollowed is "1", followType becomes "0", so the follow popup offers to
            // unfollow. Any other value, including null, gives "1".
            if ("1".equals(mRadioDetail.getIsFollowed())) {
                followType = "0";
            } else {
                followType = "1";
            }
        }
        // Registered here and removed in onDestroy, so score updates keep reaching onUpdate across
        // view recreation.
        QJUpdateListenerManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_radio_live_silide_right, container, false);
        // Must run before anything reads the injected fields. The root click listener below and
        // init both use them, and the timer started just after this also leads to them through
        // handler.
        ButterKnife.inject(this, view);
        // A tap on an empty part of the overlay counts as a like: it pops a heart, flags a like
        // for the next tick, and closes the gift picker if it is open.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canSendLikeMsg = true;
                popupHeart();
                if (mRadioLiveGiftChoiceView.getVisibility() == View.VISIBLE) {
                    showOrHideGiftView(false);
                }
            }
        });
        //定时器
        startLiveTimer(2000);
        // At this point the two-second timer is already running, so the first tick can arrive
        // before or after onViewCreated finishes.
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init has to come first, because getGifts and loadRoomMembers use mRadioServer and the
        // views that init sets up.
        init();
        getGifts();
        loadRoomMembers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, under the same page name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the view fields are null. loadRoomMembers checks mGiftCountTextView for that
        // reason before it touches the header.
        ButterKnife.reset(this);
        // Cancelling the task stops new ticks, and removeMessages(1) drops ticks that are already
        // queued, so neither a member reload nor a like send runs after the views are released.
        if (task != null) {
            task.cancel();
            task = null;
        }
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QJUpdateListenerManager.getInstance().removeListener(this);
        // The timer is final and created once per instance, so it is only cancelled here. A
        // cancelled java.util.Timer cannot schedule again, which is why onDestroyView cancels only
        // the task.
        timer.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onHostViewItemClick checks for null before forwarding to the activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Forwarded from this fragment's own onHostViewItemClick, which receives host clicks as a
         * RadioLiveHostView listener.
         */
        void onHostViewItemClick(RadioDetail.Host host);

        void onClose();

        /**
         * Called from showOrHideGiftView with the same flag each time the gift picker opens or
         * closes.
         */
        void onGiftBarShow(boolean show);
    }

    /*** USE THIS INSTEAD OF CONSTRUCTOR
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RadioLiveSilideRightFragment.
     */
    public static RadioLiveSilideRightFragment newInstance(RadioDetailV2 radioDetail, int roomId, String userId) {
        // The values go into the fragment's arguments Bundle rather than fields, so the framework
        // can restore them when it recreates the fragment.
        RadioLiveSilideRightFragment fragment = new RadioLiveSilideRightFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, radioDetail);
        args.putInt(ARG_PARAM2, roomId);
        args.putString(ARG_PARAM3, userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        // The order matters: mRadioServer and mPrefenceUitl must exist before any network call,
        // and showLiveView reads mRadioDetail, which onCreate has already filled.
        mRadioServer = new RadioServer(mContext);
        mPrefenceUitl = SharePrefenceUitl.getInstance(mContext);
        showLiveView();
        setFontStyle(FontHelper.getInstance().getTypeface());
        msgLayoutManager = new LinearLayoutManager(mContext);
        msgLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Together with the scroll in populateMsgItem, this keeps the newest message in view at
        // the bottom of the list.
        msgLayoutManager.setStackFromEnd(true);
        mMsgAdapter = new RadioMsgAdapter(mContext);
        //消息显示
        mMsgListView.setLayoutManager(msgLayoutManager);
        mMsgListView.setAdapter(mMsgAdapter);
        //用户显示
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListenerRecyclerView.setLayoutManager(manager);
        mListenersAdapter = new ListenersAdapter(mContext);
        mListenerRecyclerView.setAdapter(mListenersAdapter);
        // Every control below shares onClick, which tells them apart by view id. The input and
        // gift views report through their own listener interfaces instead.
        radioLiveHostLayout.setOnClickListener(this);
        mGiftCountTextView.setOnClickListener(this);
        radioLiveConnectMic.setOnClickListener(this);
        radioLiveConnectMicClose.setOnClickListener(this);
        mRadioLiveShareBtn.setOnClickListener(this);
        mRadioLiveHeadSendGift.setOnClickListener(this);
        mRadioLiveSwitchCamera.setOnClickListener(this);
        mRadioLiveInput.setOnClickListener(this);
        mRadioLiveInputView.setOnInputViewSbumitListener(this);
        mRadioLiveGiftChoiceView.setOnGiftViewCloseListener(this);
        mRadioLiveGiftChoiceView.setOnSendGiftListener(this);
        mRadioLiveLikeBtn.setOnClickListener(this);
    }

    private void setFontStyle(Typeface typeface) {

    }

    /**
     * Loads the host avatar, takes the rounding params already set on the view, adds a white
     * border 2 wide and writes the changed params back through setRoundingParams.
     */
    private void showLiveView() {
        mHeadImageView.setImageURI(Uri.parse(mRadioDetail.getHostAvatar()));
        RoundingParams roundingParams = mHeadImageView.getHierarchy().getRoundingParams();
        roundingParams.setBorder(getResources().getColor(R.color.white), (float) 2);
        mHeadImageView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Passes the room id as a String extra under "roomid", even though it is held here as an int.
     */
    private void showGiftBoard() {
        Intent intent = new Intent(getContext(), RadioLiveGiftBoardActivity.class);
        intent.putExtra("roomid", String.valueOf(roomId));
        startActivity(intent);
    }

    /**
     * Posts the room id and refreshes the header on success. Runs once from onViewCreated and
     * again from handler after a gift is sent.
     */
    public void loadRoomMembers() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        mRadioServer.loadRoomMembers(params, new QJNetUICallback<QjResult<RadioListener>>(mContext) {
            @Override
            public void onSuccess(QjResult<RadioListener> result, String url) {
                super.onSuccess(result, url);
                RadioListener listeners = result.getResults();
                if (listeners != null) {
                    // A null result keeps the previous mListeners, so the header is redrawn with
                    // the older data rather than cleared.
                    mListeners = listeners;
                }
                // The view may have been destroyed while the request was running. In that case
                // reset has nulled this field, and the header update is skipped.
                if (mGiftCountTextView == null) {
                    return;
                }
                populateRoomHeader();
            }

            @Override
            public void onError(Exception e, QjResult<RadioListener> result) {
                super.onError(e, result);
            }
        });
    }

    private void populateRoomHeader() {
        // The view count is parsed from a String; a value that is not an integer makes
        // Integer.valueOf throw NumberFormatException.
        listenerCnt = Integer.valueOf(mListeners.getViewCnt());
        if (mListeners.getListeners() != null) {
            mListenersAdapter.setData(mListeners.getListeners());
        }
        showListenerCnt();
        mGiftCountTextView.setText(mListeners.getGiftCnt());
    }

    /**
     * Fills the radio_live_head_name format with the host nickname and listenerCnt, in that order.
     */
    private void showListenerCnt() {
        String res = getResources().getString(R.string.radio_live_head_name);
        String string = String.format(res, mRadioDetail.getHostNickname(), listenerCnt);
        mListenerCntTxt.setText(string);
    }

    /**
     * Takes the four fields of an incoming room message and renders it the same way as a message
     * sent from here.
     */
    public void showMsg(XTaldelorMessage message) {
        String msgCode = message.getMsgCode();
        String nickname = message.getSenderNickname();
        String avatar = message.getSenderAvatar();
        String content = message.getContent();
        populateMsgItem(msgCode, nickname, avatar, content);
    }

    private void populateMsgItem(String msgCode, String nickname, String avatar, String content) {
        RadioMsgEntity msgEntity = new RadioMsgEntity();
        msgEntity.setMsgCode(msgCode);
        msgEntity.setNikeName(nickname);
        msgEntity.setAvatar(avatar);
        msgEntity.setContent(content);
        mMsgAdapter.setData(msgEntity);
        if (mMsgListView != null) {
            // Smooth-scrolls to the last index, getItemCount() minus 1; with 5 items it scrolls to
            // position 4. The list is null-checked because messages can arrive after the view is
            // reset, though the adapter still receives the item either way.
            mMsgListView.getLayoutManager().smoothScrollToPosition(mMsgListView, null, mMsgAdapter.getItemCount() - 1);
        }
    }

    @InjectView(R.id.radio_live_host_layout)
    ViewGroup radioLiveHostLayout;
    private ListenersAdapter mListenersAdapter;


    /**
     * 根据角色 显示隐藏按钮
     *
     * @param role
     */
    public void showActionButtons(String role) {
        // Host: connect-mic shown, no send-gift. VideoMember: disconnect, camera switch and
        // send-gift shown. NormalMember: no mic buttons and no camera switch. Input, share and
        // like are visible in all three roles, and any other role string leaves every visibility
        // unchanged.
        if ("Host".equals(role)) {
            radioLiveConnectMic.setVisibility(View.VISIBLE);
            radioLiveConnectMicClose.setVisibility(View.GONE);
            mRadioLiveInput.setVisibility(View.VISIBLE);
            mRadioLiveSwitchCamera.setVisibility(View.VISIBLE);
            mRadioLiveHeadSendGift.setVisibility(View.GONE);
            mRadioLiveShareBtn.setVisibility(View.VISIBLE);
            mRadioLiveLikeBtn.setVisibility(View.VISIBLE);
        } else if ("VideoMember".equals(role)) {
            radioLiveConnectMic.setVisibility(View.GONE);
            radioLiveConnectMicClose.setVisibility(View.VISIBLE);
            mRadioLiveInput.setVisibility(View.VISIBLE);
            mRadioLiveSwitchCamera.setVisibility(View.VISIBLE);
            mRadioLiveHeadSendGift.setVisibility(View.VISIBLE);
            mRadioLiveShareBtn.setVisibility(View.VISIBLE);
            mRadioLiveLikeBtn.setVisibility(View.VISIBLE);
        } else if ("NormalMember".equals(role)) {
            radioLiveConnectMic.setVisibility(View.GONE);
            radioLiveConnectMicClose.setVisibility(View.GONE);
            mRadioLiveInput.setVisibility(View.VISIBLE);
            mRadioLiveSwitchCamera.setVisibility(View.GONE);
            mRadioLiveHeadSendGift.setVisibility(View.VISIBLE);
            mRadioLiveShareBtn.setVisibility(View.VISIBLE);
            mRadioLiveLikeBtn.setVisibility(View.VISIBLE);
        }
    }

    public void getGifts() {
        // Sends an empty parameter map and copies the results into a new list, so the picker
        // always receives a non-null list, which is empty when the server returns none.
        String url = SystemConfig.BASEURL + "/multimedia/loadAllGifts";
        Map<String, Object> map = new HashMap<>();
        Net.with(this).fetch(url, map, new TypeToken<QjResult<List<RadioLiveGift>>>() {
        }, new QJNetUICallback<QjResult<List<RadioLiveGift>>>(mContext) {
            @Override
            public void onSuccess(QjResult<List<RadioLiveGift>> result) {
                super.onSuccess(result);
                List<RadioLiveGift> liveGifts = new ArrayList<>();
                if (result.getResults() != null) {
                    liveGifts.addAll(result.getResults());
                }
                mRadioLiveGiftChoiceView.setData(liveGifts);
            }

            @Override
            public void onError(Exception e, QjResult<List<RadioLiveGift>> result) {
                super.onError(e, result);
            }
        });
    }

    /**
     * 发送 聊天消息
     *
     * @param content
     */
    private void sendChatMsg(String content) {
        // Chat text goes out as code "10000" with a single content value, so recId stays empty.
        sendMsgToRoom("10000", null, content);
    }

    private void sendGiftMsg(String giftName, String giftIcon, int giftCount) {
        // All values are Strings, so the count is converted; a count of 3 is sent as "3". The
        // content line names only the gift, whatever the count.
        Map<String, String> params = new HashMap<>();
        params.put("gift_name", giftName);
        params.put("gift_icon", giftIcon);
        params.put("gift_count", String.valueOf(giftCount));
        sendMsgToRoom("10036", params, "送了一个" + giftName);
    }

    public void sendMsgToRoom(String msgCode, Map<String, String> params, String... content) {
        // Example: with no content values, content and recId both stay empty. One value sets
        // content, and two set content and recId. With three or more, neither branch runs and both
        // stay empty.
        int length = content.length;
        RoomMessage message = new RoomMessage();
        message.setContent("");
        message.setRecId("");
        if (length == 1) {
            message.setContent(content[0]);
        } else if (length == 2) {
            message.setContent(content[0]);
            // The second value is the receiver id; showMicConnectWindow uses it to send the chosen
            // member's user id.
            message.setRecId(content[1]);
        }
        message.setSenderId(userId);
        message.setMsgCatg("room");
        message.setCreatedDate("");
        message.setType("text");
        message.setMsgCode(msgCode);
        //游客 使用游客头像和昵称
        if (isTourist()) {
            message.setSenderAvatar("http://avatars.example/guest.jpg");
            message.setSenderNickname("游客");
        } else {
            message.setSenderAvatar(QJAccountUtil.getAccount().getAvatar());
            message.setSenderNickname(QJAccountUtil.getAccount().getNickname());
        }
        if (params != null) {
            message.setParams(params);
        }
        // Gson serializes the whole RoomMessage, including params when they are set. It is sent to
        // the room id as a String, with userId as the sender.
        String msg = new Gson().toJson(message);
        RongMessageSend.getInstance().sendRoomMsg(userId, String.valueOf(roomId), msg);
        // Every code except "10039" is echoed into the local list right after sending, so the
        // sender sees their own message. Like messages are sent without being echoed.
        if (!"10039".equals(msgCode)) {
            populateMsgItem(message.getMsgCode(), message.getSenderNickname(), message.getSenderAvatar(), message.getContent());
        }
    }

    private boolean isTourist() {
        // A tourist is an account whose user id is "0".
        Log.d(TAG, "" + "0".equals(QJAccountUtil.getAccount().getUserid()));
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }

    /**
     * Records a "gift" analytics event with the gift name, then plays the gift animation locally
     * as sent by this user.
     */
    private void giveGift(RadioLiveGift storeGift) {
        Map<String, String> mobMap = new HashMap<>();
        mobMap.put("name", storeGift.getName());
        MobclickAgent.onEvent(mContext, "gift", mobMap);
        sendGift(storeGift, true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_live_gift_count:
                showGiftBoard();
                break;
            case R.id.radio_live_connect_mic:
                //发起 连麦
                if (userId.equals(RadioManager.getInstance().getRadioDetail().getHostId())){
                    showMicConnectWindow(v);
                }
                break;
            case R.id.radio_live_connect_mic_close:
                //断开连麦
                RadioManager.getInstance().changeAuthandRole(false, 170L, "NormalMember");
                showActionButtons("NormalMember");
                sendMsgToRoom("10000", null, "我断开了连麦");
                break;
            case R.id.radio_live_input:
                //弹出 聊天输入框
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden and hides it when it is
                // shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.radio_live_switch_camera:
                //切换摄像头
                RadioManager.getInstance().toggleSwitchCamera();
                break;
            case R.id.radio_live_head_send_gift:
                //弹出礼物显示界面
                showOrHideGiftView(true);
                break;
            case R.id.radio_live_share_btn:
                //分享
                String shareUrl = mRadioDetail.getShareUrl() + roomId;
                String shareTitle = mRadioDetail.getShareTitle();
                String shareContent = mRadioDetail.getShareContent();
                UMengHelper.MediaInfo mediaInfo = new UMengHelper.MediaInfo();
                mediaInfo.setMediaType(UMengHelper.MEDIA_TYPE.IMAGE);
                mediaInfo.setUrl(mRadioDetail.getHostAvatar());
                UMengHelper.openSharePanel(mActivity, shareTitle, shareContent, shareUrl, mediaInfo, null);
                break;
            case R.id.radio_live_like_btn:
                //喜欢
                canSendLikeMsg = true;
                popupHeart();
                break;
            case R.id.radio_live_host_layout:
                showFollowWindow(v);
                break;
        }
    }

    public void sendLikeMsg() {
        // Called on every tick, and does nothing unless a tap set the flag. Clearing the flag at
        // the end gives at most one like message per tick.
        if (canSendLikeMsg) {
            sendMsgToRoom("10039", null, "");
            if (!isLikePressed) {
                // The chat line goes out only on the first like this fragment sends, and is echoed
                // locally because its code is "10000".
                sendChatMsg("我点亮了爱心");
                isLikePressed = true;
            }
            canSendLikeMsg = false;
        }
    }

    /**
     * Builds a popup with the host's details. When the viewer is the host, the divider and follow
     * button are hidden.
     */
    private void showFollowWindow(View view) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_host_follow_layout, null);
        SimpleDraweeView hostAvatar = (SimpleDraweeView) popupView.findViewById(R.id.radio_live_host_avatar);
        TextView hostName = (TextView) popupView.findViewById(R.id.radio_live_host_name);
        TextView hostLocation = (TextView) popupView.findViewById(R.id.radio_live_host_location);
        TextView hostTitle = (TextView) popupView.findViewById(R.id.radio_live_host_title);
        TextView hostFollow = (TextView) popupView.findViewById(R.id.radio_live_host_follow);
        TextView hostFans = (TextView) popupView.findViewById(R.id.radio_live_host_fans);
        View line = popupView.findViewById(R.id.radio_live_host_line);
        final Button hostFollowBtn = (Button) popupView.findViewById(R.id.radio_list_follow_btn);
        String isHost = mRadioDetail.getIsHost();
        if ("1".equals(isHost)) {
            line.setVisibility(View.GONE);
            hostFollowBtn.setVisibility(View.GONE);
        }
        hostAvatar.setImageURI(Uri.parse(mRadioDetail.getHostAvatar()));
        hostName.setText(mRadioDetail.getHostNickname());
        hostLocation.setText(mRadioDetail.getLocation());
        hostTitle.setText(mRadioDetail.getTitle());
        hostFollow.setText("关注：" + mRadioDetail.getFollowCnt());
        hostFans.setText("粉丝：" + mRadioDetail.getFriendCnt());
        if ("1".equals(followType)) {
            hostFollowBtn.setText("关注");
        } else {
            hostFollowBtn.setText("取消关注");
        }
        hostFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in get a toast and the login screen, and no follow call
                // is made.
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    LoadingDialog.getInstance(mContext).show();
                    // followType says which action to request. On success the code flips it and
                    // swaps the button label, so the next press requests the opposite action.
                    CommonUtils.followCounselor(mContext, QJAccountUtil.getAccount().getUserid(), mRadioDetail.getHostId(), followType, new CommonUtils.LoadListerner() {
                        @Override
                        public void loadSuccess() {
                            if ("1".equals(followType)) {
                                ToastUtil.showToast(mContext, "关注成功！");
                                hostFollowBtn.setText("取消关注");
                                followType = "0";
                            } else {
                                ToastUtil.showToast(mContext, "已取消关注！");
                                hostFollowBtn.setText("关注");
                                followType = "1";
                            }
                            LoadingDialog.getInstance(mContext).dismiss();
                        }
                    });
                }
            }
        });
        // The popup is focusable, and a background drawable is set so that touches outside it can
        // dismiss it. It opens 100 pixels below the anchor view.
        PopupWindow mPopupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(view, 0, 100);
    }

    private void showMicConnectWindow(View view) {
        // Opens the member list as a dialog and picks a member to invite onto the mic.
        final RadioLiveMemberView radioLiveMemberView = RadioLiveMemberView.newInstance(mContext, roomId);
        radioLiveMemberView.showDialog(getFragmentManager());
        radioLiveMemberView.setOnclickListener(new RadioMemberAdapter.OnclickListener() {
            @Override
            public void onClick(RadioListener.ListenersEntity mListener) {
                // Invites only while fewer than 3 video ids are held. At 3 or more the tap does
                // nothing and the dialog stays open; otherwise code "10042" goes out with the
                // member's user id as recId.
                if (RadioManager.getInstance().getVideo_ids().size() < 3) {
                    sendMsgToRoom("10042", null, "请求连麦[" + mListener.getNickname() + "]...", mListener.getUserid());
                    radioLiveMemberView.dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Shows the same host popup as showFollowWindow, but does not hide the follow button or
     * divider when the viewer is the host.
     */
    public void showMicConnectReqWindow(View view) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.radio_live_host_follow_layout, null);
        SimpleDraweeView hostAvatar = (SimpleDraweeView) popupView.findViewById(R.id.radio_live_host_avatar);
        TextView hostName = (TextView) popupView.findViewById(R.id.radio_live_host_name);
        TextView hostLocation = (TextView) popupView.findViewById(R.id.radio_live_host_location);
        TextView hostTitle = (TextView) popupView.findViewById(R.id.radio_live_host_title);
        TextView hostFollow = (TextView) popupView.findViewById(R.id.radio_live_host_follow);
        TextView hostFans = (TextView) popupView.findViewById(R.id.radio_live_host_fans);
        final Button hostFollowBtn = (Button) popupView.findViewById(R.id.radio_list_follow_btn);
        hostAvatar.setImageURI(Uri.parse(mRadioDetail.getHostAvatar()));
        hostName.setText(mRadioDetail.getHostNickname());
        hostLocation.setText(mRadioDetail.getLocation());
        hostTitle.setText(mRadioDetail.getTitle());
        hostFollow.setText("关注：" + mRadioDetail.getFollowCnt());
        hostFans.setText("粉丝：" + mRadioDetail.getFriendCnt());
        if ("1".equals(followType)) {
            hostFollowBtn.setText("关注");
        } else {
            hostFollowBtn.setText("取消关注");
        }
        hostFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(mContext, "请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    LoadingDialog.getInstance(mContext).show();
                    // Uses the same follow toggle as showFollowWindow, and shares followType with
                    // it, so both popups stay in step.
                    CommonUtils.followCounselor(mContext, QJAccountUtil.getAccount().getUserid(), mRadioDetail.getHostId(), followType, new CommonUtils.LoadListerner() {
                        @Override
                        public void loadSuccess() {
                            if ("1".equals(followType)) {
                                ToastUtil.showToast(mContext, "关注成功！");
                                hostFollowBtn.setText("取消关注");
                                followType = "0";
                            } else {
                                ToastUtil.showToast(mContext, "已取消关注！");
                                hostFollowBtn.setText("关注");
                                followType = "1";
                            }

                            LoadingDialog.getInstance(mContext).dismiss();
                        }
                    });
                }
            }
        });
        PopupWindow mPopupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(view, 0, 100);
    }

    @InjectView(R.id.radio_live_heart_layout)
    HeartLayout mHeartLayout;
    @InjectView(R.id.radio_live_question_view)
    RadioLiveQuestionView mQuestionView;

    /**
     * Adds one floating heart. The like message itself is sent later, from the timer tick.
     */
    public void popupHeart() {
        mHeartLayout.addFavor();
    }

    @Override
    public void onHostViewItemClick(RadioDetail.Host host) {
        // The check covers calls that arrive after onDetach has cleared mListener.
        if (mListener != null) {
            mListener.onHostViewItemClick(host);
        }
    }

    @Override
    public void onSubmitQuestion(String text) {
        // Only hides the keyboard, using the input view's window token.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRadioLiveInputView.getWindowToken(), 0);
    }

    @Override
    public void onSubmitMsg(String msg, boolean isDanmu) {
        // Danmaku is shown locally in the question view and sent as code "10040", which is also
        // echoed into the chat list. Plain text goes out through sendChatMsg.
        if (isDanmu) {
            String avatar = QJAccountUtil.getAccount().getAvatar();
            String nickname = QJAccountUtil.getAccount().getNickname();
            showDanmuMsg(nickname, avatar, msg);
            //发送弹幕消息
            sendMsgToRoom("10040", null, msg);
        } else {
            sendChatMsg(msg);
        }
    }

    /**
     * Wraps the sender and text in a Question, so danmaku is displayed by mQuestionView rather
     * than by mRadioLiveDanmakuView.
     */
    private void showQuestion(String nickname, String avatar, String msg) {
        Question question = new Question();
        question.setAvatar(avatar);
        question.setContent(msg);
        question.setNickname(nickname);
        mQuestionView.sendDanmaku(question);
    }

    public void showDanmuMsg(String nickname, String avatar, String msg) {
        showQuestion(nickname, avatar, msg);
    }

    @Override
    public void onGiftViewClose() {
        showOrHideGiftView(false);
    }

    @Override
    public void onGiftSend(RadioLiveGift radioLiveGift) {
        // Fills in the sender fields from the account and plays the animation. It then broadcasts
        // the gift message, reports the gift to the server, and asks the next tick, up to two
        // seconds later, to reload members so the counts update.
        if (radioLiveGift != null) {
            radioLiveGift.setSenderName(QJAccountUtil.getAccount().getNickname());
            radioLiveGift.setSenderAvartar(QJAccountUtil.getAccount().getAvatar());
            radioLiveGift.setContent("送了一个" + radioLiveGift.getName());
            giveGift(radioLiveGift);
            String giftId = radioLiveGift.getId();
            String giftName = radioLiveGift.getName();
            String giftIcon = radioLiveGift.getImage();
            int giftCount = radioLiveGift.getCount();
            sendGiftMsg(giftName, giftIcon, giftCount);
            mRadioServer.sendGift(userId, String.valueOf(roomId), giftId);
            //送礼物后 刷新房间人员
            canRefreshMembers = true;
        }
    }

    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object obj) {
        // Only score updates are handled. obj is cast to a String map without a check, and the
        // picker is null-checked because the update can arrive after the view is reset.
        if (QJUpdateListenerManager.NotifyType.TYPE_SCORE_UPDATED.equals(type)) {
            Map<String, String> data = (Map<String, String>) obj;
            String score = data.get("score");
            String balance = data.get("balance");
            if (mRadioLiveGiftChoiceView != null) {
                mRadioLiveGiftChoiceView.setScore(score);
            }
            Log.d(TAG, "ScoreUpdate[score:" + score + ", balance" + balance + "]");
        }
    }

    public void sendGift(RadioLiveGift gift, boolean isSelf) {
        mRadioLiveGiftView.sendGift(gift, isSelf);
    }

    public void sendDanmaku(RadioMsgEntity msgEntity) {
        mRadioLiveDanmakuView.sendDanmaku(msgEntity);
    }

    /**
     * Adds a delta rather than setting a total: 10 listeners plus 2 gives 12, and a negative count
     * lowers it.
     */
    public void updateListenerCount(int count) {
        listenerCnt += count;
        showListenerCnt();
    }

    public void showOrHideInputView(boolean flag) {
        // The input view and the control bar replace each other. The bar uses INVISIBLE, so it
        // keeps its space in the layout.
        mRadioLiveInputView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mRadioLiveControlLayout.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
    }

    public void showOrHideGiftView(boolean flag) {
        // The gift picker hides both the control bar and the chat list, then reports the change to
        // the activity. mListener must still be attached when this runs.
        mRadioLiveGiftChoiceView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mRadioLiveControlLayout.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        mMsgListView.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
        mListener.onGiftBarShow(flag);
    }

    /**
     * One timer per fragment instance, with a single task at a time; startLiveTimer replaces the
     * task and keeps the timer.
     */
    private final Timer timer = new Timer();
    private LiveTimeTask task = null;

    /**
     * Cancels any previous task, then schedules with the delay equal to the period. For 2000 the
     * ticks fall at 2 s, 4 s, 6 s and so on.
     */
    private void startLiveTimer(int millisecond) {
        if (task != null) {
            task.cancel();
        }
        task = new LiveTimeTask();
        timer.schedule(task, millisecond, millisecond);
    }

    class LiveTimeTask extends TimerTask {
        @Override
        public void run() {
            // run executes on the Timer's own thread, so it only posts message 1 and leaves the UI
            // work to handler.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Set by onGiftSend and cleared by handler once the reload has been started.
     */
    public boolean canRefreshMembers = false;

    // Timer tick on the main thread: refresh members after a gift, send pending likes
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so every message counts as a tick. The flag is cleared once
            // the request has been sent, so a second gift before the reply arrives triggers
            // another reload.
            super.handleMessage(msg);
            if (canRefreshMembers) {
                loadRoomMembers();
                canRefreshMembers = false;
            }
            sendLikeMsg();
        }
    };
}
