/*
 * Runs the overlay panel of a live radio room: the hosts, pinned and paged question lists,
 * danmaku, the gift picker, and the broadcaster's mic and camera controls. The owning activity
 * creates it through newInstance with the room detail, room id and user id, and must implement
 * OnFragmentInteractionListener to receive host clicks and close. After ButterKnife binds the
 * views, onViewCreated runs init, which picks broadcaster or listener controls, installs adapters
 * and listeners, and starts the question and gift requests over Net. Child views report input,
 * gift and host events back through the interfaces this class implements. Login and recharge
 * notifications from QJUpdateListenerManager, registered from onCreate to onDestroy, reload the
 * gift list and balance.
 */
package me.melmedex.mobi.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.charge.ui.ChargeYueActivity;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.radio.adapter.QuestionAdapter;
import me.melmedex.mobi.radio.adapter.TopQuestionAdapter;
import me.melmedex.mobi.radio.entity.Question;
import me.melmedex.mobi.radio.entity.RadioDetail;
import me.melmedex.mobi.radio.entity.RadioLiveGift;
import me.melmedex.mobi.radio.entity.RadioMsgEntity;
import me.melmedex.mobi.radio.view.RadioLiveDamakuView;
import me.melmedex.mobi.radio.view.RadioLiveGiftChoiceView;
import me.melmedex.mobi.radio.view.RadioLiveGiftView;
import me.melmedex.mobi.radio.view.RadioLiveHostView;
import me.melmedex.mobi.radio.view.RadioLiveInputView;
import me.melmedex.mobi.rongim.RongMessageSend;
import me.melmedex.mobi.utils.ConfirmDialog;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJMessageUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 演出中右滑界面的Fragment
 */
public class RadioLiveSilideRightFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioLiveInputView.OnInputViewSbumitListener, RadioLiveHostView.OnHostViewItemClickListener,
        RadioLiveGiftChoiceView.OnGiftViewCloseListener, RadioLiveGiftChoiceView.OnSendGiftListener, QJUpdateListenerManager.IUpdateListener {
    /**
     * Used as the page name for the analytics page start and end calls and as the log tag.
     */
    private String TAG = RadioLiveSilideRightFragment.class.getSimpleName();

    /**
     * Bundle keys shared by newInstance and onCreate. param1 carries the serialized RadioDetail,
     * param2 the room id, and param3 the user id.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Read without a null check in showLiveView, so the fragment must be built through newInstance
     * with a non-null detail.
     */
    private RadioDetail mRadioDetail;
    private int roomId;
    /**
     * Starts as the argument value and is replaced in onUpdate after login or recharge. Room
     * messages and gift requests send this value, while question requests read the id from
     * QJAccountUtil instead.
     */
    private String userId;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * The annotated fields are package-private so the generated injector can assign them. They
     * hold views only between onCreateView and onDestroyView.
     */
    @InjectView(R.id.radio_live_top_question_list)
    ListView mRadioLiveTopQuestionList;
    @InjectView(R.id.radio_live_host_view)
    RadioLiveHostView mRadioLiveHostView;
    @InjectView(R.id.radio_live_gift_choice_view)
    RadioLiveGiftChoiceView mRadioLiveGiftChoiceView;
    @InjectView(R.id.radio_live_question_list)
    ListView mRadioLiveQuestionList;
    @InjectView(R.id.live_question_refresh_layout)
    RentaTraRefreshLayout mLiveQuestionRefreshLayout;
    @InjectView(R.id.radio_live_head_send_gift)
    ImageView mRadioLiveHeadSendGift;
    @InjectView(R.id.radio_live_switch_camera)
    ImageView mRadioLiveSwitchCamera;
    @InjectView(R.id.radio_live_mic_control)
    CheckBox mRadioLiveMicControl;
    @InjectView(R.id.radio_camera_control)
    CheckBox mRadioCameraControl;
    @InjectView(R.id.radio_live_input)
    ImageView mRadioLiveInput;
    @InjectView(R.id.radio_live_control_layout)
    LinearLayout mRadioLiveControlLayout;
    @InjectView(R.id.radio_live_bottom_layout)
    LinearLayout mRadioLiveBottomLayout;
    @InjectView(R.id.radio_live_danmaku_view)
    RadioLiveDamakuView mRadioLiveDanmakuView;
    @InjectView(R.id.radio_live_gift_view)
    RadioLiveGiftView mRadioLiveGiftView;
    @InjectView(R.id.radio_live_input_view)
    RadioLiveInputView mRadioLiveInputView;
    @InjectView(R.id.main_frame_layout)
    PercentRelativeLayout mMainFrameLayout;
    private Context mContext;
    private Activity mActivity;
    private SharePrefenceUitl mPrefenceUitl;
    private TopQuestionAdapter topQuestionAdapter;
    private QuestionAdapter questionAdapter;

    /**
     * Set from outside through setCanRefreshQuestions and consumed by tryToRefreshQuestions, so
     * each time it is set, at most one reload follows.
     */
    private boolean canRefreshQuestions = false;


    /**
     * The system recreates fragments through this no-argument constructor, so all inputs must
     * travel in the arguments bundle.
     */
    public RadioLiveSilideRightFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Failing at attach time surfaces a host that lacks the interface immediately, rather than
        // at the first host click or close.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (RadioLiveSilideRightFragment.OnFragmentInteractionListener) context;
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
        // Without arguments, the detail stays null and showLiveView will throw when init runs.
        if (getArguments() != null) {
            mRadioDetail = (RadioDetail) getArguments().getSerializable(ARG_PARAM1);
            roomId = getArguments().getInt(ARG_PARAM2);
            userId = getArguments().getString(ARG_PARAM3);
        }

        // Paired with removeListener in onDestroy, so onUpdate can be called at any point in that
        // span.
        QJUpdateListenerManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_radio_live_silide_right, container, false);
        // Binding has to come before init, which runs next from onViewCreated and dereferences the
        // bound fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired through the same TAG, so each visible period is timed as
        // one page view.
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
        // Nulls every bound field; anything that touches the views after this point sees null.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QJUpdateListenerManager.getInstance().removeListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param radioDetail Parameter 1.
     * @return A new instance of fragment RadioLiveSilideRightFragment.
     */
    public static RadioLiveSilideRightFragment newInstance(RadioDetail radioDetail, int roomId, String userId) {
        RadioLiveSilideRightFragment fragment = new RadioLiveSilideRightFragment();
        // Storing the inputs as arguments lets them survive the system recreating the fragment,
        // which plain fields would not.
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, radioDetail);
        args.putInt(ARG_PARAM2, roomId);
        args.putString(ARG_PARAM3, userId);
        fragment.setArguments(args);
        return fragment;
    }


    private void init() {
        // Preferences must be ready before any gift can be sent, because the gift success callback
        // writes score and balance into mPrefenceUitl.
        mPrefenceUitl = SharePrefenceUitl.getInstance(mContext);

        showLiveView();

        setFontStyle(FontHelper.getInstance().getTypeface());

        // 设置监听器
        mRadioLiveHeadSendGift.setOnClickListener(this);
        mRadioLiveSwitchCamera.setOnClickListener(this);
        mRadioLiveMicControl.setOnCheckedChangeListener(this);
        mRadioCameraControl.setOnCheckedChangeListener(this);
        mRadioLiveInput.setOnClickListener(this);
        // From here on, the input view, host view and gift picker call back into this fragment
        // through the interfaces it implements.
        mRadioLiveInputView.setOnInputViewSbumitListener(this);
        mRadioLiveHostView.setOnHostViewItemClickListener(this);
        mRadioLiveGiftChoiceView.setOnGiftViewCloseListener(this);
        mRadioLiveGiftChoiceView.setOnSendGiftListener(this);
    }

    private void setFontStyle(Typeface typeface) {
    }

    private void showLiveView() {
        mRadioDetail.getListenerCnt();
        // 如果是主播的话
        if ("1".equalsIgnoreCase(mRadioDetail.getIsBroadcaster())) {
            // For a broadcaster (isBroadcaster equal to "1", ignoring case), the mic, camera and
            // camera-switch controls are shown and the gift button is hidden. Any other value,
            // including null, gives the listener layout, which is the reverse.
            mRadioLiveHeadSendGift.setVisibility(View.GONE);
            mRadioLiveMicControl.setVisibility(View.VISIBLE);
            mRadioLiveSwitchCamera.setVisibility(View.VISIBLE);
            mRadioCameraControl.setVisibility(View.VISIBLE);
        } else {
            mRadioLiveHeadSendGift.setVisibility(View.VISIBLE);
            mRadioLiveMicControl.setVisibility(View.GONE);
            mRadioLiveSwitchCamera.setVisibility(View.GONE);
            mRadioCameraControl.setVisibility(View.GONE);
        }

        // 初始化控件数据

        mRadioLiveGiftChoiceView.setVisibility(View.GONE);

        // 赋值主持人
        mRadioLiveHostView.setData(mRadioDetail.getBroadcasters());

        // 初始化置顶问题的listview
        topQuestionAdapter = new TopQuestionAdapter(mContext);
        // Both adapters start empty; the requests started at the end of this method fill them.
        mRadioLiveTopQuestionList.setAdapter(topQuestionAdapter);

        // 初始化问题listview
        questionAdapter = new QuestionAdapter(mContext);
        mRadioLiveQuestionList.setAdapter(questionAdapter);

        // Pull-to-refresh resets to page 1 and replaces the list. Load-more first increments
        // questionPage and then appends; loadQuestions rolls that increment back if the request
        // fails.
        mLiveQuestionRefreshLayout.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                questionPage++;
                loadQuestions(false);

            }

            @Override
            public void onRefresh() {
                questionPage = 1;
                loadQuestions(true);
            }
        });
        mLiveQuestionRefreshLayout.startRefresh();
        // Stops the enclosing parent from intercepting touches, so drags on the question list
        // reach the list instead of the container.
        mLiveQuestionRefreshLayout.getParent().requestDisallowInterceptTouchEvent(true);
        loadTopQuestions();
        getGifts();
    }


    private void loadTopQuestions() {
        // The whole pinned list is replaced on each success. If results are null, the list ends up
        // empty.
        String url = SystemConfig.BASEURL + "/multimedia/loadLiveQuestionsTop3";
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(mContext));
        params.put("roomid", String.valueOf(roomId));
        Net.with(mContext).fetch(url, params, new TypeToken<QjResult<List<Question>>>() {
        }, new QJNetUICallback<QjResult<List<Question>>>(mContext) {
            @Override
            public void onSuccess(QjResult<List<Question>> result) {
                topQuestionAdapter.clearData();
                if (result.getResults() != null) {
                    topQuestionAdapter.addData(result.getResults());
                }
                topQuestionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * One-based page number sent to loadLiveQuestions. It is changed by onLoad, onRefresh and
     * tryToRefreshQuestions, and decremented after a failed load-more.
     */
    int questionPage = 1;

    /**
     * With isRefresh true, a successful response replaces the list; otherwise it appends. For
     * example, load-more on page 2 sets page 3; if that request fails, the page returns to 2, so
     * the next load-more asks for 3 again.
     */
    private void loadQuestions(final boolean isRefresh) {
        String url = SystemConfig.BASEURL + "/multimedia/loadLiveQuestions";
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(mContext));
        params.put("roomid", String.valueOf(roomId));
        params.put("page", questionPage);
        Net.with(mContext).fetch(url, params, new TypeToken<QjResult<List<Question>>>() {
        }, new QJNetUICallback<QjResult<List<Question>>>(mContext) {
            @Override
            public void onSuccess(QjResult<List<Question>> result) {
                // An empty page leaves the adapter unchanged, so a refresh that returns nothing
                // keeps the old entries. Both the refresh and loading indicators are stopped on
                // success and on error.
                if (!isResultEmpty(result)) {
                    if (isRefresh) {
                        questionAdapter.clearData();
                    }
                    questionAdapter.addData(result.getResults());
                    questionAdapter.notifyDataSetChanged();
                }
                mLiveQuestionRefreshLayout.finishRefresh();
                mLiveQuestionRefreshLayout.finishLoading();
            }

            @Override
            public void onError(Exception e, QjResult<List<Question>> result) {
                super.onError(e, result);
                // Only a load-more advanced the page before the request, so only that case is
                // undone; a refresh already set page 1.
                if (!isRefresh) {
                    questionPage--;
                }
                mLiveQuestionRefreshLayout.finishRefresh();
                mLiveQuestionRefreshLayout.finishLoading();
            }
        });
    }

    private void submitQuestion(String content) {
        // A user who is not logged in gets a toast and the login screen, and nothing is sent.
        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(mContext, "请先登录");
            IntentHelper.getInstance(mContext).gotoActivity(LoginActivity.class);
        } else {
            String url = SystemConfig.BASEURL + "/multimedia/submitLiveQuestion";
            Map<String, Object> params = new HashMap<>();
            params.put("userid", QJAccountUtil.getUserId(mContext));
            params.put("roomid", roomId);
            params.put("content", content);
            Net.with(mContext).fetch(url, params, new TypeToken<QjResult<Question>>() {
            }, new QJNetUICallback<QjResult<Question>>(mContext) {
                @Override
                public void onSuccess(QjResult<Question> result) {
                    super.onSuccess(result);
                    Question question = result.getResults();
                    // The posted question is inserted at the top of the local list instead of
                    // reloading, so the page counter is unaffected.
                    questionAdapter.addDataToFirst(question);
                    questionAdapter.notifyDataSetChanged();

                    ToastUtil.showToast(mContext, "问题发布成功！");
                }

                @Override
                public void onError(Exception e, QjResult<Question> result) {
                    super.onError(e, result);
                    // Shows the server's error text from the result passed to onError.
                    ToastUtil.showToast(mContext, result.errorStr());
                }
            });
        }

    }


    /**
     * 获取追星商店里的所有礼物并显示
     */
    public void getGifts() {
        String url = SystemConfig.BASEURL + "/shop/allGifts";
        final Map<String, Object> map = new HashMap<>();
        // This request is tied to the fragment through Net.with(this), while the others use the
        // context. Results are copied into a fresh list, so a null result shows an empty picker
        // rather than passing null.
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
                // The picker shows the balance cached on the local account, which giveGift and
                // refreshScore keep up to date.
                mRadioLiveGiftChoiceView.setBalance(QJAccountUtil.getAccount().getBalance());
            }

            @Override
            public void onError(Exception e, QjResult<List<RadioLiveGift>> result) {
                super.onError(e, result);
            }
        });
    }


    private void sendMsgToRoom(String content) {

        // Builds a room chat message, serializes it to JSON and sends it to the room id through
        // RongMessageSend. It then shows the same text as local danmaku straight away.
        Message message = new Message();
        message.setContent(content);
        message.setSenderId(userId);
        message.setRecId(String.valueOf(roomId));
        message.setMsgCatg("room");
        message.setCreatedDate("");
        message.setType("text");
        message.setMsgCode("10000");

        // Guests are sent with a fixed avatar and the nickname 游客; signed-in users are sent with
        // their account avatar and nickname.
        if (isTourist()) {
            message.setSenderAvatar("http://assets.example/guest.jpg");
            message.setSenderNickname("游客");
        } else {
            message.setSenderAvatar(QJAccountUtil.getAccount().getAvatar());
            message.setSenderNickname(QJAccountUtil.getAccount().getNickname());
        }

        String str = QJMessageUtil.message2Json(message);
        RongMessageSend.getInstance().sendRoomMsg(userId, String.valueOf(roomId), str);

        RadioMsgEntity msgEntity = new RadioMsgEntity();
        msgEntity.setAvater(message.getSenderAvatar());
        msgEntity.setContent(message.getContent());
        msgEntity.setNikeName(message.getSenderNickname());
        mRadioLiveDanmakuView.sendDanmaku(msgEntity);
    }

    /**
     * 判断是否是游客发布消息
     *
     * @return
     */
    private boolean isTourist() {
        // A guest is an account whose user id is the string "0". getAccount must not return null
        // here.
        Log.d(TAG, "" + "0".equals(QJAccountUtil.getAccount().getUserid()));
        return "0".equals(QJAccountUtil.getAccount().getUserid());
    }


    /**
     * 送礼
     *
     * @param storeGift
     */
    private void giveGift(final RadioLiveGift storeGift) {


        // Records an analytics event named gift with the gift name, then compares the balance with
        // the price. A null or empty balance counts as 0. For example, balance "5" and price "10"
        // opens the recharge prompt, while balance "10" and price "10" sends the gift. Non-numeric
        // strings make Integer.parseInt throw.
        Map<String, String> mobMap = new HashMap<>();
        mobMap.put("name", storeGift.getName());
        MobclickAgent.onEvent(mContext, "gift", mobMap);
        int blance = 0;
        if (QJAccountUtil.getAccount().getBalance() != null && !"".equals(QJAccountUtil.getAccount().getBalance())) {
            blance = Integer.parseInt(QJAccountUtil.getAccount().getBalance());
        }
        int price = Integer.parseInt(storeGift.getBalancePrice());

        if (blance < price) {
            final ConfirmDialog confirmDialog = ConfirmDialog.getInstance(mActivity);
            confirmDialog.show("余额不足,是否充值?", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onOK(ConfirmDialog view, View next) {
                    super.onOK(view, next);
                    Intent intent = new Intent(mContext, ChargeYueActivity.class);
                    // Opens the recharge screen with request code 1. The new balance reaches this
                    // fragment through the recharge notifications in onUpdate, which reload the
                    // gifts and balance.
                    startActivityForResult(intent, 1);
                }

                @Override
                public void onCancel(ConfirmDialog view, View pre) {
                    super.onCancel(view, pre);
                }
            });
        } else {
            LoadingDialog.getInstance(mContext).show("正在赠送礼物...");
            Map<String, Object> map = new HashMap<>();

            // Sends one unit bought from the store, using the userId field rather than the account
            // id.
            map.put("userid", userId);
            map.put("roomId", roomId);
            map.put("giftId", storeGift.getId());
            map.put("num", "1");
            map.put("fromStore", "1");
            map.put("payType", "1");
            String url = SystemConfig.BASEURL + "/multimedia/gift";

            Net.with(mContext).fetch(url, map, new TypeToken<QjResult>() {
            }, new QJNetUICallback<QjResult>(mContext) {
                @Override
                public void onSuccess(QjResult result, String url) {
                    super.onSuccess(result, url);

                    // 记录积分
                    mPrefenceUitl.save("score", result.getScore() + "");
                    // The server's new score and balance are stored in preferences, copied onto
                    // the account by refreshScore, and then shown in the picker.
                    mPrefenceUitl.save("balance", result.getBalance() + "");

                    refreshScore();
                    mRadioLiveGiftChoiceView.setBalance(QJAccountUtil.getAccount().getBalance());
                }

                @Override
                public void onError(Exception e, QjResult result) {
                    super.onError(e, result);
                }
            });
        }
    }


    /**
     * 刷新账可用数据
     */
    private void refreshScore() {
        // Reads back the score and balance strings saved by giveGift. A missing or empty value
        // becomes "00" before it is written onto the account.
        String score = (String) mPrefenceUitl.get("score");
        String balance = (String) mPrefenceUitl.get("balance");
        if (score == null | "".equals(score)) {
            score = "00";
        }
        if (balance == null | "".equals(balance)) {
            balance = "00";
        }
        QJAccountUtil.getAccount().setBalance(balance);
        QJAccountUtil.getAccount().setScore(score);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For the mic checkbox, the checked state opens or closes the microphone through
        // RadioManager and shows a matching toast.
        int id = buttonView.getId();
        switch (id) {
            case R.id.radio_live_mic_control:
                if (isChecked) {
                    RadioManager.getInstance().openMic();
                    ToastUtil.showToast(mContext, "麦克风已打开", Toast.LENGTH_SHORT);
                } else {
                    RadioManager.getInstance().closeMic();
                    ToastUtil.showToast(mContext, "麦克风已关闭", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.radio_camera_control:
                // Any remote video is closed first, then the local camera is toggled. In both
                // branches below, the mic checkbox is clicked, which flips its checked state and
                // so runs the mic case above.
                if (RadioManager.getInstance().isHasRemoteVideo()) {
                    RadioManager.getInstance().closeRemoteVideo();
                }
                RadioManager.getInstance().toggleEnableCamera();
                if (isChecked) {
                    mRadioLiveMicControl.performClick();
                } else {
                    mRadioLiveMicControl.performClick();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The gift button shows the picker and hides the bottom bar. The switch button flips the
        // camera, and the input button toggles the soft keyboard.
        int id = v.getId();
        switch (id) {
            case R.id.radio_live_close_btn:
                mListener.onClose();
                break;
            case R.id.radio_live_head_send_gift:
                showOrHideGiftView(true);
                break;
            case R.id.radio_live_switch_camera:
                RadioManager.getInstance().toggleSwitchCamera();
                break;
            case R.id.radio_live_input:
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard when it is hidden. With HIDE_NOT_ALWAYS, it
                // hides a visible keyboard unless the keyboard was shown forcibly.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    public void onHostViewItemClick(RadioDetail.Host host) {
        // mListener is null after onDetach, so clicks arriving late are dropped.
        if (mListener != null) {
            mListener.onHostViewItemClick(host);
        }
    }

    @Override
    public void onSubmitQuestion(String text) {
        // The keyboard is hidden before the request, so the question list is visible when the new
        // entry is inserted.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRadioLiveInputView.getWindowToken(), 0); //强制隐藏键盘
        submitQuestion(text);
    }

    @Override
    public void onSubmitMsg(String text) {
        // Same keyboard handling as for questions, but the text goes to room chat and danmaku
        // instead of the question list.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mRadioLiveInputView.getWindowToken(), 0); //强制隐藏键盘
        sendMsgToRoom(text);
    }

    @Override
    public void onGiftViewClose() {
        showOrHideGiftView(false);
    }

    @Override
    public void onGiftSend(RadioLiveGift radioLiveGift) {
        // A null selection from the picker is ignored.
        if (radioLiveGift != null) {
            giveGift(radioLiveGift);
        }
    }

    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object data) {
        // After a recharge by either payment type, or after login, the user id is re-read and the
        // gifts and balance are reloaded, so the picker reflects the new account state.
        if (QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_ALIPAY_SUCCESS.equals(type) || QJUpdateListenerManager.NotifyType.TYPE_RECHARGE_WEIXIN_SUCCESS.equals(type)
                || QJUpdateListenerManager.NotifyType.TYPE_LOGIN_SUCCESS.equals(type)) {
            userId = QJAccountUtil.getUserId(getContext());
            getGifts();
        }
    }


    /**
     * 接口
     */
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host activity, which onAttach enforces.
         */
        public void onHostViewItemClick(RadioDetail.Host host);

        public void onClose();
    }


    public void updateTalkingState(String[] updateList, boolean isTalking) {
        // Passes the activity's update straight to the host view; this fragment keeps no talking
        // or camera state of its own.
        mRadioLiveHostView.updateTalkingState(updateList, isTalking);
    }

    public void updateCameraState(String[] updateList, boolean isCameraOn) {
        mRadioLiveHostView.updateCameraState(updateList, isCameraOn);
    }

    public List<RadioDetail.Host> getHostList() {
        // Returns the host view's list, so it is valid only while the view is bound.
        return mRadioLiveHostView.getHostList();
    }

    public void sendGift(RadioLiveGift gift) {
        // Only hands the gift to the gift view for display. Unlike giveGift, it sends no request
        // and does not touch the balance.
        mRadioLiveGiftView.sendGift(gift);
    }

    public void sendDanmaku(RadioMsgEntity msgEntity) {
        // Lets the activity feed in incoming room messages through the same danmaku view that
        // sendMsgToRoom uses for local messages.
        mRadioLiveDanmakuView.sendDanmaku(msgEntity);
    }

    /**
     * 显示或隐藏输入框
     *
     * @param flag true，显示输入框，隐藏底部工具栏；false，隐藏输入框，显示底部工具栏
     */
    public void showOrHideInputView(boolean flag) {
        // The bottom bar becomes INVISIBLE rather than GONE, so it keeps its space and the layout
        // does not shift while the input is open.
        mRadioLiveInputView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mRadioLiveBottomLayout.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 显示或隐藏礼物界面
     *
     * @param flag
     */
    public void showOrHideGiftView(boolean flag) {
        // Same swap as for the input view: while the picker is open, the bottom bar keeps its
        // space but cannot be seen.
        mRadioLiveGiftChoiceView.setVisibility(flag ? View.VISIBLE : View.GONE);
        mRadioLiveBottomLayout.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);
    }

    public void tryToRefreshQuestions() {
        // When the flag is set, reloads the pinned questions and page 1 of the list, then clears
        // the flag. A second call without a new setCanRefreshQuestions(true) does nothing.
        if(canRefreshQuestions) {
            loadTopQuestions();
            questionPage = 1;
            loadQuestions(true);
            canRefreshQuestions = false;
        }
    }

    public void setCanRefreshQuestions(boolean canRefreshQuestions) {
        // Only arms or disarms the next tryToRefreshQuestions; it starts no request itself.
        this.canRefreshQuestions = canRefreshQuestions;
    }
}
