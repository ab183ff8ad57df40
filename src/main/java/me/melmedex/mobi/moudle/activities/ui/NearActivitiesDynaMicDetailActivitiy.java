/*
 * Shows a single activity post with its comments: the post is drawn into a header row above the
 * comment ListView, and comment pages load beneath it. onCreate binds the views and builds the
 * header and adapter in init, then starts two independent requests: loadHeadData fills the header
 * from the post details, and loadData pulls pages of comments. After that, initEvent wires the
 * listeners. One page counter is shared by pull-to-refresh, footer loading and the comment send
 * flow, and all of these funnel into loadData. The bottom bar offers like, share, report and
 * comment; the comment action swaps it for an input bar, which swaps back after a send or when the
 * layout grows.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.adapter.NearActivityDynaMicCommentAdapter;
import me.melmedex.mobi.moudle.activities.bean.ActivitiesDynaMicComments;
import me.melmedex.mobi.moudle.activities.bean.DynaMicLike;
import me.melmedex.mobi.moudle.dynamic.DynamicPraiseActivity;
import me.melmedex.mobi.moudle.dynamic.DynamicReportActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoMultiActivity;
import me.melmedex.mobi.moudle.userdetail.bean.UserDynamic;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.Utils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;
import me.melmedex.mobi.widget.QJMonitorSizeChangeLinearLayout;
import me.melmedex.mobi.widget.smiley.SquareRoundImageView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.TimeUtils;

public class NearActivitiesDynaMicDetailActivitiy extends QjActivity {

    @InjectView(R.id.activitiesdynamicdetail_pulltorefreshview)
    PullToRefreshView activitiesdynamicdetail_pulltorefreshview;
    @InjectView(R.id.activitiesdynamicdetail_list)
    ListView activitiesdynamicdetail_list;
    @InjectView(R.id.bottom_praise)
    TextView bottom_praise;
    @InjectView(R.id.bottom_share)
    TextView bottom_share;
    @InjectView(R.id.bottom_report)
    TextView bottom_report;
    @InjectView(R.id.bottom_comment)
    TextView bottom_comment;

    @InjectView(R.id.dyanmiccomment_layout)
    LinearLayout comment_layout;
    @InjectView(R.id.dyanmiccomment_pop_et)
    EditText comment_pop_et;
    @InjectView(R.id.dyanmiccomment_pop_send_btn)
    TextView comment_pop_send_btn;
    @InjectView(R.id.dynamic_bottom_layout)
    LinearLayout dynamic_bottom_layout;
    @InjectView(R.id.big_layout)
    QJMonitorSizeChangeLinearLayout big_layout;


    /**
     * Set to this activity in onCreate. Every callback and helper below uses it as the Context,
     * and the share handlers cast it back to Activity.
     */
    Context context;
    NearActivityDynaMicCommentAdapter activityDynaMicCommentAdapter;
    /**
     * One-based index of the last comment page requested. Footer loads advance it, while a header
     * refresh and a successful comment reset it to 1.
     */
    int page = 1;
    LayoutInflater inflater;
    // 头部
    RoundedImageView activitiesdetailslistitem_image;
    TextView activitiesdetailslistitem_nickname;
    TextView activitiesdetailslistitem_sexandage;
    TextView activitiesdetailslistitem_date;
    TextView dynamic_name;
    TextView activitiesdetailslistitem_content;
    LinearLayout activitiesdetailslistitem_photo;
    TextView activitiesdetaildynamic_address;
    LinearLayout activities_dynamic_praise_layout;
    TextView activities_dynamic_praise_text;

    Button userdymicdetail_share;
    TextView userdymicdetail_praise_checkbox;
    TextView userdymicdetail_comments;

    /**
     * Post id read from the launch intent. It is sent as eventid by both loads and used as the
     * object id for like, share and report.
     */
    int activityid = 0;
    /**
     * Post details from loadHeadData. It stays null until that request succeeds, so handlers that
     * dereference it depend on the header having loaded.
     */
    UserDynamic userDynamic;
    /**
     * Comment targeted by the reply branch of the send button; its author id and comment id go
     * into the reply request.
     */
    ActivitiesDynaMicComments activitiesDynaMicComments;

    /**
     * picture holds the first photo URL and content holds the post text. Both are filled by
     * loadHeadData, read by the share handlers, and null before that.
     */
    String picture;
    String content;
    /**
     * Chooses the send target: true replies to the post, false to activitiesDynaMicComments. The
     * comment button sets it to true.
     */
    boolean IsDynamic;
    /**
     * Every photo URL followed by a comma, e.g. "a,b," for two photos; it is handed whole to the
     * photo viewer.
     */
    StringBuilder photoUrls;

    @Override
    protected void initActionBar() {
        this.enableActionBackBtn();
        this.setActionTitle("动态详情");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiesdynamicdetail_layout);
        ButterKnife.inject(this);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens, which resizes big_layout
        // and drives its size listener in initEvent. STATE_HIDDEN keeps the keyboard closed on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        // The launch intent must carry extras. Bundle.getInt returns 0 when the key is absent.
        activityid = getIntent().getExtras().getInt("activityid");
        // init must run before both loads and before initEvent, because the load callbacks write
        // into header views and initEvent attaches listeners to them.
        init();
        loadHeadData();
        // The header and comment requests run side by side and may finish in either order, since
        // each callback touches only its own views.
        loadData(1, true);
        initEvent();
    }


    private void init() {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so this view is detached until it is added as the list header.
        final View view = inflater.inflate(R.layout.activitiesdynamicdetailhead_layout, null);
        activitiesdetailslistitem_image = (RoundedImageView) view.findViewById(R.id.activitiesdetailslistitem_image);
        activitiesdetailslistitem_nickname = (TextView) view.findViewById(R.id.activitiesdetailslistitem_nickname);
        activitiesdetailslistitem_sexandage = (TextView) view.findViewById(R.id.activitiesdetailslistitem_sexandage);
        activitiesdetailslistitem_date = (TextView) view.findViewById(R.id.activitiesdetailslistitem_date);
        dynamic_name = (TextView) view.findViewById(R.id.dynamic_name);
        activitiesdetailslistitem_content = (TextView) view.findViewById(R.id.activitiesdetailslistitem_content);
        activitiesdetailslistitem_photo = (LinearLayout) view.findViewById(R.id.activitiesdetailslistitem_photo);
        activitiesdetaildynamic_address = (TextView) view.findViewById(R.id.activitiesdetaildynamic_address);
        activities_dynamic_praise_layout = (LinearLayout) view.findViewById(R.id.activities_dynamic_praise_layout);
        activities_dynamic_praise_text = (TextView) view.findViewById(R.id.activities_dynamic_praise_text);

        userdymicdetail_share = (Button) view.findViewById(R.id.userdymicdetail_share);
        userdymicdetail_praise_checkbox = (TextView) view.findViewById(R.id.userdymicdetail_praise_checkbox);
        userdymicdetail_comments = (TextView) view.findViewById(R.id.userdymicdetail_comments);

        // The header is added before setAdapter, which older platform versions require for header
        // views.
        activitiesdynamicdetail_list.addHeaderView(view);
        activityDynaMicCommentAdapter = new NearActivityDynaMicCommentAdapter(context);
        activitiesdynamicdetail_list.setAdapter(activityDynaMicCommentAdapter);

    }

    /**
     * The page parameter shadows the field: it is the page this call asked for, while the field
     * may have moved on by the time a callback runs. isHead marks a first-page load, which changes
     * both the error handling and the empty-result handling.
     */
    private void loadData(final int page, final Boolean isHead) {
        // The loading dialog is shown for every fetch, footer loads included.
        LoadingDialog.getInstance(context).show();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("eventid", activityid);
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("type", "act_event");
        map.put("page", page);
        Net.with(context).fetch(SystemConfig.BASEURL + "/social/loadeventcomments", map,
                new TypeToken<QjResult<List<ActivitiesDynaMicComments>>>() {
                }, new QJNetUICallback<QjResult<List<ActivitiesDynaMicComments>>>(context) {
                    @Override
                    public void onCompleted(Exception e,
                                            QjResult<List<ActivitiesDynaMicComments>> result) {
                        super.onCompleted(e, result);
                        // Both refresh indicators are stopped on every completion, since the call
                        // may have come from either end of the pull view.
                        activitiesdynamicdetail_pulltorefreshview.onFooterRefreshComplete();
                        activitiesdynamicdetail_pulltorefreshview.onHeaderRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e,
                                        QjResult<List<ActivitiesDynaMicComments>> result) {
                        super.onError(e, result);
                        // A failed first page hides the whole list, including the post header; a
                        // failed later page keeps the rows and steps the counter back.
                        if (isHead) {
                            activitiesdynamicdetail_list.setVisibility(View.GONE);
                        } else if (NearActivitiesDynaMicDetailActivitiy.this.page == page) {
                            NearActivitiesDynaMicDetailActivitiy.this.page--;
                        }
                    }

                    @Override
                    public void onSuccess(QjResult<List<ActivitiesDynaMicComments>> result) {
                        // A header load always shows the list. A later page does so only if
                        // isResultEmpty finds content; otherwise nothing changes.
                        if (!(isResultEmpty(result)) || isHead) {
                            activitiesdynamicdetail_list.setVisibility(View.VISIBLE);

                            NoViewUtil.hideNullBgView(activitiesdynamicdetail_pulltorefreshview);

                            List<ActivitiesDynaMicComments> nalist = result.getResults();

                            // A null or empty list changes no rows, so a first-page reload that
                            // returns nothing leaves the earlier comments in place.
                            if (nalist != null && nalist.size() != 0) {

                                // Page 1 replaces the rows instead of appending to them, so a
                                // refresh or a post-comment reload does not duplicate comments.
                                if (page == 1 && activityDynaMicCommentAdapter != null && activityDynaMicCommentAdapter.getCount() > 0) {
                                    activityDynaMicCommentAdapter.clear();
                                }

                                for (ActivitiesDynaMicComments na : nalist) {
                                    activityDynaMicCommentAdapter.add(na);
                                }

                                activityDynaMicCommentAdapter.notifyDataSetChanged();
                                activitiesdynamicdetail_pulltorefreshview.onHeaderRefreshComplete();

                            }

                        }
                    }
                });

    }


    private void loadHeadData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getAccount().getUserid());
        map.put("eventid", activityid);
        Net.with(context).fetch(SystemConfig.BASEURL + "/social/acteventdetails", map,
                new TypeToken<QjResult<UserDynamic>>() {
                }, new QJNetUICallback<QjResult<UserDynamic>>(context) {
                    @Override
                    public void onSuccess(QjResult<UserDynamic> result) {
                        userDynamic = result.getResults();
                        // The like counter shows the liker count, e.g. three likers give "3". With
                        // no likers the counter reads "0" and the liker strip is hidden.
                        List<DynaMicLike> likes = userDynamic.getLikers();
                        dynamic_name.setText(userDynamic.getActName());
                        if (likes == null || likes.size() < 1) {
                            userdymicdetail_praise_checkbox.setText("0");
                            activities_dynamic_praise_layout.setVisibility(View.GONE);
                        } else {
                            activities_dynamic_praise_layout.setVisibility(View.VISIBLE);
                            userdymicdetail_praise_checkbox.setText("" + likes.size());
                        }
                        content = userDynamic.getContent();
                        // isLiked is compared as a string. "0" shows the unpressed icons and label
                        // on both the header strip and the bottom button; any other value shows
                        // the pressed ones.
                        if (userDynamic.getIsLiked().equals("0")) {
                            Drawable drawable = getResources().getDrawable(R.drawable.activities_dynamic_praise);
                            activities_dynamic_praise_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            Drawable drawable1 = getResources().getDrawable(R.drawable.detail_bottom_praise);
                            bottom_praise.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                            bottom_praise.setText("赞");
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.activities_dynamic_praise_press);
                            activities_dynamic_praise_text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            Drawable drawable1 = getResources().getDrawable(R.drawable.detail_bottom_praise_press);
                            bottom_praise.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                            bottom_praise.setText("已赞");
                        }

                        userdymicdetail_comments.setText(userDynamic.getCommentCnt());
                        Net.displayImage(userDynamic.getAvatar(), activitiesdetailslistitem_image);
                        activitiesdetailslistitem_nickname.setText(userDynamic.getNickname());
                        // Role codes pick the badge background: "0" and "1" each have their own
                        // drawable, and any other value gets the neutral one.
                        if (userDynamic.getRole().equals("0"))
                            activitiesdetailslistitem_sexandage.setBackgroundResource(R.drawable.qj_woman);
                        else if (userDynamic.getRole().equals("1"))
                            activitiesdetailslistitem_sexandage.setBackgroundResource(R.drawable.qj_man);
                        else
                            activitiesdetailslistitem_sexandage.setBackgroundResource(R.drawable.qj_neutral);
                        activitiesdetailslistitem_sexandage.setText(userDynamic.getAge());
                        // createdDate is in seconds and is multiplied by 1000 to get milliseconds
                        // before formatting, e.g. 1 becomes 1000.
                        activitiesdetailslistitem_date
                                .setText(TimeUtils.getStrTimewithFormat(
                                        Long.valueOf(userDynamic.getCreatedDate() * 1000L),
                                        "yyyy-MM-dd HH:mm"));
                        activitiesdetailslistitem_content.setText(userDynamic.getContent());
                        activitiesdetaildynamic_address.setText(userDynamic.getLocation());
                        // Nicknames are joined by commas with no trailing comma, then the fixed
                        // suffix is appended, so likers A and B give "A,B" followed by it.
                        if (likes != null) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < likes.size(); i++) {
                                sb.append(likes.get(i).getNickname());
                                if (i < likes.size() - 1) {
                                    sb.append(",");
                                }
                            }
                            sb.append("觉得很赞");
                            activities_dynamic_praise_text.setText(sb.toString());
                        }

                        // Cleared first because loadHeadData runs again after a like, and the
                        // photos would otherwise be added twice.
                        activitiesdetailslistitem_photo.removeAllViews();
                        if (userDynamic.getPhotos() != null) {
                            final List<String> photos = userDynamic.getPhotos();
                            if (!photos.isEmpty()) {
                                // picture is set only when the list is non-empty; an empty list
                                // leaves any earlier value in place.
                                picture = photos.get(0);
                            }
                            photoUrls = new StringBuilder();
                            for (String photoUrl : photos) {

                                photoUrls.append(photoUrl);
                                photoUrls.append(",");
                            }

                            Log.e(TAG, "" + photos.size());
                            if (photos != null && photos.size() != 0) {
                                // More than one photo builds a grid of three-column rows. Exactly
                                // one photo is shown at full width with no click handler.
                                if (photos.size() > 1) {
                                    // The row count is the ceiling of count/3, capped at two, so
                                    // at most six photos appear. For example, 4 photos give 2
                                    // rows; 7 photos give 3 rows, capped to 2, so the seventh is
                                    // not shown.
                                    int rowCount = 0;
                                    if (photos.size() % 3 == 0) {
                                        rowCount = photos.size() / 3;
                                    } else {
                                        rowCount = photos.size() / 3 + 1;
                                    }
                                    if (rowCount > 2)
                                        rowCount = 2;
                                    for (int i = 0; i < rowCount; i++) {
                                        LinearLayout layout = new LinearLayout(context);
                                        layout.setOrientation(LinearLayout.HORIZONTAL);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(0, 5, 0, 5);
                                        layout.setLayoutParams(params);
                                        for (int j = 0; j < 3; j++) {
                                            LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(0,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                            // setMargins takes pixels, not density-independent
                                            // units.
                                            imageparams.setMargins(5, 0, 10, 0);
                                            // Slots past the last photo get an invisible
                                            // placeholder with the same weight, so a short last
                                            // row keeps its cells as wide as a full row's. With 4
                                            // photos, slots 4 and 5 of row two are placeholders.
                                            if (photos.size() - 1 < i * 3 + j) {
                                                TextView tv = new TextView(context);
                                                tv.setLayoutParams(imageparams);
                                                tv.setText("内向");
                                                tv.setVisibility(View.INVISIBLE);
                                                layout.addView(tv);
                                            } else {
                                                SquareRoundImageView DynaMicImage = new SquareRoundImageView(context);
                                                DynaMicImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                                DynaMicImage.setLayoutParams(imageparams);
                                                // The URL is stored as the tag so that the click
                                                // handler can find the photo's position with
                                                // indexOf. Duplicate URLs resolve to the first
                                                // occurrence.
                                                DynaMicImage.setTag(photos.get(i * 3 + j));
                                                Net.displayImage(photos.get(i * 3 + j), DynaMicImage);
                                                layout.addView(DynaMicImage);
                                                DynaMicImage.setOnClickListener(new OnClickListener() {

                                                    @Override
                                                    public void onClick(View view) {
                                                        Bundle bundle = new Bundle();
                                                        // The viewer gets the whole comma-joined list,
                                                        // including photos beyond the six shown, plus the
                                                        // index of the tapped one.
                                                        bundle.putString(PhotoMultiActivity.IMAGE_URLS,
                                                                photoUrls.toString());
                                                        if (view.getTag() != null) {

                                                            bundle.putInt(PhotoMultiActivity.IMAGE_NOWID,
                                                                    photos.indexOf(view.getTag()));
                                                        }

                                                        IntentHelper.getInstance(context).gotoActivity(
                                                                PhotoMultiActivity.class, bundle);

                                                    }
                                                });
                                            }

                                        }
                                        activitiesdetailslistitem_photo.addView(layout);
                                    }

                                } else {
                                    LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                                    SquareRoundImageView SquareDynaMicImage = new SquareRoundImageView(context);
                                    SquareDynaMicImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    SquareDynaMicImage.setLayoutParams(imageparams);
                                    Net.displayImage(photos.get(0), SquareDynaMicImage);
                                    activitiesdetailslistitem_photo.addView(SquareDynaMicImage);
                                }

                            }

                        }

                    }
                });

    }

    private void initEvent() {
        // Opens the liker list for the post. It reads the post id from userDynamic, so it depends
        // on the header having loaded.
        activities_dynamic_praise_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞人列表
                Bundle bundle = new Bundle();
                bundle.putString("event_id", userDynamic.getId());
                bundle.putString("event_type", "act_event");
                IntentHelper.getInstance(context).gotoActivity(DynamicPraiseActivity.class, bundle);
            }
        });

        // onSizeChanged is left empty; only growth of the layout is acted on.
        big_layout.setSizeChangedListener(new QJMonitorSizeChangeLinearLayout.SizeChangedListener() {

            @Override
            public void onSizeChanged() {

            }

            @Override
            public void onSizeBiger() {
                comment_layout.setVisibility(View.GONE);
                dynamic_bottom_layout.setVisibility(View.VISIBLE);
                comment_pop_et.setText("");
                Utils.hideSoftInput(context, comment_pop_et);
            }
        });
        activitiesdynamicdetail_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The counter is advanced before the request, and a failed load rolls it back.
                page++;
                loadData(page, false);
            }
        });
        activitiesdynamicdetail_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull restarts from page 1, so loadData replaces the rows rather than
                // appending.
                page = 1;
                loadData(page, true);
            }
        });
        userdymicdetail_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Does nothing until the details have loaded. The post id is parsed with
                // Integer.valueOf, so a non-numeric id throws NumberFormatException.
                if (userDynamic == null) {
                    return;
                }
                QJUMengHelper.getInstance().init((Activity) context);
                QJUMengHelper.getInstance().shareToOther(picture, userDynamic.getContent(),
                        "http://console.app.example/social/showEventPage?eventid=" + (Integer.valueOf(userDynamic.getId())) + "&eventtype=act_event", userDynamic.getContent());


            }
        });
        bottom_praise.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // On success the button shows the pressed state and stops taking clicks, and
                // loadHeadData refreshes the liker count and list.
                CommonUtils.likeOne(context, QJAccountUtil.getAccount().getUserid(), String.valueOf(activityid), "act_event", new CommonUtils.LoadListerner() {
                    @Override
                    public void loadSuccess() {
                        Drawable drawable1 = getResources().getDrawable(R.drawable.detail_bottom_praise_press);
                        bottom_praise.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                        bottom_praise.setText("已赞");
                        bottom_praise.setClickable(false);
                        loadHeadData();
                    }
                });
            }
        });

        bottom_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                QJUMengHelper.getInstance().init((Activity) context);
                // Uses the fields filled by loadHeadData, which are still null if the header has
                // not loaded. It builds the link from activityid rather than from the post id.
                QJUMengHelper.getInstance().shareToOther(picture, content,
                        "http://console.app.example/social/showEventPage?eventid=" + activityid + "&eventtype=act_event", content);


            }
        });
        bottom_report.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("event", "act_event");
                // The report screen receives the event type and the post id as a string.
                bundle.putString("objid", String.valueOf(activityid));
                IntentHelper.getInstance(context).gotoActivity(DynamicReportActivity.class, bundle);
            }
        });
        bottom_comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Marks the post itself as the send target, then swaps the bottom bar for the
                // comment bar.
                IsDynamic = true;
                dynamic_bottom_layout.setVisibility(View.GONE);
                comment_layout.setVisibility(View.VISIBLE);
                InputMethodManager inputmethodmanager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so it opens here when it was hidden.
                inputmethodmanager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        comment_pop_send_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                // A user id of "0" is treated as not logged in and stops the send.
                if (QJAccountUtil.getAccount().getUserid().equals("0")) {
                    ToastUtil.showToast(context, "请先登录");
                    return;
                }
                // Only exactly empty text is rejected; text of spaces alone is still sent.
                if (comment_pop_et.getText().toString().equals("")) {
                    ToastUtil.showToast(context, "请输入内容");
                    return;
                }
                LoadingDialog.getInstance(context).show();
                if (IsDynamic) {
                    // The post reply passes empty strings for the replied-to user and comment id;
                    // the nested reply below fills them from activitiesDynaMicComments.
                    CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(), userDynamic.getId(), "act_event", "", comment_pop_et.getText().toString(), "", new CommonUtils.CommentLoadListener() {
                        @Override
                        public void commentSuccess(int commentid) {
                            dynamic_bottom_layout.setVisibility(View.VISIBLE);
                            comment_layout.setVisibility(View.GONE);
                            comment_pop_et.setText("");
                            Utils.hideSoftInput(context, comment_pop_et);
                            ToastUtil.showToast(context, "评论成功");
                            // The list is rebuilt from the first page through a header load, which
                            // replaces the rows.
                            page = 1;
                            loadData(1, true);
                        }
                    });

                } else {
                    CommonUtils.replyOne(context, QJAccountUtil.getAccount().getUserid(), userDynamic.getId(), "act_event", activitiesDynaMicComments.getUserid(), comment_pop_et.getText().toString(),
                            activitiesDynaMicComments.getId(), new CommonUtils.CommentLoadListener() {
                                @Override
                                public void commentSuccess(int commentid) {
                                    dynamic_bottom_layout.setVisibility(View.VISIBLE);
                                    comment_layout.setVisibility(View.GONE);
                                    comment_pop_et.setText("");
                                    Utils.hideSoftInput(context, comment_pop_et);
                                    ToastUtil.showToast(context, "评论成功");
                                    // Same reset as the post reply: back to page 1 with a header
                                    // load, so the rows are replaced.
                                    page = 1;
                                    loadData(1, true);
                                }
                            });
                }
            }
        });
    }


}
