/*
 * Shows one expert's profile page. onCreate reads the expert id from the launching intent, binds
 * the views, then asks the server for the expert's details. On success, setViewData fills in the
 * profile, the gender styling, the category labels, the latest comment and the video preview. Taps
 * go through onClick to the comment list, the order flow, the follow toggle, video playback or
 * back. The expert and isFollow fields are shared between the network callback and the click
 * handlers, so for a logged-in user ordering and following do nothing until the load succeeds.
 * Scrolling fades in the top bar's background in proportion to the scroll offset.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.expert.bean.Comment;
import me.melmedex.mobi.moudle.expert.bean.Expert;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.StarViewSmall;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DateUtil;

/**
 * Acts as the click listener for its own buttons and as the scroll callback, so the
 * ObservableScrollView can report each scroll offset back to this activity.
 */
public class ExpertDetailsActivity extends QjActivity implements View.OnClickListener,
        ObservableScrollViewCallbacks {

    ViewGroup actionBarView;
    ImageView img_photo, text_sex;
    TextView text_name, text_location, text_honor, text_age, text_follw_count, text_intro,
            text_price, label_1, label_2, label_3, text_content, text_consultantTags,
            text_com_content, text_com_date_name, look_more;
    TextView actionTitleView, btn_order, btn_isLikes;
    /**
     * Scroll distance in pixels at which the top bar becomes fully opaque; it is read from a
     * dimension resource in initView before any scroll callback can arrive.
     */
    int scrollHeigh;

    /**
     * These views are looked up in initVideo, not initView, so they stay null until the expert
     * details have loaded.
     */
    ImageView img_frist, img_star;
    VideoView videoView;

    RelativeLayout layout_comm;
    ProgressBar showPlayerLoading;
    ObservableScrollView scrollView;
    StarViewSmall star_bar;

    Context context;
    /**
     * Stays null until loadExperts gets a non-empty, non-null result; the null checks in onClick
     * and follow rely on this.
     */
    Expert expert;
    /**
     * Taken from the "expertid" intent extra, then sent with the detail request and passed on to
     * the comment and order screens.
     */
    String expertid;

    /**
     * Mirrors the server's follow flag and is flipped only after a follow request succeeds; it
     * decides whether the next tap sends "0" (unfollow) or "1" (follow).
     */
    boolean isFollow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice_expert_details_layout);
        context = this;
        expertid = getIntent().getExtras().getString("expertid");
        Log.e("expertid", expertid);
        // initView must run before loadExperts, because the load callback writes into the views
        // that initView looks up.
        initView();
        loadExperts();
    }

    private void initView() {
        scrollHeigh = getResources().getDimensionPixelOffset(R.dimen.mood_detail_scroll_height);
        findViewById(R.id.btn_return).setOnClickListener(this);

        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        scrollView.setScrollViewCallbacks(this);

        actionBarView = (ViewGroup) findViewById(R.id.layout_top);
        actionTitleView = (TextView) findViewById(R.id.action_title_view);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        text_name = (TextView) findViewById(R.id.text_name);
        text_sex = (ImageView) findViewById(R.id.text_sex);
        text_location = (TextView) findViewById(R.id.text_location);
        text_honor = (TextView) findViewById(R.id.text_honor);
        text_age = (TextView) findViewById(R.id.text_age);
        text_follw_count = (TextView) findViewById(R.id.text_follw_count);
        text_intro = (TextView) findViewById(R.id.text_intro);
        text_price = (TextView) findViewById(R.id.text_price);
        label_1 = (TextView) findViewById(R.id.label_1);
        label_2 = (TextView) findViewById(R.id.label_2);
        label_3 = (TextView) findViewById(R.id.label_3);
        videoView = (VideoView) findViewById(R.id.videoView);
        text_content = (TextView) findViewById(R.id.text_content);
        layout_comm = (RelativeLayout) findViewById(R.id.layout_comm);
        text_consultantTags = (TextView) findViewById(R.id.text_consultantTags);
        star_bar = (StarViewSmall) findViewById(R.id.star_bar);
        text_com_content = (TextView) findViewById(R.id.text_com_content);
        text_com_date_name = (TextView) findViewById(R.id.text_com_date_name);
        look_more = (TextView) findViewById(R.id.look_more);
        look_more.setOnClickListener(this);
        btn_order = (TextView) findViewById(R.id.btn_order);
        btn_order.setOnClickListener(this);
        btn_isLikes = (TextView) findViewById(R.id.btn_isLikes);
        btn_isLikes.setOnClickListener(this);
    }

    private void setViewData(Expert expert) {
        // Only the value 1 counts as followed; any other value leaves isFollow false.
        isFollow = expert.getIsFollowed() == 1;
        Net.displayImage(expert.getExpertPhoto(), img_photo, R.drawable.loading109);
        text_name.setText(expert.getNickname());
        actionTitleView.setText(expert.getNickname());
        // Only the exact string "0" selects the female icon and name colour; any other value, null
        // included, gets the male styling.
        if ("0".equals(expert.getGender())) {
            text_sex.setImageResource(R.drawable.sex_gril1);
            text_name.setTextColor(context.getResources().getColor(R.color.color_girl));
        } else {
            text_sex.setImageResource(R.drawable.sex_man1);
            text_name.setTextColor(context.getResources().getColor(R.color.color_man));
        }

        // The placeholder text is used only for an exactly empty address; any other value, null
        // included, is passed straight to setText.
        if ("".equals(expert.getExpertAddress())) {
            text_location.setText("没有地址信息");
        } else {
            text_location.setText(expert.getExpertAddress());
        }
        text_honor.setText(expert.getTitle() + "/" + expert.getQualification());
        text_age.setText(expert.getAge() + "岁");
        text_follw_count.setText(expert.getFollowCnt() + "人关注");
        text_intro.setText(expert.getSlogan());
        text_price.setText("面询单价: " + expert.getFee());
        text_content.setText(expert.getResume());

        look_more.setText("查看 " + expert.getCommentCnt() + " 条评论");
        // The button is changed only for the followed state; when the expert is not followed, it
        // is left as it is.
        if (isFollow) {
            Drawable drawable = getResources().getDrawable(R.drawable.img_follow_white_press);
            // setCompoundDrawables draws a drawable only if its bounds are set, so the bounds are
            // set to the drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btn_isLikes.setCompoundDrawables(drawable, null, null, null);
            btn_isLikes.setText("取消关注");
        }

        // Labels, the latest comment and the video preview are filled in last, after the basic
        // profile fields.
        setLabels(expert);
        setCommentData(expert);
        initVideo(expert);
    }

    private void initVideo(Expert expert) {
        img_frist = (ImageView) findViewById(R.id.img_frist);
        img_star = (ImageView) findViewById(R.id.img_star);
        img_star.setOnClickListener(this);
        showPlayerLoading = (ProgressBar) findViewById(R.id.showPlayerLoading);
        // The secondary photo is the video's cover image until playback starts.
        Net.displayImage(expert.getExpertSubPhoto(), img_frist, R.drawable.img_video_bg);

        // Consume all touches on the video so no player controls appear
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the play button again when playback ends, so the user can replay the
                // video.
                img_star.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                showPlayerLoading.setVisibility(View.GONE);
            }
        });
        // On error it hides the spinner and restores the cover and play button. Returning false
        // marks the error as unhandled, so VideoView's own default error handling also runs.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast(context, "网络错误");
                showPlayerLoading.setVisibility(View.GONE);
                img_frist.setVisibility(View.VISIBLE);
                img_star.setVisibility(View.VISIBLE);
                return false;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The spinner shows while buffering. When buffering ends it is hidden only if the
                // player is actually playing. Returning true marks the info event as handled.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        showPlayerLoading.setVisibility(View.VISIBLE);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mp.isPlaying()) {
                            showPlayerLoading.setVisibility(View.GONE);
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.look_more:
                Bundle bundle = new Bundle();
                bundle.putString("expertid", expertid);
                IntentHelper.getInstance(context).gotoActivity(ExpertCommentActivity.class, bundle);
                break;
            case R.id.btn_order:
                // The login check comes before the null check, so a logged-out user is sent to
                // login even before the details have loaded.
                if (QJAccountUtil.checkAuth()) {
                    if (expert == null) {
                        break;
                    }
                    Bundle b = new Bundle();
                    b.putString("expertid", expertid);
                    // The order flow gets the expert's photo, nickname and address, so it does not
                    // need to fetch them again.
                    b.putString("photo", expert.getExpertPhoto());
                    b.putString("nickname", expert.getNickname());
                    b.putString("address", expert.getExpertAddress());
                    IntentHelper.getInstance(context).gotoActivity(OrderStepOneActivity.class, b);
                } else {
                    ToastUtil.showToast(context, "请先登录");
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                }
                break;
            case R.id.btn_isLikes:
                follow();
                break;
            case R.id.img_star:
                // A tap does nothing while the video is already playing. Otherwise the cover is
                // removed from the layout (GONE), while the play button is hidden but still takes
                // up its space (INVISIBLE).
                if (!videoView.isPlaying()) {
                    videoView.start();
                    videoView.setVisibility(View.VISIBLE);
                    img_star.setVisibility(View.INVISIBLE);
                    img_frist.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_return:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void videoPause() {
        // Pauses only when the player reports that pausing is possible, and then shows the play
        // button.
        if (videoView != null && videoView.canPause()) {
            videoView.pause();
            img_star.setVisibility(View.VISIBLE);
        }
    }

    private void setCommentData(Expert expert) {
        Comment comment = expert.getComment();
        // With no comment, the whole comment section is removed from the layout.
        if (comment != null) {
            layout_comm.setVisibility(View.VISIBLE);
            text_consultantTags.setText(comment.getConsultantTags());
            star_bar.setProgress(StringUtils.convertToInt(comment.getRating()));
            text_com_content.setText(comment.getContent());
            // The creation time is formatted as year-month-day and joined to the commenter's
            // nickname with two tabs.
            String time = DateUtil.getYMDStringFromLong(comment.getCreatedDate());
            text_com_date_name.setText(time + "\t\t" + comment.getNickname());
        } else {
            layout_comm.setVisibility(View.GONE);
        }
    }

    private void setLabels(Expert expert) {
        String label = expert.getCatgLabels();
        if (label != null && !"".equals(label)) {
            // Without a space, the whole string goes to label_1. Otherwise it is split on single
            // spaces. For example, "A B" fills two labels and "A B C D" fills three, dropping "D".
            // "A B" with two spaces between gives ["A", "", "B"], so label_2 shows an empty
            // string. "A " splits to ["A"], because String.split drops trailing empty strings, so
            // length 1 matches neither branch and no label is shown.
            if (!label.contains(" ")) {
                label_1.setText(label);
                label_1.setVisibility(View.VISIBLE);
            } else {
                String[] labels = label.split(" ");
                if (labels.length == 2) {
                    label_1.setText(labels[0]);
                    label_1.setVisibility(View.VISIBLE);
                    label_2.setText(labels[1]);
                    label_2.setVisibility(View.VISIBLE);
                }
                if (labels.length > 2) {
                    label_1.setText(labels[0]);
                    label_1.setVisibility(View.VISIBLE);
                    label_2.setText(labels[1]);
                    label_2.setVisibility(View.VISIBLE);
                    label_3.setText(labels[2]);
                    label_3.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Logged-out users are sent to login. Otherwise the current isFollow state picks the request.
     * The button icon, its text and isFollow change only inside loadSuccess, so they move only
     * after the server confirms.
     */
    private void follow() {
        if (!QJAccountUtil.checkAuth()) {
            ToastUtil.showToast(context, "请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
        } else if (expert != null) {
            if (isFollow) {
                CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(),
                        expert.getUserid(), "0", new CommonUtils.LoadListerner() {
                    @Override
                    public void loadSuccess() {
                        ToastUtil.showToast(context, "取消关注成功");
                        Drawable drawable_temp = getResources().getDrawable(
                                R.drawable.img_follow_white);
                        drawable_temp.setBounds(0, 0, drawable_temp.getMinimumWidth(),
                                drawable_temp.getMinimumHeight());
                        btn_isLikes.setCompoundDrawables(drawable_temp, null, null, null);
                        btn_isLikes.setText("关注");
                        isFollow = false;
                    }
                });
            } else {
                CommonUtils.followCounselor(context, QJAccountUtil.getAccount().getUserid(),
                        expert.getUserid(), "1", new CommonUtils.LoadListerner() {
                    @Override
                    public void loadSuccess() {
                        ToastUtil.showToast(context, "关注成功");
                        Drawable drawable_temp = getResources().getDrawable(
                                R.drawable.img_follow_white_press);
                        drawable_temp.setBounds(0, 0, drawable_temp.getMinimumWidth(),
                                drawable_temp.getMinimumHeight());
                        btn_isLikes.setCompoundDrawables(drawable_temp, null, null, null);
                        btn_isLikes.setText("取消关注");
                        isFollow = true;
                    }
                });
            }
        }
    }

    private void loadExperts() {
        // The loading dialog opens before the request is sent.
        LoadingDialog.getInstance(context).show();
        String url = "/consultant/getExpertDetail";
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A guest with no account sends "0" as the user id.
        params.put("userid", QJAccountUtil.getAccount() == null ? "0" : QJAccountUtil.getAccount()
                .getUserid());
        params.put("expertid", expertid);
        Net.with(context).fetch(SystemConfig.BASEURL + url, params,
                new TypeToken<QjResult<Expert>>() {
                }, new QJNetUICallback<QjResult<Expert>>(context) {

                    @Override
                    public void onSuccess(QjResult<Expert> result) {
                        // The fields and views are updated only when the base callback finds the
                        // result non-empty and the expert inside it is non-null.
                        if (!isResultEmpty(result)) {
                            expert = result.getResults();
                            if (expert != null) {
                                setViewData(expert);
                            }
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<Expert> result) {
                        // The super call runs first, so the base callback's completion handling
                        // happens before the log line.
                        super.onCompleted(e, result);
                        Log.e("onCompleted", "" + result);
                    }

                    @Override
                    public void onError(Exception e, QjResult<Expert> result) {
                        super.onError(e, result);
                        Log.e("onError", "" + e);
                    }
                }
        );
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Umeng page start and end calls are paired with onResume and onPause and use this
        // activity's TAG as the page name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the top-bar alpha for the restored scroll position, because restoring the
        // position alone does not fire a scroll callback here.
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        Log.e("onScrollChanged", "scrollY = " + scrollY + "  firstScroll = " + firstScroll
                + "  dragging = " + dragging);
        // Fade in the top bar background as the page scrolls
        float alpha = Math.min(1, scrollY / (float) scrollHeigh);
        Log.e("alpha", "alpha = " + alpha);
        actionBarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, getResources()
                .getColor(R.color.action_bar_color)));
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
