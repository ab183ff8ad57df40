/*
 * Shows a consult button for one counselor and opens a one-to-one chat with that counselor when it
 * is tapped. The counselor is passed in through newInstanc as a serializable argument. It is read
 * back in onActivityCreated, after onCreateView has injected the button, and initEvent then wires
 * the click. Guests are sent to the login screen instead of the chat.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.app.BaseActivity;

/**
 * 顾问咨询的fragment碎片
 */
public class CounselorCounselFragment extends QjFragment {
    Counselor counselor;


    /**
     * The counselor is kept in the arguments bundle so that it is restored when the system
     * re-creates the fragment. This requires Counselor to be Serializable.
     */
    public static CounselorCounselFragment newInstanc(Counselor counselor) {
        CounselorCounselFragment instance = new CounselorCounselFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("counselor", counselor);
        instance.setArguments(bundle);
        return instance;
    }

    @InjectView(R.id.counselor_button)
    Button counselor_button;

    @Override
    protected void initActionBar(BaseActivity activity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.counselor_counsel_layout, null);
        ButterKnife.inject(this, v);


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initEvent, because the click handler reads this field only when the button is
        // tapped.
        counselor = (Counselor) getArguments().getSerializable("counselor");
        initEvent();
    }

    private void initEvent() {
        counselor_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {

                    Bundle bundle = new Bundle();

                    // The chat screen receives the receiver id as an int, so the counselor's
                    // userid is parsed here. A non-numeric userid makes Integer.valueOf throw
                    // NumberFormatException at tap time. isConsultant is fixed to "1" for every
                    // chat opened from here.
                    bundle.putInt("CHAT_RECEIVER_ID", Integer.valueOf(counselor.getUserid())
                    );
                    bundle.putString("isConsultant", "1");
                    // 获取用户的头像
                    bundle.putString("REC_AVATAR", counselor.getAvatar());
                    //获取用户昵称
                    bundle.putString("CU_NICKNAME", counselor.getNickname());

                    IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, bundle);
                }
            }
        });
    }

}
