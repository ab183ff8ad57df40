/*
 * Shows another user's profile. It reads the shown user's id and the viewer's id from the intent,
 * fetches the profile from the server and fills the bound views. From there the viewer can like,
 * follow, chat with, report or blacklist that user. onCreate fixes the order: layout, view
 * injection, init (which reads ids and starts loadData), initView (which builds the
 * report/blacklist popup) and initEvent (scroll and click listeners). The loadData success
 * callback and the listeners share state through fields. user_avatar and user_name feed the avatar
 * and chat actions, while isFollow, isLike and isInBlackList hold the current relation to the
 * shown user.
 */
package me.melmedex.mobi.moudle.userdetail.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.ablum.ui.MyAblumActivity;
import me.melmedex.mobi.moudle.chat.ui.IndividualChatActivity;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoSingleActivity;
import me.melmedex.mobi.moudle.report.ReportActivity;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.ComputationUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.scrollview.QJScrollView;
import me.melmedex.mobi.widget.scrollview.ScrollListener;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.network.NetUICallback;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.utils.TimeUtils;

public class UserDetailActivity extends QjActivity {

    /**
     * Intent extra keys read in init. USER_ID names the profile to show and CU_USER_ID the viewer;
     * a CU_USER_ID of 0 or one that is absent falls back to the logged-in account.
     */
    static public String USER_ID = "USER_ID";
    static public String CU_USER_ID = "CU_USER_ID";

    /**
     * Scroll container whose vertical offset drives the header's transparency in initEvent.
     */
    @InjectView(R.id.user_detail_scrollview)
    QJScrollView scrollView;
    /**
     * Header bar whose background starts fully transparent and fades in as the page scrolls.
     */
    @InjectView(R.id.lllll)
    LinearLayout headView;

    @InjectView(R.id.user_detail_avatar)
    RoundedImageView user_detail_avatar;
    @InjectView(R.id.user_detail_fans_nums)
    TextView user_detail_fans_nums;
    @InjectView(R.id.user_detail_nicknameandqjcode)
    TextView user_detail_nicknameandqjcode;
    @InjectView(R.id.user_detail_slogan)
    TextView user_detail_slogan;
    @InjectView(R.id.user_detail_sexandage)
    TextView user_detail_sexandage;
    @InjectView(R.id.user_detail_height)
    TextView user_detail_height;
    @InjectView(R.id.user_detail_constellation)
    TextView user_detail_constellation;
    @InjectView(R.id.user_detail_distance)
    TextView user_detail_distance;
    /**
     * Receives up to three photo thumbnails. The _l view below it is the click target that opens
     * the album.
     */
    @InjectView(R.id.user_detail_photocontainer)
    LinearLayout user_detail_photocontainer;
    @InjectView(R.id.user_detail_photocontainer_l)
    LinearLayout user_detail_photocontainer_l;
    /**
     * Receives a text view with the group count. The _l view below it opens the group list.
     */
    @InjectView(R.id.user_group_photocontainer)
    LinearLayout user_group_photocontainer;
    @InjectView(R.id.user_group_photocontainer_l)
    LinearLayout user_group_photocontainer_l;
    @InjectView(R.id.user_detail_time)
    TextView user_detail_time;
    @InjectView(R.id.user_detail_activitynums)
    TextView user_detail_activitynums;
    @InjectView(R.id.user_detail_activity_container)
    LinearLayout user_detail_activity_container;
    @InjectView(R.id.user_detail_weight)
    TextView user_detail_weight;
    @InjectView(R.id.user_detail_city)
    TextView user_detail_city;
    /**
     * Visible when the user has no labels, hidden once label rows are built.
     */
    @InjectView(R.id.user_detail_lable_fornull)
    TextView user_detail_lable_fornull;
    @InjectView(R.id.user_detail_lable_container)
    LinearLayout user_detail_lable_container;

    @InjectView(R.id.user_detail_return_back_btn)
    Button user_detail_return_back_btn;
    @InjectView(R.id.user_detail_more_btn)
    ImageView user_detail_more_btn;
    @InjectView(R.id.user_detail_chat)
    LinearLayout user_detail_chat;
    @InjectView(R.id.user_detail_follow)
    LinearLayout user_detail_follow;

    @InjectView(R.id.user_detail_follow_icon)
    ImageView user_detail_follow_icon;
    @InjectView(R.id.user_detail_show_btn)
    ImageView user_detail_show_btn;
    @InjectView(R.id.user_detail_follow_text)
    TextView user_detail_follow_text;

    @InjectView(R.id.user_detail_size)
    TextView user_detail_size;
    @InjectView(R.id.user_detail_occupation)
    TextView user_detail_occupation;

    /**
     * Ids of the shown profile (user_id) and the viewer (cu_user_id). Both are sent with the
     * profile, like and follow requests.
     */
    private int user_id;
    private int cu_user_id;
    /**
     * Set from the loaded profile and read later by the avatar and chat click handlers. Both stay
     * null until loadData succeeds.
     */
    private String user_avatar;
    private String user_name;

    private Context context;

    /**
     * Relation flags. They are first set from the profile response and then changed by the like
     * and follow handlers.
     */
    boolean isFollow = false;
    boolean isLike = false;

    /**
     * 举报/屏蔽popwindow 控件
     */
    PopupWindow pop;
    TextView report;
    TextView toblack;

    /**
     * Blacklist flag as the server sends it, compared only against "0". It decides both the popup
     * text and which endpoint the blacklist entry calls.
     */
    String isInBlackList = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_userdetail_two);
        // Injection must follow setContentView and come before init, initView and initEvent,
        // because all three use the injected fields.
        ButterKnife.inject(this);
        hideActionBar();
        init();
        initView();
        initEvent();
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
    }

    /**
     * Builds the report/blacklist popup once. It is shown below the more button, and its two text
     * views get their listeners in initEvent.
     */
    private void initView() {
        View v = LayoutInflater.from(this).inflate(R.layout.user_detail_popwindow, null);
        report = (TextView) v.findViewById(R.id.report);
        toblack = (TextView) v.findViewById(R.id.toblack);
        // The popup is created unfocusable, then made focusable and outside-touchable. The
        // background drawable is what lets a touch outside the popup dismiss it.
        pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }

    /**
     * Reads the ids from the intent extras and starts the profile request. The activity must be
     * started with extras, since they are read directly. A zero or missing CU_USER_ID is replaced
     * by the logged-in account's id, parsed as an integer.
     */
    private void init() {
        Bundle b = getIntent().getExtras();
        user_id = b.getInt(USER_ID, 0);
        cu_user_id = b.getInt(CU_USER_ID, 0);
        if (cu_user_id == 0) {
            cu_user_id = Integer.valueOf(STextUtils.getNumWithNoEmpty(QJAccountUtil.getAccount().getUserid()));
        }
        loadData();
    }

    /**
     * Shows the number of groups as a yellow text view and makes the group row open
     * UserGroupActivity for the shown user. A null list adds nothing and sets no listener. An
     * empty list still shows the count 0.
     */
    private void loadPGroupList(final List<String> list) {
        if (list != null) {
            int groupCount = list.size();
            TextView tv = new TextView(context);
            tv.setText(groupCount + "");
            tv.setTextColor(getResources().getColor(R.color.text_yellow));
            tv.setBackgroundColor(getResources().getColor(R.color.transparent));
            user_group_photocontainer.addView(tv);
            user_group_photocontainer_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The user id is passed as a string under "userid".
                    bundle.putString("userid", String.valueOf(user_id));
                    IntentHelper.getInstance(UserDetailActivity.this).gotoActivity(UserGroupActivity.class, bundle);
                }
            });
        }
    }

    /**
     * Adds round 45dp thumbnails of the user's photos, each loaded with the Width80 suffix, and
     * makes the photo row open the user's album. A null or empty list leaves the row without
     * children or a listener.
     */
    private void loadPhotoShow(final List<String> list) {
        //加载用户图文集，最多显示3张
        if (list != null && list.size() != 0) {
            // Counts the thumbnails added and stops the loop after the third, so five photos give
            // three views.
            int i = 0;
            for (String photoUrl : list) {

                RoundedImageView iv = new RoundedImageView(context);
                iv.setOval(true);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 45), DensityUtil.dip2px(context, 45));
                // These margins are in pixels, while the size above is converted from dp.
                params.setMargins(8, 0, 16, 0);
                iv.setLayoutParams(params);

                Net.displayImage(photoUrl + SystemConfig.Width80, iv);

                user_detail_photocontainer.addView(iv);
                i++;
                if (i == 3) break;

            }
            //点击加载照片墙按钮
            user_detail_photocontainer_l.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The URLs are joined with commas, so [a, b, c] gives "a,b,c". The album opens
                    // only when the joined string is non-empty, and it receives the user id with
                    // ISCUUSER set to false.
                    String urls = "";
                    for (int i = 0; i < list.size(); i++) {
                        if (i < list.size() - 1) {
                            urls += list.get(i) + ",";
                        } else {
                            urls += list.get(i);
                        }
                    }

                    if (!TextUtils.isEmpty(urls)) {
                        Bundle b = new Bundle();
                        b.putInt("USERID", user_id);
                        b.putBoolean("ISCUUSER", false);
                        IntentHelper.getInstance(context).gotoActivity(MyAblumActivity.class, b);
                    }
                }
            });
        }
    }

    /**
     * Splits the comma-separated label string and lays the labels out in rows of three equal-width
     * yellow cells inside the label container. Null or empty input, or input that splits to
     * nothing, shows the no-label view instead.
     */
    private void loadLableView(String str) {
        // 加载标签，需要将字符串用","隔开，然后将标签以每行3个的标准加载到LABLE布局内
        // user_detail_lable_fornull的可见与否即说明是否有标签

        if (str == null || str.equals("")) {
            user_detail_lable_fornull.setVisibility(View.VISIBLE);
        } else {
            String[] list = str.trim().split(",");
            // split drops trailing empty strings, so an input made only of commas, such as ",,",
            // gives length 0 and lands here.
            if (list == null || list.length == 0) {
                user_detail_lable_fornull.setVisibility(View.VISIBLE);
                Log.e(TAG, "LABLE NULL");
            } else {
                user_detail_lable_fornull.setVisibility(View.GONE);
                // The row count is the label count divided by three, rounded up: 7 labels give 7/3
                // + 1 = 3 rows, and 6 labels give 2.
                int n = 0;
                if (list.length % 3 == 0)
                    n = list.length / 3;
                else n = list.length / 3 + 1;
                for (int i = 0; i < n; i++) {
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setLayoutParams(getLableLLParms());
                    for (int j = 0; j < 3; j++) {
                        // Past the last label, the cell is padded with an invisible text view.
                        // With weight 1 it still takes its share of the row, so a single label in
                        // the last row stays one third wide instead of stretching across.
                        if (list.length - 1 < i * 3 + j) {
                            TextView tv = new TextView(context);
                            tv.setLayoutParams(getLableTextParms());
                            tv.setText("内向");// 凑数文字 请无视
                            tv.setVisibility(View.INVISIBLE);
                            layout.addView(tv);
                        } else {
                            TextView tv = new TextView(context);
                            tv.setTextSize(15);
                            tv.setGravity(Gravity.CENTER);
                            tv.setLayoutParams(getLableTextParms());
                            tv.setBackgroundColor(getResources().getColor(R.color.text_yellow));
                            tv.setText(list[i * 3 + j]);
                            tv.setTextColor(getResources().getColor(R.color.text_black));
                            tv.setPadding(0, 10, 0, 10);
                            layout.addView(tv);
                        }
                    }
                    user_detail_lable_container.addView(layout);
                }
            }
        }
    }

    /**
     * Row params: full width, content height and 10px margins on every side.
     */
    private LinearLayout.LayoutParams getLableLLParms() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        return params;
    }

    /**
     * Cell params: zero width with weight 1, so the three cells in a row split its width equally,
     * plus 10px side margins.
     */
    private LinearLayout.LayoutParams getLableTextParms() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(10, 0, 10, 0);
        return params;
    }


    /**
     * Shows the loading dialog and requests /user/profile with userid and cuserid. On success it
     * checks that the returned profile is the one asked for, then fills the profile views. It also
     * builds the photo, label and group sections and sets up the like, follow, show and blacklist
     * controls. The dialog is dismissed on the mismatch path, at the end of success and on error.
     */
    private void loadData() {
        LoadingDialog.getInstance(getActivity()).show();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", user_id);
        map.put("cuserid", cu_user_id);
        Net.with(context).fetch(SystemConfig.BASEURL + "/user/profile",
                map,
                new TypeToken<QjResult<QJUser>>() {
                },
                new NetUICallback<QjResult<QJUser>>(context) {
                    @Override
                    public void onSuccess(QjResult<QJUser> result) {
                        // If the returned userid differs from the requested id, the profile is
                        // rejected. The viewer gets a toast and the screen closes before any view
                        // is filled.
                        if (!result.getResults().getUserid().equals(String.valueOf(user_id))) {
                            ToastUtil.showToast(context, "非法用户");
                            LoadingDialog.getInstance(getActivity()).dismiss();
                            finish();
                            return;
                        }
                        QJUser user = result.getResults();
                        // 加载用户头像
                        Net.displayImage(user.getAvatar() + SystemConfig.Width200, user_detail_avatar);
                        user_avatar = user.getAvatar();
                        user_name = user.getNickname();
                        user_detail_nicknameandqjcode.setText(user.getNickname());
                        user_detail_slogan.setText(StringUtils.getSlogan(user.getSlogan()));
                        user_detail_fans_nums.setText(" " + STextUtils.getNumWithNoEmpty(user.getLike_cnt()));
                        // 加载星座、性别和年龄
                        int xingzuo;
                        String role = STextUtils.getNumWithNoEmpty(user.getRole());
                        String constellation = STextUtils.getNumWithNoEmpty(user.getConstellation());
                        // The constellation is read as a number and clamped to 1..12, with "0"
                        // also mapped to 1. The result is used directly as the index into
                        // constellation_choice2, so "15" shows entry 12.
                        if ("0".equals(constellation)) xingzuo = 1;
                        else xingzuo = Integer.valueOf(constellation);
                        if (xingzuo < 1) {
                            xingzuo = 1;
                        }
                        if (xingzuo > 12) {
                            xingzuo = 12;
                        }
                        String constellations[] = getResources().getStringArray(R.array.constellation_choice2);
                        user_detail_constellation.setText(constellations[xingzuo]);

                        user_detail_sexandage.setText(STextUtils.getNumWithNoEmpty(user.getAge()));
                        // The role picks the age badge background: "1" gives qj_man, "0" gives
                        // qj_woman, and any other value gives qj_neutral.
                        if ("1".equals(role))
                            user_detail_sexandage.setBackgroundResource(R.drawable.qj_man);
                        else if ("0".equals(role))
                            user_detail_sexandage.setBackgroundResource(R.drawable.qj_woman);
                        else
                            user_detail_sexandage.setBackgroundResource(R.drawable.qj_neutral);

                        // Body type codes "0" to "5" map to fixed labels. A null or any other code
                        // shows the not-filled text.
                        if (user.getBodyType() == null) {
                            user_detail_size.setText("未填写");
                        } else if (user.getBodyType().equals("0")) {
                            user_detail_size.setText("匀称");
                        } else if (user.getBodyType().equals("1")) {
                            user_detail_size.setText("苗条");
                        } else if (user.getBodyType().equals("2")) {
                            user_detail_size.setText("健壮");
                        } else if (user.getBodyType().equals("3")) {
                            user_detail_size.setText("熊");
                        } else if (user.getBodyType().equals("4")) {
                            user_detail_size.setText("猴子");
                        } else if (user.getBodyType().equals("5")) {
                            user_detail_size.setText("狒狒");
                        } else {
                            user_detail_size.setText("未填写");
                        }

                        //最近访问的时间
                        user_detail_time.setText(TimeUtils.getStandardDate1(Long.valueOf(STextUtils.getNumWithNoEmpty(user.getLastLoginTime())) * 1000));
                        // The distance string is normalised by getNumWithNoEmpty before
                        // ComputationUtil formats it for display.
                        user_detail_distance.setText(ComputationUtil.getFormatDistance(STextUtils.getNumWithNoEmpty(user.getDistance())));

                        user_detail_activitynums.setText(STextUtils.getNumWithNoEmpty(user.getActivityCnt()));
                        user_detail_height.setText(STextUtils.getNumWithNoEmpty(user.getHeight()) + "cm");
                        // An empty occupation label shows the not-filled text. Otherwise the label
                        // passes through getNumWithNoEmpty before display.
                        if (user.getOccupationLabel().equals("")) {
                            user_detail_occupation.setText("未填写");
                        } else {
                            user_detail_occupation.setText(STextUtils.getNumWithNoEmpty(user.getOccupationLabel()));
                        }
                        user_detail_weight.setText(STextUtils.getNumWithNoEmpty(user.getWeight()) + "kg");
                        user_detail_city.setText(STextUtils.getStrWithNoEmpty(user.getCity()));
                        // 加载照片墙
                        List<String> photos = user.getPhotos();
                        // The photo, label and group loaders add children to their containers
                        // rather than replacing them.
                        loadPhotoShow(photos);
                        // 加载标签

                        String lables = user.getLabel();
                        loadLableView(lables);

                        List<String> groups = user.getGroups();
                        loadPGroupList(groups);

                        //加载去看TA按钮
                        String isAnchor = STextUtils.getNumWithNoEmpty(user.getIsAnchor());
                        // isAnchor "0" hides the show button. Any other value shows it, and its
                        // click only displays a toast.
                        if ("0".equals(isAnchor)) {
                            user_detail_show_btn.setVisibility(View.GONE);
                        } else {
                            user_detail_show_btn.setVisibility(View.VISIBLE);
                            user_detail_show_btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    ToastUtil.showToast(context, "去看直播咯~");
                                }
                            });
                        }

                        //加载举报和加入黑名单
                        isInBlackList = user.getIsInBlacklist();
                        // The blacklist entry's text follows the server flag. The toblack listener
                        // later reads the same field to choose between add and remove.
                        if (isInBlackList.equals("0")) {
                            toblack.setText("加入黑名单");
                        } else {
                            toblack.setText("移出黑名单");
                        }

                        // is_liked非空且不为0，说明已赞过该用户
                        if (StringUtils.isEmpty(user.getIs_liked()) || "0".equals(user.getIs_liked())) {
                            isLike = false;
                        } else {
                            isLike = true;
                        }
                        // The fans count shows a liked or unliked icon at its left. setBounds with
                        // the drawable's minimum size is needed because setCompoundDrawables draws
                        // nothing for a drawable without bounds.
                        if (isLike) {
                            Drawable dr = getResources().getDrawable(R.drawable.button_like);
                            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                            user_detail_fans_nums.setCompoundDrawables(dr, null, null, null);

                        } else {
                            Drawable dr = getResources().getDrawable(R.drawable.button_unlike);
                            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                            user_detail_fans_nums.setCompoundDrawables(dr, null, null, null);
                            // The like listener is attached only when the shown user is not yet
                            // liked, so the count of an already liked profile has no click
                            // handler.
                            user_detail_fans_nums.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    //检查是否拥有登陆权限
                                    if (!QJAccountUtil.checkAuth()) {
                                        ToastUtil.showToast(context, "请先登录");
                                        startActivity(new Intent(context, LoginActivity.class));
                                        return;
                                    } else {
                                        // Clicks are blocked while the like is handled. The icon
                                        // and count change at once, before the server answers: the
                                        // shown text " 12" is trimmed, parsed and written back as
                                        // " 13".
                                        user_detail_fans_nums.setClickable(false);
                                        if (!isLike) {
                                            isLike = true;
                                            Drawable dr = getResources().getDrawable(R.drawable.button_like);
                                            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                                            user_detail_fans_nums.setCompoundDrawables(dr, null, null, null);
                                            user_detail_fans_nums.setText(" " + (Integer.valueOf(STextUtils.getNumWithNoEmpty(user_detail_fans_nums.getText().toString().trim())) + 1));
                                            // The like goes from the viewer (cu_user_id) to the
                                            // shown user with type "user", and its success
                                            // callback re-enables clicks.
                                            CommonUtils.likeOne(context, cu_user_id + "", user_id + "", "user", new CommonUtils.LoadListerner() {
                                                @Override
                                                public void loadSuccess() {
                                                    user_detail_fans_nums.setClickable(true);
                                                }
                                            });
                                        } else {

                                            ToastUtil.showToast(context, "对不起，您已赞过");
                                        }
                                        user_detail_fans_nums.setClickable(true);
                                    }
                                }
                            });
                        }
                        // Only "1" counts as followed. In that case the follow control shows the
                        // unfollow icon and text.
                        String isFollowed = STextUtils.getNumWithNoEmpty(user.getIsFollowed());
                        if (isFollowed.equals("1")) isFollow = true;
                        else isFollow = false;
                        if (isFollow) {
                            user_detail_follow_icon.setImageResource(R.drawable.button_unfollow);
                            user_detail_follow_text.setText("取消关注");
                        } else {
                            user_detail_follow_icon.setImageResource(R.drawable.button_follow);
                            user_detail_follow_text.setText("关注");
                        }
                        LoadingDialog.getInstance(getActivity()).dismiss();
                    }

                    @Override
                    public void onError(Exception e, QjResult<QJUser> result) {
                        super.onError(e, result);
                        LoadingDialog.getInstance(getActivity()).dismiss();
                    }
                });

    }

    /**
     * Wires the header fade, the avatar, chat, follow, back and more buttons, and the two popup
     * entries. It runs after loadData has started, so the handlers read user_avatar, user_name and
     * the flags when clicked, not when attached.
     */
    private void initEvent() {
        // The header's background starts fully transparent. The header view must have a background
        // in the layout, since getBackground is used directly.
        headView.getBackground().setAlpha(0);
        headView.invalidate();
        user_detail_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString(PhotoSingleActivity.IMAGE_URL, user_avatar);
                IntentHelper.getInstance(UserDetailActivity.this)
                        .gotoActivity(PhotoSingleActivity.class, bundle);
            }
        });
        scrollView.setScrollListener(new ScrollListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Header alpha follows the scroll offset up to a cap of 204 out of 255. For
                // example, y = 200 gives ratio 0.4 and alpha 102. From y = 400 (ratio 0.8), and
                // above the 500 limit, alpha stays at 204, which equals 255 * 0.8, so the fade has
                // no jump.
                final int limit = 500;
                if (y > limit) {
                    headView.getBackground().setAlpha(204);
                    headView.invalidate();
                } else {
                    float ratio = (float) y / (float) limit;
                    if (ratio > 0.8) {
                        headView.getBackground().setAlpha(204);
                        headView.invalidate();
                    } else {
                        headView.getBackground().setAlpha((int) (255 * ratio));
                        headView.invalidate();
                    }
                }
            }
        });

        // Opens the avatar full size, but only once an avatar URL has been loaded.
        user_detail_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(user_avatar)) {
                    Bundle b = new Bundle();
                    b.putString(PhotoSingleActivity.IMAGE_URL, user_avatar);
                    IntentHelper.getInstance(context).gotoActivity(PhotoSingleActivity.class, b);
                }
            }
        });

        // Chat needs a logged-in viewer; otherwise the button shows a login hint and opens
        // LoginActivity. The chat screen gets the shown user's id and avatar, plus the nickname
        // loaded with the profile under CU_NICKNAME.
        user_detail_chat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //检查是否拥有登陆权限
                if (QJAccountUtil.checkAuth()) {
                    Bundle params = new Bundle();
                    params.putInt("CHAT_RECEIVER_ID", user_id);
                    params.putString("CU_NICKNAME", user_name);
                    params.putString("REC_AVATAR", user_avatar);
                    IntentHelper.getInstance(context).gotoActivity(IndividualChatActivity.class, params);
                } else {
                    ToastUtil.showToast(context, "请先登录");
                    startActivity(new Intent(context, LoginActivity.class));
                }

            }
        });
        // Follow sends "1" to follow and "0" to unfollow. isFollow, the icon and the text change
        // only in the success callback, so the control keeps its state until the server confirms.
        user_detail_follow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!QJAccountUtil.checkAuth()) {
                    ToastUtil.showToast(context, "请先登录");
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                } else {
                    if (!isFollow) {
                        CommonUtils.followOne(context, cu_user_id + "",
                                user_id + "", "1", new CommonUtils.LoadListerner() {
                                    @Override
                                    public void loadSuccess() {
                                        isFollow = true;
                                        user_detail_follow_icon.setImageResource(R.drawable.button_unfollow);
                                        user_detail_follow_text.setText("取消关注");
                                    }
                                });
                    } else {

                        CommonUtils.followOne(context, cu_user_id + "",
                                user_id + "", "0", new CommonUtils.LoadListerner() {
                                    @Override
                                    public void loadSuccess() {
                                        isFollow = false;
                                        user_detail_follow_icon.setImageResource(R.drawable.button_follow);
                                        user_detail_follow_text.setText("关注");
                                    }
                                });
                    }

                }
            }
        });
        // Back closes this screen.
        user_detail_return_back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The more button toggles the popup, shown as a drop-down below the button.
        user_detail_more_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(v);
                }
            }
        });
        // Report opens ReportActivity for object type "user", with the shown id as a string, and
        // closes the popup. Without login it only opens LoginActivity.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!QJAccountUtil.checkAuth()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("objectType", "user");
                    bundle.putString("objectId", user_id + "");
                    IntentHelper.getInstance(context)
                            .gotoActivity(ReportActivity.class, bundle);
                    if (pop.isShowing()) {
                        pop.dismiss();
                    }
                }
            }
        });
        // Calls addblacklist when the flag is "0" and delblacklist otherwise, with the logged-in
        // account as userid and the shown user as friendid. The text, flag and popup change only
        // on success, so the next click uses the updated flag.
        toblack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!QJAccountUtil.checkAuth()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (isInBlackList.equals("0")) {//0不在黑名单中
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("userid", QJAccountUtil.getUserId(context));
                        map.put("friendid", user_id);
                        Net.with(context)
                                .fetch(SystemConfig.BASEURL + "/social/addblacklist",
                                        map,
                                        new TypeToken<QjResult<Object>>() {
                                        },
                                        new QJNetUICallback<QjResult<Object>>(context) {
                                            @Override
                                            public void onSuccess(QjResult<Object> result) {
                                                if (pop.isShowing()) {
                                                    pop.dismiss();
                                                }
                                                toblack.setText("移出黑名单");
                                                isInBlackList = "1";
                                                ToastUtil.showToast(context, "已加入黑名单");
                                            }
                                        });

                    } else {//1在黑名单中，取消黑名单
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("userid", QJAccountUtil.getUserId(context));
                        map.put("friendid", user_id);

                        Net.with(context)
                                .fetch(SystemConfig.BASEURL + "/social/delblacklist",
                                        map,
                                        new TypeToken<QjResult<Object>>() {
                                        },
                                        new QJNetUICallback<QjResult<Object>>(context) {
                                            @Override
                                            public void onSuccess(QjResult<Object> result) {
                                                if (pop.isShowing()) {
                                                    pop.dismiss();
                                                }
                                                toblack.setText("加入黑名单");
                                                isInBlackList = "0";
                                                ToastUtil.showToast(context, "已移出黑名单");
                                            }
                                        });
                    }
                }
            }
        });
    }

    /**
     * Starts the MobclickAgent page session under the name "UserDetailActivity". onPause closes
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // The page name here must match the one passed in onResume so that start and end are
        // paired.
        super.onPause();
        MobclickAgent.onPageEnd("UserDetailActivity");
        MobclickAgent.onPause(this);
    }
}
