package me.melmedex.mobi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.broadcastreceiver.MsgBroadcastreceiver;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.ui.AdviceFragment;
import me.melmedex.mobi.moudle.expert.ui.ConsultFragment;
import me.melmedex.mobi.moudle.group.ui.GroupHomeFragment;
import me.melmedex.mobi.moudle.neardynamic.ui.NearTuCaoFragment;
import me.melmedex.mobi.moudle.radio.RadioLiveListActivity;
import me.melmedex.mobi.utils.FragmentUitls;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.helper.FontHelper;

/**
 * 主面板
 */
public class ContentFragment extends QjFragment {
    @InjectView(R.id.main_grdiogroup)
    RadioGroup main_grdiogroup;

    @InjectView(R.id.radio_main)
    RadioButton radioMain;
    @InjectView(R.id.radio_consultant)
    RadioButton radioConsultant;
    @InjectView(R.id.radio_dream)
    RadioButton radioDream;
    @InjectView(R.id.radio_group)
    RadioButton radioGroup;
    @InjectView(R.id.radio_bbs)
    RadioButton radioBbs;

    @InjectView(R.id.main_tucao)
    ImageView main_tucao;
    @InjectView(R.id.main_unreadcount)
    ImageView main_unreadcount;
    @InjectView(R.id.content_main_fram)
    FrameLayout content_main_fram;
    @InjectView(R.id.liveshow_entrance_view)
    TextView liveShowEntranceView;
    @InjectView(R.id.liveshow_entrance_text_view)
    ImageView mCenterImageView;
    @InjectView(R.id.liveshow_entrance_inside_text_view)
    ImageView mCenterInsideImageView;
    @InjectView(R.id.menu_view)
    ViewGroup menu_view;
    @InjectView(R.id.layout_conter)
    ViewGroup layout_conter;

    private boolean isLastToFour = false;
    AdviceFragment adviceFragment;
    ConsultFragment consultFragment;
    GroupHomeFragment groupHomeFragment;
    NearTuCaoFragment nearTuCaoFragment;
    private Context mContext;
    IFragmentClickListener fragmentClickListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        fragmentClickListener = (IFragmentClickListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private View mainView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.main_layout, container, false);
        ButterKnife.inject(this, mainView);
        return mainView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        QJAccountUtil.getAccount().getAvatar();
        layout_conter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                IntentHelper.getInstance(context).gotoActivity(RadioLiveListActivity.class);
                MobclickAgent.onEvent(context, "live_list");
            }
        });
        FontHelper.getInstance().applyFont(liveShowEntranceView);
        FontHelper.getInstance().applyFont(radioMain);
        FontHelper.getInstance().applyFont(radioConsultant);
        FontHelper.getInstance().applyFont(radioDream);
        FontHelper.getInstance().applyFont(radioGroup);
        FontHelper.getInstance().applyFont(radioBbs);
        main_grdiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_group:
                        showGroupFragment();
                        break;
                    case R.id.radio_consultant:
                        showConsultantFragment();
                        break;
                    case R.id.radio_main:
                        showHomeFragment();
                        break;

                    case R.id.radio_bbs:
                        showBBSFragment();
                        break;

                    default:
                        break;
                }
                if (checkedId != R.id.radio_bbs) {
                    fragmentClickListener.fragmentItemClick(ContentFragment.class.getSimpleName(), 2);
                }
            }
        });

        final RadioButton radioBBS = (RadioButton) main_grdiogroup.findViewById(R.id.radio_bbs);
        final RadioButton radioConsultant = (RadioButton) main_grdiogroup.findViewById(R.id.radio_consultant);
        radioBBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof RadioButton) {
                    boolean isChecked = ((RadioButton) v).isChecked();
                    if (isChecked) {
                        nearTuCaoFragment.scrollToTop();
                    }
                }
            }
        });
        radioConsultant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof RadioButton) {
                    boolean isChecked = ((RadioButton) v).isChecked();
                    if (isChecked) {
                        consultFragment.scrollToTop();
                    }
                }
            }
        });

        int index = 0;
        try {
            index = (int) SharePrefenceUitl.getInstance(mContext).get("home_tab_selected");
            index = index % 5;
            index = index >= 5 ? index + 1 : index;
            index = index <= 2 ? index - 1 : index;
            index = index < 0 ? 0 : index;
        } catch (Exception e) {
        }
        ((RadioButton) main_grdiogroup.getChildAt(index)).setChecked(true);

        AnimationDrawable animationDrawable = (AnimationDrawable) mCenterImageView.getDrawable();
        AnimationDrawable animationDrawableInside = (AnimationDrawable) mCenterInsideImageView.getDrawable();
        animationDrawable.start();
        animationDrawableInside.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(context);
        updateUnreadMsgCount();
        showTuCaoPrompt();
        initBroadcast();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(context);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
    }

    public static ContentFragment instance;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcast();
    }

    public static ContentFragment newInstance() {
        if (instance == null) {
            instance = new ContentFragment();
        }
        return instance;
    }

    @Override
    protected void initActionBar(BaseActivity mActivity) {
    }

    public void updateAvatar() {
        if (adviceFragment != null) {
            adviceFragment.updateAvatar();
        }
    }

    public void updateUnreadMsgCount() {
        int unreadMsgCount = QJAccountUtil.getAccount().getTotalUnreadCount() + ((QJApplication) this.getActivity().getApplication()).getMeiQiaCount();
        if (unreadMsgCount == 0) {
            main_unreadcount.setVisibility(View.GONE);
        } else {
            main_unreadcount.setVisibility(View.VISIBLE);
        }
        if (adviceFragment != null) {
            adviceFragment.showUnReadedMsgCount(unreadMsgCount);
        }
    }

    private void showTuCaoPrompt() {
        String nums = String.valueOf(SharePrefenceUitl.getInstance(context).get("relativenums" + QJAccountUtil.getAccount().getUserid()));
        int num = 0;
        if (StringUtils.isEmpty(nums)) {
            num = 0;
        } else {
            num = Integer.valueOf(nums);
        }
        if (num == 0) {
            main_tucao.setVisibility(View.GONE);
        } else {
            main_tucao.setVisibility(View.VISIBLE);
        }
        if (nearTuCaoFragment != null) {
            nearTuCaoFragment.showUnReadedMsgCount(num);
        }

    }

    private void setWaveViewDate() {
        String avatar = QJAccountUtil.getCurrentMoodIcon(context);
        Log.e("avatar == ", "" + avatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateAvatar();
        if (nearTuCaoFragment != null) {
            nearTuCaoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    void showHomeFragment() {
        adviceFragment = FragmentUitls.forwardFragment((BaseActivity) mContext, R.id.content_main_fram, AdviceFragment.class, (Bundle) null);
    }

    int tab = R.id.radio_consultant;

    private void showConsultantFragment() {
        consultFragment = FragmentUitls.forwardFragment((BaseActivity) mContext, R.id.content_main_fram, ConsultFragment.class, (Bundle) null);
    }

    private void showGroupFragment() {
        groupHomeFragment = FragmentUitls.forwardFragment((BaseActivity) mContext, R.id.content_main_fram, GroupHomeFragment.class, (Bundle) null);
    }

    private void showBBSFragment() {
        nearTuCaoFragment = FragmentUitls.forwardFragment((BaseActivity) mContext, R.id.content_main_fram, NearTuCaoFragment.class, (Bundle) null);
        showTuCaoPrompt();
    }

    private void unregisterBroadcast() {
        try {
            context.unregisterReceiver(msgBroadcastreceiver);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    MsgBroadcastreceiver msgBroadcastreceiver;
    LocalBroadcastManager manager;

    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("me.melmedex.mobi.receivemessage");
        if (msgBroadcastreceiver == null) {
            msgBroadcastreceiver = new MsgBroadcastreceiver("-1", new MsgBroadcastreceiver.MsgReceiverListener() {
                @Override
                public void onReceiveNow() {
                    Log.e("onReceiveNow", "onReceiveNow");
                }

                @Override
                public void onReceiveOther() {
                    Log.e("onReceiveOther", "onReceiveOther");
                }

                @Override
                public void onReceive() {
                    Log.e("onReceive", "onReceive");
                    updateUnreadMsgCount();
                    showTuCaoPrompt();
                }
            });
        }
        context.registerReceiver(msgBroadcastreceiver, filter);
        initMeiqia();
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("new_msg_received_action")) {
                int meiQiaCount = ((QJApplication) ContentFragment.this.getActivity().getApplication()).getMeiQiaCount();
                ((QJApplication) ContentFragment.this.getActivity().getApplication()).setMeiQiaCount(meiQiaCount + 1);
                updateUnreadMsgCount();
            }
        }
    };

    private void initMeiqia() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("new_msg_received_action");
        LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
    }

    int unreadCount;

    public void hideOrshowMenu(int type) {
        if (type == 0) {
            menu_view.setVisibility(View.VISIBLE);
            layout_conter.setVisibility(View.VISIBLE);
            if (unreadCount > 0)
                main_unreadcount.setVisibility(View.VISIBLE);
        } else {
            main_unreadcount.setVisibility(View.GONE);
            menu_view.setVisibility(View.GONE);
            layout_conter.setVisibility(View.GONE);
        }
    }
}
