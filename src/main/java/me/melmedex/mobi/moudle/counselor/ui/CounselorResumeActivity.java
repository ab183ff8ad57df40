/*
 * Shows a counselor's avatar, name, qualification and content in one of two modes, chosen by the
 * "from" intent extra. With "from_reward" it reads a counselor and a reward from a nested bundle
 * and shows a cancel/confirm row. Confirm then either posts the choice to the server and starts a
 * call on success, or starts the call directly when isGoOn is set. In any other mode the four
 * texts come from plain string extras and only the close button is wired. Cancel and close finish
 * the screen, with result code 1 unless isGoOn.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.WebcallHelper;
import me.melmedex.mobi.moudle.advice.bean.NewReward;
import me.melmedex.mobi.moudle.advice.bean.NewRewardCounselor;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class CounselorResumeActivity extends QjActivity implements View.OnClickListener {


    @InjectView(R.id.avatar_img)
    SimpleDraweeView avatarImg;
    @InjectView(R.id.name_txt)
    TextView nameTxt;
    @InjectView(R.id.qualification_txt)
    TextView qualificationTxt;
    @InjectView(R.id.content_txt)
    TextView contentTxt;

    @InjectView(R.id.close_btn)
    ImageButton closeBtn;
    @InjectView(R.id.btn_layout)
    LinearLayout btnLayout;
    @InjectView(R.id.btn_cancel)
    Button cancel;
    @InjectView(R.id.btn_confirm)
    Button confirm;
    /**
     * counselor and reward are assigned only in reward mode. consultation and goAvCallPage
     * dereference both, and they are reachable only through the confirm button, which gets a
     * listener only in that mode.
     */
    private Context context;
    private boolean fromReward = false;
    private NewRewardCounselor counselor;
    private NewReward reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counselor_resume);
        // Must run after setContentView so the @InjectView fields resolve; loadData relies on them
        // being set.
        ButterKnife.inject(this);
        context = this;
        loadData();
    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {

    }

    private void loadData() {
        String avatar = null;
        String name = null;
        String qualification = null;
        String content = null;
        String from = getIntent().getStringExtra("from");
        // equals on the constant is null-safe, so a missing extra simply selects the plain profile
        // mode.
        fromReward = "from_reward".equals(from);
        if (fromReward) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            counselor = (NewRewardCounselor) bundle.getSerializable("counselor");
            reward = (NewReward) bundle.getSerializable("reward");
            isGoOn = getIntent().getBooleanExtra("isGoOn", false);
            // The caption must agree with onClick: when isGoOn is true, confirm skips the server
            // request and goes straight to the call.
            if (isGoOn) {
                confirm.setText("继续咨询");
            } else {
                confirm.setText("开始咨询");
            }

        }
        // In reward mode the texts come from the counselor object. Listeners are attached here, so
        // cancel and confirm respond only in this mode.
        if (fromReward) {
            avatar = counselor.getAvatar();
            name = counselor.getNickname();
            qualification = counselor.getHonor();
            content = counselor.getSlogan();
            btnLayout.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        } else {
            avatar = getIntent().getStringExtra("avatar");
            name = getIntent().getStringExtra("name");
            qualification = getIntent().getStringExtra("qualification");
            content = getIntent().getStringExtra("content");
            // Only the close button is wired in plain mode; btnLayout keeps whatever visibility
            // the layout gives it.
            closeBtn.setOnClickListener(this);
        }

        // The avatar string is parsed as a URI and handed to the drawee view to load.
        avatarImg.setImageURI(Uri.parse(avatar));
        nameTxt.setText(name);
        qualificationTxt.setText(qualification);
        contentTxt.setText(content);
    }


    //选定
    private void consultation() {
        LoadingDialog.getInstance(context).show();
        String url = "/consultant/chooseOrderTaken";
        Map<String, Object> map = new HashMap<String, Object>();
        // The request carries the order id and taken id from the counselor and the user id from
        // the reward.
        map.put("orderid", counselor.getOrderid());
        map.put("userid", reward.getUserid());
        map.put("takenid", counselor.getTakenId());

        // The response is typed as a string map, but onSuccess ignores its contents. The call
        // therefore starts only after the server reports success.
        Net.with(context).fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<Map<String, String>>>() {
                }, new QJNetUICallback<QjResult<Map<String, String>>>(context) {


                    @Override
                    public void onSuccess(QjResult<Map<String, String>> result) {
                        super.onSuccess(result);
                        Map<String, String> results = result.getResults();

                        goAvCallPage(counselor);

                    }


                    @Override
                    public void onError(Exception e, QjResult<Map<String, String>> result) {
                        super.onError(e, result);



                    }
                }

        );


    }

    @Override
    public void onClick(View v) {
        // The default branch covers cancel and close, the only other views registered with this
        // listener. For example, in reward mode with isGoOn false, tapping cancel sets result 1
        // and finishes.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if(isGoOn){
                    goAvCallPage(counselor);
                }else{
                    consultation();
                }
                break;
            default:
                if (!isGoOn) {
                    setResult(1);
                }
                finish();
                break;
        }
    }

    /**
     * Read only in reward mode from the "isGoOn" extra, and false otherwise. Its placement after
     * onClick does not matter, because the field is initialised before onCreate runs.
     */
    private boolean isGoOn = false;

    private void goAvCallPage(NewRewardCounselor counselor) {

        // Without login it shows a toast and opens LoginActivity. This screen stays open, so
        // confirm can be pressed again afterwards.
        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(context, "请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
        } else {
            // Passes the reward's user id, then the counselor's user id, the fixed type "express"
            // and the reward's offer.
            WebcallHelper.startCall(this, reward.getUserid(), counselor.getUserid(), "express", reward.getOffer());
        }
    }
}
