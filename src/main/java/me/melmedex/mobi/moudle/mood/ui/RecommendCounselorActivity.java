/*
 * Shows seven pulsing consultant avatars while it asks the server for a consultant match, then
 * opens MatchCounselorResultActivity and closes itself. onCreate calls initView, which finds the
 * views and starts loadConsultantAvatars behind a loading dialog. Only when that request succeeds
 * are the animations started, the images loaded and matchConsultant called, so the two requests
 * always run in that order. The match list is handed over through the static matchResult field
 * rather than through the Intent.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.mood.bean.MastchConsultant;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class RecommendCounselorActivity extends QjActivity implements View.OnClickListener {

    /**
     * Static holder for the latest match list. It starts null and is written only in
     * matchConsultant's success callback, just before the result screen opens. Being static, it
     * outlives this activity, which finishes right after setting it.
     */
    public static List<MastchConsultant> matchResult = null;
    Context context;


    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recommentcounselor);
        context = this;
        initView();
    }

    /**
     * These seven views map one-to-one onto indexes 0 to 6 of the avatars array read in
     * loadConsultantAvatars.
     */
    RoundedImageView img_avatar01, img_avatar02, img_avatar03, img_avatar04, img_avatar05, img_avatar06, img_avatar07;
    TextView textView;

    void initView() {
        img_avatar01 = (RoundedImageView) findViewById(R.id.img_avatar01);
        img_avatar02 = (RoundedImageView) findViewById(R.id.img_avatar02);
        img_avatar03 = (RoundedImageView) findViewById(R.id.img_avatar03);
        img_avatar04 = (RoundedImageView) findViewById(R.id.img_avatar04);
        img_avatar05 = (RoundedImageView) findViewById(R.id.img_avatar05);
        img_avatar06 = (RoundedImageView) findViewById(R.id.img_avatar06);
        img_avatar07 = (RoundedImageView) findViewById(R.id.img_avatar07);
        textView = (TextView) findViewById(R.id.textView);
        loadConsultantAvatars();
    }


    /**
     * Builds two opposite scale animations, each pivoting on the view's own centre (0.5, 0.5
     * relative to itself). One grows from 0.9 to 1.1 and the other shrinks from 1.1 to 0.9, so
     * avatars given different ones pulse out of phase. Each pass lasts 500 ms, and a repeat count
     * of 30 in reverse mode gives 31 passes, about 15.5 seconds in total.
     */
    void imgStartAnimation() {
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(500);
        scaleAnimation1.setRepeatCount(30);
        scaleAnimation1.setRepeatMode(Animation.REVERSE);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.1f, 0.9f, 1.1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(500);
        scaleAnimation2.setRepeatCount(30);
        scaleAnimation2.setRepeatMode(Animation.REVERSE);

        img_avatar01.startAnimation(scaleAnimation1);
        img_avatar02.startAnimation(scaleAnimation2);
        img_avatar03.startAnimation(scaleAnimation1);
        img_avatar04.startAnimation(scaleAnimation2);
        img_avatar05.startAnimation(scaleAnimation1);
        img_avatar06.startAnimation(scaleAnimation2);
        img_avatar07.startAnimation(scaleAnimation2);

    }

    @Override
    public void onClick(View view) {

    }

    private void loadConsultantAvatars() {
        // The dialog is shown before the request starts; the request itself sends an empty
        // parameter map.
        LoadingDialog.getInstance(this).show("正在加载...");
        String url = SystemConfig.BASEURL + "/user/consultantAvatars";

        final HashMap<String, Object> map = new HashMap<>();

        Net.with(this).fetch(url, map, new TypeToken<QjResult<Map<String, String[]>>>() {
        }, new QJNetUICallback<QjResult<Map<String, String[]>>>(this) {
            @Override
            public void onSuccess(QjResult<Map<String, String[]>> result, String s) {
                super.onSuccess(result, s);
                // The response map's "avatars" key holds the image URLs. Indexes 0 through 6 fill
                // the seven views in order, and each view falls back to R.drawable.default_avatar.
                String[] avatars = result.getResults().get("avatars");
                imgStartAnimation();
                Net.displayImage(avatars[0], img_avatar01, R.drawable.default_avatar);
                Net.displayImage(avatars[1], img_avatar02, R.drawable.default_avatar);
                Net.displayImage(avatars[2], img_avatar03, R.drawable.default_avatar);
                Net.displayImage(avatars[3], img_avatar04, R.drawable.default_avatar);
                Net.displayImage(avatars[4], img_avatar05, R.drawable.default_avatar);
                Net.displayImage(avatars[5], img_avatar06, R.drawable.default_avatar);
                Net.displayImage(avatars[6], img_avatar07, R.drawable.default_avatar);
                // matchConsultant is called only from this success callback, so if the avatar
                // request fails no match is attempted and the user sees only the error toast.
                matchConsultant();
            }

            @Override
            public void onCompleted(Exception e, QjResult<Map<String, String[]>> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<Map<String, String[]>> result) {
                super.onError(e, result);
                ToastUtil.showToast(context, "网络出错啦！");
            }
        });


    }

    private void matchConsultant() {

        String url = SystemConfig.BASEURL + "/user/matchConsultant";
        Map<String, Object> map = new HashMap<>();
        // The user id is the only parameter sent for matching.
        map.put("userid", QJAccountUtil.getUserId(context));

        Net.with(this).fetch(url, map, new TypeToken<QjResult<List<MastchConsultant>>>() {
        }, new QJNetUICallback<QjResult<List<MastchConsultant>>>(this) {
            @Override
            public void onSuccess(QjResult<List<MastchConsultant>> result, String s) {
                super.onSuccess(result, s);
                List<MastchConsultant> resultList = result.getResults();
                // A null list leaves the user on this screen. A non-null list, even an empty one,
                // is stored in matchResult; then the result screen opens and finish removes this
                // waiting screen from the back stack, so Back does not return to it.
                if (resultList != null) {
                    matchResult = resultList;
                    IntentHelper.getInstance(context).gotoActivity(MatchCounselorResultActivity.class);
                    finish();
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<MastchConsultant>> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<List<MastchConsultant>> result) {
                super.onError(e, result);

            }
        });

    }

}
