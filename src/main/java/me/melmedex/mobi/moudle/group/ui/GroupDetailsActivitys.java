/*
 * Shows one group's details, loaded from the server by the group id passed in the launching
 * intent, and lets the viewer act on that group. onCreate binds the views and calls loadData,
 * which posts to /social/groupinfo. Its success callback fills the views and the shared fields
 * (ownerId, isJoined, isShield, NeedConfirm, icon and the others), then calls initView, which
 * rebuilds the "more" popup and, through initEvent, re-attaches the listeners. Join, exit,
 * dismiss, shield, category change and the review switch each post to a /social endpoint; a
 * successful join or exit clears the avatar row and reloads through loadData. Owner-only controls
 * are gated by comparing the signed-in user id with ownerId. A photo flow picks or shoots an
 * image, crops it into a fixed file and uploads it as the group icon.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.ui.GroupChatActivity;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.photo_relative.ui.PhotoSingleActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.DialogUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.utils.UploadUtils;
import me.melmedex.mobi.utils.UploadUtils.OnLoadListener;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.scrollview.QJScrollView;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;

/**
 * 群信息的详情
 */
public class GroupDetailsActivitys extends QjActivity implements View.OnClickListener {

    // popuwindow pop
    PopupWindow pop;// 群组头像那边所弹出的popuwindow

    /**
     * Bottom photo-action window built by initPopupWindow; it stays null until that method runs,
     * and onActivityResult dismisses it only when it is non-null and showing.
     */
    PopupWindow popupWindow;// 而群主头像那边所弹出的popupwindow

    /**
     * Both are looked up again from a freshly inflated layout on each successful load, so
     * initEvent must run after initView to bind its listeners to the current instances.
     */
    TextView report, outGroup;// 弹出框中的控件（加群/退群，解散群）

    /**
     * Its label names the action opposite to the current shield state, and it is visible only when
     * isJoined is true.
     */
    private TextView isShieldText;// 屏蔽群（取消屏蔽群）按钮

    // 群组信息的textview
    TextView group_address, group_member, group_type, grouplow_text, group_slogn, group_nickname;

    /**
     * Shown only when the signed-in user owns the group; for everyone else loadData sets it to
     * GONE.
     */
    RelativeLayout group_detail_applyswitchlayout;// 群申请提交方式，用户的总体布局


    /**
     * Filled as "有N条待审核" when the server's pending count is not "0"; otherwise it shows the
     * no-pending text.
     */
    TextView group_apply_count;// 群已有的申请人数


    /**
     * Receives the id string returned by the server, not the int parsed from the intent.
     */
    TextView group_id;// the id of group 群id

    /**
     * Its change listener posts needConfirm 1 or 0 to /social/editgroup; loadData sets its state
     * from the group's NeedConfirm value.
     */
    CheckBox group_detail_checkbox;// 用于选择是否必须提交申请资料switch

    View group_detail_applyswitchlayout_line;// 用于让上下两部分不会搭在一块

    /**
     * Visible only when the owner has review switched on; a tap opens GroupApplyActivity for this
     * group.
     */
    LinearLayout group_detail_applylayout;// 用于扩展改变申请提交方式所显示的提示信息

    RelativeLayout group_toptitle, group_detail_header;


    /**
     * Row of member avatars appended by loadPhotoShow; it is never cleared there, so callers
     * remove the old children before reloading.
     */
    LinearLayout group_member_avatar_container;

    // 头像
    RoundedImageView group_nickimage;

    // 返回
    Button user_detail_return_back_btn;

    // 点击more
    ImageView user_detail_more_btn;

    // 添加按钮的图片变化
    ImageView grouplow_image;// 加群，群聊，申请中

    /**
     * Its tap handler picks its action by comparing grouplow_text with known labels, so the label
     * doubles as join state.
     */
    LinearLayout grouplow_layout;// 加群，群聊，申请中的布局

    // 滑动效果
    QJScrollView scrollview;

    /**
     * Intent-extra key read in onCreate and also used when opening GroupApplyActivity.
     */
    public static final String GROUP_ID = "groupId";
    /**
     * Opened on the SystemConfig.Group_Config file; blockGroup stores the shield flag under the
     * group id as a string, e.g. key "42" for group 42.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Assigned after init but before loadData, because the load callback and the listeners pass it
     * to analytics, toasts and IntentHelper.
     */
    private Context context;
    /**
     * Group icon URL from the last load; opening the chat requires it to be non-empty.
     */
    String icon = "";
    /**
     * Parsed from the intent in onCreate and sent as "groupid" in every request made here.
     */
    int groupid = 0;
    /**
     * Stays 0 until the first successful load, so every owner check fails before then.
     */
    int ownerId = 0;// the id of owner
    int imageResult = 0;
    /**
     * Group image URL that the take_show button opens in PhotoSingleActivity.
     */
    String GroupImage = "";
    /**
     * "0" lets a user join directly through /social/joingroup; any other value, including the
     * initial empty string, opens the application screen instead.
     */
    String NeedConfirm = "";
    /**
     * Raw slogan from the server, passed to the slogan editor; the placeholder text is shown in
     * the view only.
     */
    String Slogn = "";
    /**
     * Set from the server on each load; "1" sends a tap on the owner header to
     * CounselorDetailActivity instead of the user profile.
     */
    private String ownerIsConsultant;

    /**
     * Second group id passed to the chat screen; the chat opens only when it is non-zero.
     */
    private int taldelorGroupId;
    private String groupName;

    /**
     * Appended to the external storage root for the camera output and to the DCIM directory for
     * the crop output, so these are two separate files.
     */
    private static final String IMAGE_AVATAR = "/avatar.jpg";

    /**
     * The index in this array is the server's catgId; selectGroupType repeats the same order, so
     * the two must be changed together.
     */
    String[] grouptype = {"职场社交", "情绪困扰", "亲子教育", "心理障碍", "青春成长", "婚恋情感"};
    /**
     * Index picked in the category dialog; the success callback reads it to update the label.
     */
    int grouptypeid = 0;
    /**
     * True only when the server reports joined 1 and no pending application; it controls whether
     * the shield entry appears.
     */
    private boolean isJoined = false;
    /**
     * Reset from the server's isBlocked value on each load and flipped only after blockGroup
     * succeeds.
     */
    private boolean isShield = false;// 用于记录群是否被屏蔽
    private ImageView detail_icon;
    private TextView group_name;
    /**
     * Created once on first use and reused for every later icon upload.
     */
    private Dialog photoDialog;

    /**
     * Requires the GROUP_ID extra: a missing extras bundle throws NullPointerException, and a
     * non-numeric value throws NumberFormatException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupdetail_layout);
        Intent intent = getIntent();
        // The extra may be stored as an int or as a digit string; toString normalises both, e.g.
        // Integer 42 or "42" gives 42.
        groupid = Integer.parseInt(intent.getExtras().get(GROUP_ID).toString());
        sharedPreferences = this.getSharedPreferences(SystemConfig.Group_Config, MODE_PRIVATE);
        // init must run before loadData, because the load callback writes into the views that init
        // looks up.
        init();
        context = this;
        loadData();
        // The back button is bound here once, unlike the listeners that initEvent re-attaches on
        // every load.
        user_detail_return_back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 初始化
    private void init() {
        // Pure view lookups that depend on the layout set in onCreate; setContentView must run
        // first or every lookup returns null.
        group_member_avatar_container = (LinearLayout) findViewById(R.id.group_member_avatar_container);
        group_slogn = (TextView) findViewById(R.id.group_slogn);
        group_id = (TextView) findViewById(R.id.group_id);
        group_nickname = (TextView) findViewById(R.id.group_nickname);
        group_address = (TextView) findViewById(R.id.group_address);
        group_member = (TextView) findViewById(R.id.group_member);
        group_type = (TextView) findViewById(R.id.group_type);
        grouplow_text = (TextView) findViewById(R.id.grouplow_text);
        group_nickimage = (RoundedImageView) findViewById(R.id.group_nickimage);
        grouplow_image = (ImageView) findViewById(R.id.grouplow_image);
        scrollview = (QJScrollView) findViewById(R.id.group_detail_scrollview);
        group_toptitle = (RelativeLayout) findViewById(R.id.group_toptitle);
        group_detail_header = (RelativeLayout) findViewById(R.id.group_detail_header);
        user_detail_return_back_btn = (Button) findViewById(R.id.user_detail_return_back_btn);
        user_detail_more_btn = (ImageView) findViewById(R.id.user_detail_more_btn);
        grouplow_layout = (LinearLayout) findViewById(R.id.grouplow_layout);
        group_detail_applylayout = (LinearLayout) findViewById(R.id.group_detail_applylayout);
        group_apply_count = (TextView) findViewById(R.id.group_apply_count);
        group_detail_applyswitchlayout = (RelativeLayout) findViewById(R.id.group_detail_applyswitchlayout);
        group_detail_checkbox = (CheckBox) findViewById(R.id.group_detail_checkbox);
        group_detail_applyswitchlayout_line = findViewById(R.id.group_detail_applyswitchlayout_line);

        detail_icon = (ImageView) findViewById(R.id.detail_icon);
        group_name = (TextView) findViewById(R.id.group_name);
    }

    /**
     * 初始化popupwindow
     */
    private void initView() {
        // Inflates a new popup on every call, so the menu reflects the latest isJoined, isShield
        // and bottom label; any earlier pop is replaced.
        View v = LayoutInflater.from(this).inflate(R.layout.group_detail_popwindow, null);
        report = (TextView) v.findViewById(R.id.group_detail_popwindow_text);
        isShieldText = (TextView) v.findViewById(R.id.group_detail_popwindow_isShield);
        if (isJoined) {
            isShieldText.setVisibility(View.VISIBLE);
        } else {
            isShieldText.setVisibility(View.GONE);
        }
        if (isShield) {
            isShieldText.setText("取消屏蔽");
        } else {
            isShieldText.setText("屏蔽群");
        }

        isShieldText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                blockGroup(!isShield);
                pop.dismiss();
            }
        });
        outGroup = (TextView) v.findViewById(R.id.group_detail_popwindow_dismiss);
        // The menu entry copies the state of the bottom button by comparing its displayed text, so
        // loadData must set grouplow_text before initView runs.
        if (grouplow_text.getText().toString().equals(getResources().getString(R.string.group_add_group))) {
            report.setText(getResources().getString(R.string.group_add_group));
        } else {
            report.setText(getResources().getString(R.string.group_out_group));
        }
        // The owner sees the dismiss entry in place of join/exit. For example, a signed-in user 7
        // viewing a group whose ownerId is 7 gets outGroup visible and report hidden.
        if (ownerId == Integer.parseInt(String.valueOf(QJAccountUtil.getUserId(this)))) {
            outGroup.setVisibility(View.VISIBLE);
            report.setVisibility(View.GONE);
        }
        // The popup is created non-focusable and made focusable just below; the empty background
        // drawable lets an outside touch or the back key dismiss it.
        pop = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // Only the owner gets a tap handler on the category label; this check compares strings,
        // while the one above compares ints.
        if (QJAccountUtil.getAccount().getUserid().equals("" + ownerId)) {
            group_type.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("选择群类别");
                    dialog.setItems(grouptype, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Each case 0 to 5 stores i unchanged and any other index falls back
                            // to 0; the dialog offers exactly six items, so i stays within that
                            // range.
                            switch (i) {
                                case 0:
                                    grouptypeid = i;
                                    break;
                                case 1:
                                    grouptypeid = i;
                                    break;
                                case 2:
                                    grouptypeid = i;
                                    break;
                                case 3:
                                    grouptypeid = i;
                                    break;
                                case 4:
                                    grouptypeid = i;
                                    break;
                                case 5:
                                    grouptypeid = i;
                                    break;
                                default:
                                    grouptypeid = 0;
                                    break;
                            }
                            // catgId is sent as a string while groupid is sent as an int.
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("catgId", String.valueOf(grouptypeid));
                            map.put("userid", QJAccountUtil.getAccount().getUserid());
                            map.put("groupid", groupid);
                            Net.with(GroupDetailsActivitys.this).fetch(SystemConfig.BASEURL + "/social/editgroup",
                                    map, new TypeToken<QjResult<Object>>() {

                                    }, new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                                        @Override
                                        public void onSuccess(QjResult<Object> result) {
                                            ToastUtil.showToast(GroupDetailsActivitys.this, "已成功修改");
                                            // The label changes only after the server accepts the
                                            // edit; on error the old category text stays and a
                                            // retry toast is shown.
                                            group_type.setText(grouptype[grouptypeid]);
                                        }

                                        @Override
                                        public void onError(Exception e, QjResult<Object> result) {
                                            super.onError(e, result);
                                            ToastUtil.showToast(context, "修改失败，请重试");
                                        }
                                    });
                        }
                    });
                    dialog.show();
                }
            });
        }
        initEvent();
    }

    @Override
    protected void initActionBar() {
        // Hides the action bar that the QjActivity base class provides, since this layout draws
        // its own header with a back button.
        hideActionBar();
    }

    /**
     * 装入群成员头像
     */
    private void loadPhotoShow(ArrayList<String> list) {
        // On a null or empty list it returns before setting the row's click listener, so the row
        // opens nothing unless an earlier call already bound it.
        if(list == null || list.size() == 0){
            return;
        }

        int i = 0;
        final int width = group_member_avatar_container.getMeasuredWidth();
        for (String str : list) {
            RoundedImageView iv = new RoundedImageView(context);
            iv.setOval(true);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each avatar is a square of the avatar_size_h2 dimension in pixels, with 10 px
            // margins on both sides.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(
                    R.dimen.avatar_size_h2),
                    (int) getResources().getDimension(
                            R.dimen.avatar_size_h2));
            params.setMargins(10, 0, 10, 0);
            iv.setLayoutParams(params);
            Net.displayImage(str, iv, R.drawable.default_avatar);
            group_member_avatar_container.addView(iv);
            if (group_member_avatar_container.getChildCount() * 60 + 60 > width) {
                break;
            }
            i++;
        }
        // Opens the member list with the group id under the key "groupid".
        group_member_avatar_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("groupid", groupid);
                IntentHelper.getInstance(GroupDetailsActivitys.this).gotoActivity(GroupInNumberActivity.class, bundle);
            }
        });
    }

    /**
     * 是否屏蔽群消息
     *
     * @param shield true 屏蔽，false 取消屏蔽
     */
    private void blockGroup(final boolean shield) {
        // Shows the shared loading dialog before the request.
        LoadingDialog.getInstance(this).show();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(this));
        map.put("groupid", groupid);
        // The boolean becomes the server's block_state: true gives 1, false gives 0.
        int state = 0;
        if (shield == true) {
            state = 1;
        } else {
            state = 0;
        }
        map.put("block_state", state);
        Net.with(this).fetch(SystemConfig.BASEURL + "/social/blockGroup", map,
                new TypeToken<QjResult<NearGroup>>() {

                }, new QJNetUICallback<QjResult<NearGroup>>(this) {
                    @Override
                    public void onSuccess(QjResult<NearGroup> result) {
                        super.onSuccess(result);
                        // Local state and the label change only on success; on failure isShield
                        // keeps its old value, so the next tap requests the same change again.
                        isShield = shield;
                        if (isShield == true) {
                            isShieldText.setText("取消屏蔽");
                        } else {
                            isShieldText.setText("屏蔽群");
                        }

                        Log.e("GroupDetailsActivitys", "userid = " + QJAccountUtil.getUserId(context)
                                + "---  groupid == " + groupid + "---  block_state = " + isShield + " -- Text = "
                                + isShieldText.getText().toString());
                        // Persists the new shield state under the group id key; commit writes
                        // synchronously on the UI thread.
                        Editor editable = sharedPreferences.edit();
                        editable.putBoolean(groupid + "", isShield);
                        editable.commit();
                    }

                    @Override
                    public void onError(Exception e, QjResult<NearGroup> result) {
                        super.onError(e, result);
                    }
                });
    }

    /**
     * 加载群详细信息
     */
    private void loadData() {
        // Every view update happens inside onSuccess. A null result or a result count of 0 changes
        // nothing and never calls initView, so pop stays unset and the more button and other
        // initEvent listeners remain unbound.
        LoadingDialog.getInstance(this).show();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(this));
        map.put("groupid", groupid);
        Log.e("GroupDetailsActivitys", QJAccountUtil.getUserId(this) + "     groupid == " + groupid);
        Net.with(this).fetch(SystemConfig.BASEURL + "/social/groupinfo", map, new TypeToken<QjResult<NearGroup>>() {

        }, new QJNetUICallback<QjResult<NearGroup>>(this) {
            @Override
            public void onSuccess(QjResult<NearGroup> result) {
                if (result != null && result.getResultCount() != 0) {
                    NearGroup ng = result.getResults();
                    // This local map shadows the request map and only carries the group name for
                    // the "group_detail" analytics event.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("name", ng.getName());
                    MobclickAgent.onEvent(context, "group_detail", map);
                    group_address.setText(ng.getLocation());
                    // Both ids arrive as strings and are converted to int after
                    // STextUtils.getNumWithNoEmpty.
                    ownerId = Integer.valueOf(STextUtils.getNumWithNoEmpty(ng.getOwnerId()));
                    taldelorGroupId = Integer.valueOf(STextUtils.getNumWithNoEmpty(ng.getTaldelorGroupId()));
                    groupName = ng.getName();
                    // An empty or null slogan shows placeholder text in the view, while Slogn
                    // below still keeps the raw server value.
                    if (TextUtils.isEmpty(ng.getSlogan())) {
                        group_slogn.setText("暂无描述");
                    } else {
                        group_slogn.setText(ng.getSlogan());

                    }
                    group_id.setText(ng.getId());
                    group_nickname.setText(ng.getOwnerName());
                    group_member.setText(ng.getMember());
                    group_name.setText(ng.getName());
                    group_type.setText(selectGroupType(ng.getCatgId()));
                    Slogn = ng.getSlogan();
                    GroupImage = ng.getIcon();
                    ownerIsConsultant = ng.getOwnerIsConsultant();
                    icon = ng.getIcon();
                    NeedConfirm = ng.getNeedConfirm();
                    Net.displayImage(ng.getOwnerAvatar(), group_nickimage, R.drawable.default_avatar);
                    // The gallery URL gets SystemConfig.WidthX_Y and the window width appended, so
                    // the server returns an image sized to the screen width.
                    Net.displayImage(ng.getGallery() + SystemConfig.WidthX_Y + Constants.APPWindow.WINDOW_W,
                            detail_icon, R.drawable.group_detail_default);
                    loadPhotoShow(ng.getMemberAvatars());
                    // joined = 0 加入；joined = 1 群聊；pending = 1 申请中

                    if (Integer.parseInt(String.valueOf(ng.getJoined())) == 0) {
                        // joined 0 shows the add label and icon, and joined 1 shows the chat
                        // label; any other value leaves the previous image, label and isJoined
                        // unchanged.
                        grouplow_image.setImageResource(R.drawable.round_plus_white);
                        grouplow_text.setText(getResources().getString(R.string.group_add_group));
                        isJoined = false;
                    } else if (Integer.parseInt(String.valueOf(ng.getJoined())) == 1) {
                        grouplow_image.setImageResource(R.drawable.button_chat);
                        grouplow_text.setText(getResources().getString(R.string.group_in_group_char));
                        isJoined = true;
                    }

                    // A pending application overrides the joined state. isJoined is cleared, which
                    // hides the shield entry in the menu.
                    if (ng.getPending().equals("1")) {
                        isJoined = false;
                        grouplow_text.setText(getResources().getString(R.string.group_examine));
                        grouplow_image.setImageResource(R.drawable.group_applying);
                    }
                    // Only the owner sees the review switch and pending count. On the first load
                    // no checkbox listener is attached yet, so setChecked only sets the box; on
                    // later loads the listener from the previous initEvent is attached and fires
                    // if the state actually changes.
                    if (ng.getOwnerId().equals(QJAccountUtil.getAccount().getUserid())) {
                        // Any value other than "0" counts as review required.
                        if (!ng.getNeedConfirm().equals("0")) {
                            group_detail_checkbox.setChecked(true);
                            // 需要审核时显示申请框
                            group_detail_applylayout.setVisibility(View.VISIBLE);
                        } else {
                            group_detail_checkbox.setChecked(false);
                            // 不需要审核时隐藏申请框
                            group_detail_applylayout.setVisibility(View.GONE);
                        }

                        group_detail_applyswitchlayout.setVisibility(View.VISIBLE);
                        group_detail_applyswitchlayout_line.setVisibility(View.VISIBLE);
                        // For example, a pending count of "3" shows "有3条待审核".
                        if (!ng.getPendingCnt().equals("0")) {
                            group_apply_count.setText("有" + ng.getPendingCnt() + "条待审核");
                        } else {
                            group_apply_count.setText("无待审核");
                        }
                    } else {
                        group_detail_applyswitchlayout.setVisibility(View.GONE);
                        group_detail_applylayout.setVisibility(View.GONE);

                    }

                    // Only 1 counts as shielded; any other value clears the flag.
                    if (ng.getIsBlocked() == 1) {
                        isShield = true;
                    } else {
                        isShield = false;
                    }

                    // initView runs last because it reads ownerId, isJoined, isShield and the label
                    // set above. It also rebuilds the popup and, through initEvent, re-attaches
                    // every listener on each successful load.
                    initView();
                }
            }
        });
    }

    /**
     * Called only from initView, because it binds listeners to the report, outGroup and pop
     * objects created there. Each setOnClickListener call replaces the previous listener, so
     * repeated loads do not stack handlers.
     */
    private void initEvent() {

        group_detail_checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                                                             @Override
                                                             public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                                 // Checked sends needConfirm 1 and unchecked sends 0.
                                                                 // Only the visibility of the prompt layout waits for
                                                                 // the server's success; the checkbox keeps whatever
                                                                 // state the user gave it.
                                                                 if (b) {
                                                                     LoadingDialog.getInstance(GroupDetailsActivitys.this)
                                                                             .show();
                                                                     HashMap<String, Object> map = new HashMap<String, Object>();
                                                                     map.put("userid", QJAccountUtil.getUserId(GroupDetailsActivitys.this));
                                                                     map.put("groupid", groupid);
                                                                     map.put("needConfirm", 1);
                                                                     Net.with(GroupDetailsActivitys.this).fetch(
                                                                             SystemConfig.BASEURL + "/social/editgroup", map,
                                                                             new TypeToken<QjResult<Object>>() {

                                                                             },
                                                                             new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                                                                                 @Override
                                                                                 public void onSuccess(QjResult<Object> result) {
                                                                                     ToastUtil.showToast(GroupDetailsActivitys.this, "已成功修改");
                                                                                     group_detail_applylayout.setVisibility(View.VISIBLE);
                                                                                 }
                                                                             });
                                                                 } else {
                                                                     LoadingDialog.getInstance(GroupDetailsActivitys.this)
                                                                             .show();
                                                                     HashMap<String, Object> map = new HashMap<String, Object>();
                                                                     map.put("userid", QJAccountUtil.getUserId(GroupDetailsActivitys.this));
                                                                     map.put("groupid", groupid);
                                                                     map.put("needConfirm", 0);
                                                                     Net.with(GroupDetailsActivitys.this).fetch(
                                                                             SystemConfig.BASEURL + "/social/editgroup", map,
                                                                             new TypeToken<QjResult<Object>>() {

                                                                             },
                                                                             new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                                                                                 @Override
                                                                                 public void onSuccess(QjResult<Object> result) {
                                                                                     ToastUtil.showToast(GroupDetailsActivitys.this, "已成功修改");
                                                                                     group_detail_applylayout.setVisibility(View.GONE);
                                                                                 }
                                                                             });
                                                                 }
                                                             }
                                                         }

        );
        // Only the owner can open the slogan editor, with request code 7; a RESULT_OK reply closes
        // this screen in onActivityResult.
        if (QJAccountUtil.getAccount().getUserid().equals("" + ownerId)) {
            group_slogn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GroupDetailsActivitys.this, GroupUpdateSlognActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("groupid", groupid + "");
                    bundle.putString("groupsolgn", Slogn);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 7);
                }
            });
        }
        group_detail_applylayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putInt(GROUP_ID, groupid);
                IntentHelper.getInstance(context).gotoActivity(GroupApplyActivity.class, b);
            }
        });
        // Dismisses the whole group. On success it broadcasts the "groupSuccess" action so other
        // screens can react, then finishes; userid is sent as a parsed int here, unlike the other
        // requests.
        outGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LoadingDialog.getInstance(GroupDetailsActivitys.this).show();
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("groupid", groupid);
                map.put("userid", Integer.parseInt(String.valueOf(QJAccountUtil.getUserId(GroupDetailsActivitys.this))));
                Net.with(GroupDetailsActivitys.this).fetch(SystemConfig.BASEURL + "/social/dismissGroup", map,
                        new TypeToken<QjResult<Object>>() {

                        }, new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                            @Override
                            public void onSuccess(QjResult<Object> result) {
                                ToastUtil.showToast(GroupDetailsActivitys.this, "已成功解散该群");
                                Intent intent = new Intent();
                                intent.setAction("groupSuccess");
                                sendBroadcast(intent);
                                finish();
                            }
                        });
            }
        });

        group_detail_header.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A viewer who is not the owner goes to the owner's counselor or user page; the
                // owner goes to their own consultant or user detail page, chosen by the account's
                // isConsultant flag.
                if (!QJAccountUtil.getUserId(context).equals(String.valueOf(ownerId))) {
                    if ("1".equals(ownerIsConsultant)) {
                        Bundle b = new Bundle();
                        b.putString("counselorid", ownerId + "");
                        IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, b);
                    } else {
                        Bundle b = new Bundle();
                        // Passes the owner id and the viewer's own id as ints;
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing UserDetailNewActivity in the
                        // back stack.
                        b.putInt(UserDetailActivity.USER_ID, ownerId);
                        b.putInt(UserDetailActivity.CU_USER_ID,
                                Integer.parseInt(QJAccountUtil.getUserId(GroupDetailsActivitys.this)));
                        Intent intent = new Intent(context, UserDetailNewActivity.class);
                        intent.putExtras(b);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } else {
                    if ("1".equals(QJAccountUtil.getAccount().getIsConsultant())) {
                        IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
                    } else {
                        IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
                    }
                }
            }
        });

        grouplow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action depends on the displayed label: the add label joins or applies, and
                // the chat label opens the chat. The applying label matches neither branch, so a
                // tap then does nothing.
                if (grouplow_text.getText().toString().equals(getResources().getString(R.string.group_add_group))) {
                    // A direct join needs a signed-in account and otherwise goes to LoginActivity;
                    // groups that need review open the application form with request code 6, and a
                    // RESULT_OK reply closes this screen.
                    if (NeedConfirm.equals("0")) {
                        if(!QJAccountUtil.checkAuth()){
                            ToastUtil.showToast(context, "请先登录");
                            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                        }else{
                            // Disabled while the join request is in flight to block repeat taps.
                            // On success the reload re-runs initEvent, and setOnClickListener
                            // makes the view clickable again.
                            grouplow_layout.setClickable(false);
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("groupid", groupid);
                            map.put("userid", QJAccountUtil.getUserId(GroupDetailsActivitys.this));
                            Net.with(GroupDetailsActivitys.this).fetch(SystemConfig.BASEURL + "/social/joingroup", map,
                                    new TypeToken<QjResult<Object>>() {

                                    }, new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                                        @Override
                                        public void onSuccess(QjResult<Object> result) {
                                            ToastUtil.showToast(GroupDetailsActivitys.this, getResources().getString(R.string.group_add_group_end));
                                            // loadPhotoShow only appends avatars, so the old ones
                                            // are removed before loadData fills the row again.
                                            group_member_avatar_container.removeAllViews();
                                            loadData();
                                        }

                                        @Override
                                        public void onCompleted(Exception e, QjResult<Object> result) {
                                            super.onCompleted(e, result);
                                            // A request counts as failed on an exception, a null
                                            // result or a non-zero errorCode; only then is the
                                            // button enabled again here.
                                            if (e != null || result == null || result.errorCode() != 0) {
                                                grouplow_layout.setClickable(true);
                                            }
                                        }
                                    });
                        }
                    } else {
                        Intent intent = new Intent(GroupDetailsActivitys.this, GroupContentInputActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("groupid", groupid + "");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 6);
                    }
                } else if (grouplow_text.getText().toString().equals("进入群聊")) {
                    Bundle bundle = new Bundle();
                    // The chat needs a name, an icon and both non-zero ids from a completed load;
                    // otherwise a network-error toast is shown and nothing opens.
                    if (!TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(icon) && groupid != 0 && taldelorGroupId != 0) {
                        bundle.putInt("CHAT_GROUP_ID", groupid);
                        bundle.putString("GROUP_NAME", groupName);
                        bundle.putString("GROUP_AVATAR", icon);
                        bundle.putInt("TALDELOR_GROUP_ID", Integer.valueOf(taldelorGroupId));
                        IntentHelper.getInstance(GroupDetailsActivitys.this).gotoActivity(GroupChatActivity.class,
                                bundle);
                    } else {
                        ToastUtil.showToast(context, "网络异常，请稍后重试");
                    }
                }
            }
        });

        user_detail_more_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the menu, dropping it below the more button.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(v);
                }
            }
        });

        report.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The entry is disabled after the first tap and enabled again if the request fails
                // or the exit is not confirmed. A reload inflates a new popup whose entry is
                // enabled again.
                report.setClickable(false);
                // Uses the same label test as initView to decide between joining and the exit
                // confirmation.
                if (grouplow_text.getText().toString().equals(getResources().getString(R.string.group_add_group))) {
                    if (NeedConfirm.equals("0")) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("groupid", groupid);
                        map.put("userid", QJAccountUtil.getUserId(GroupDetailsActivitys.this));
                        Net.with(GroupDetailsActivitys.this).fetch(SystemConfig.BASEURL + "/social/joingroup", map,
                                new TypeToken<QjResult<Object>>() {

                                }, new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                                    @Override
                                    public void onSuccess(QjResult<Object> result) {
                                        ToastUtil.showToast(GroupDetailsActivitys.this, getResources().getString(R.string.group_add_group_end));
                                        group_member_avatar_container.removeAllViews();
                                        pop.dismiss();
                                        // The reload builds a new popup and reassigns pop, so the
                                        // current one is dismissed first while it is still
                                        // referenced.
                                        loadData();
                                    }

                                    @Override
                                    public void onCompleted(Exception e, QjResult<Object> result) {
                                        super.onCompleted(e, result);
                                        if (e != null || result == null || result.errorCode() != 0) {
                                            report.setClickable(true);
                                        }
                                    }
                                });
                    } else {
                        Intent intent = new Intent(GroupDetailsActivitys.this, GroupContentInputActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("groupid", groupid + "");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 6);
                    }
                } else {
                    report.setClickable(true);
                    AlertDialogs.getAlertDialog(GroupDetailsActivitys.this).showAlertDialog("确认退出该群？",
                            new OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    report.setClickable(false);
                                    LoadingDialog.getInstance(GroupDetailsActivitys.this).show();
                                    HashMap<String, Object> map = new HashMap<String, Object>();
                                    map.put("groupid", groupid);
                                    map.put("userid", QJAccountUtil.getUserId(GroupDetailsActivitys.this));
                                    Net.with(GroupDetailsActivitys.this).fetch(SystemConfig.BASEURL + "/social/exitgroup",
                                            map, new TypeToken<QjResult<Object>>() {

                                            }, new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                                                @Override
                                                public void onSuccess(QjResult<Object> result) {
                                                    ToastUtil.showToast(GroupDetailsActivitys.this, "已退出群");
                                                    group_member_avatar_container.removeAllViews();
                                                    pop.dismiss();
                                                    // Calls deleteSession on the account for the "im"
                                                    // session keyed by this group id before the group
                                                    // data is reloaded.
                                                    QJAccountUtil.getAccount().deleteSession("im", groupid, 0);
                                                    loadData();
                                                }

                                                @Override
                                                public void onCompleted(Exception e, QjResult<Object> result) {
                                                    super.onCompleted(e, result);
                                                    if (e != null || result == null || result.errorCode() != 0) {
                                                        report.setClickable(true);
                                                    }
                                                }
                                            });
                                }
                            });

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start/end and resume/pause are paired with the same page name so the analytics
        // library can time this screen.
        MobclickAgent.onPageStart("GroupDetailsActivitys");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupDetailsActivitys");
        MobclickAgent.onPause(this);
    }

    /**
     * 群组类别
     */
    private String selectGroupType(String type) {
        return type.equals("0") ? "职场社交" : type.equals("1") ? "情绪困扰" : type.equals("2") ? "亲子教育"
                : type.equals("3") ? "心理障碍" : type.equals("4") ? "青春成长" : type.equals("5") ? "婚恋情感" : "职场社交";
    }

    /**
     * 点击事件的处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 从相册中选图标准备
            case R.id.take_from_album:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, SystemConfig.TAKEPHOTOFROMIMAGE);
                break;
            // 拍一张图片
            case R.id.take_from_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to avatar.jpg in the external storage root, and
                // onActivityResult reads that same path back for cropping.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR)));
                startActivityForResult(cameraIntent, SystemConfig.TAKEPHOTOFROMCAMERA);
                break;
            case R.id.take_show:
                // The viewer opens only when the signed-in account has a non-empty avatar, and it
                // then shows the group image URL.
                if (!TextUtils.isEmpty(QJAccountUtil.getAccount().getAvatar())) {
                    Bundle b = new Bundle();
                    b.putString(PhotoSingleActivity.IMAGE_URL, GroupImage);
                    IntentHelper.getInstance(this).gotoActivity(PhotoSingleActivity.class, b);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, including a cancelled picker or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //加群界面
                case 6:
                    finish();
                    break;
                //修改群简介界面
                case 7:
                    finish();
                    break;
                // 拍照返回
                case 1000:
                    // Crops the file the camera just wrote, then closes the photo-action window if
                    // it is still showing.
                    File picture = new File(Environment.getExternalStorageDirectory(), IMAGE_AVATAR);
                    startPhotoZoom(Uri.fromFile(picture));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    imageResult = 1;
                    break;
                // 相册选图返回
                case 1001:
                    // The picker returns the image URI in data; a null URI skips cropping but
                    // still closes the window.
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        startPhotoZoom(imageUri);
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    imageResult = 1;
                    break;
                // 裁剪返回
                case 1002:
                    // The cropped image is read from the fixed DCIM file inside getImageToView,
                    // not from the intent's contents.
                    if (data != null) {
                        getImageToView(data);
                    }
                    imageResult = 1;
                    break;
            }
        }
    }

    /**
     * Launches the implicit crop action for a square 1:1 crop scaled to 480x480. With return-data
     * false, the result is written to the file given in EXTRA_OUTPUT rather than returned inside
     * the intent.
     */
    public void startPhotoZoom(Uri uri) {
        Intent in = new Intent("com.android.camera.action.CROP");
        in.setDataAndType(uri, "image/*");
        // 设置裁剪
        in.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例 应和width height保持一致。
        in.putExtra("aspectX", 1);
        in.putExtra("aspectY", 1);
        // 设置宽高值
        in.putExtra("outputX", 480);
        in.putExtra("outputY", 480);
        in.putExtra("return-data", false);
        // Any previous avatar.jpg in DCIM is deleted and recreated empty, so the crop always
        // writes into a fresh file; a creation failure is only logged and the crop still starts.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + IMAGE_AVATAR);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e("creatnewfile", "lose");
        }

        in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(in, SystemConfig.TAKEPHOTOFROMCROP);
    }

    /**
     * Shows the progress dialog and uploads the cropped DCIM file under the "image" field; the
     * response string from the upload becomes the icon value posted to /social/updategroupicon_v2.
     */
    private void getImageToView(Intent data) {
        try {
            Uri uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + IMAGE_AVATAR));
            Bitmap bm = BitmapFactory.decodeFile(uri.getPath().toString());
            Drawable drawable = new BitmapDrawable(bm);
            if (photoDialog == null) {
                photoDialog = DialogUtil.getCustomDialog(context, "头像修改中...");
            }
            photoDialog.show();

            UploadUtils utils = new UploadUtils();
            utils.uploadFile(context, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    + IMAGE_AVATAR), "image", new OnLoadListener() {
                @Override
                public void onLoadSuccess(String response, int progress) {
                }

                @Override
                public void onLoadSuccess(String response) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("userid", QJAccountUtil.getUserId(GroupDetailsActivitys.this));
                    map.put("groupid", groupid);
                    map.put("icon", response);
                    Net.with(GroupDetailsActivitys.this).fetch(SystemConfig.BASEURL + "/social/updategroupicon_v2",
                            map, new TypeToken<QjResult<Object>>() {

                            }, new QJNetUICallback<QjResult<Object>>(GroupDetailsActivitys.this) {
                                @Override
                                public void onSuccess(QjResult<Object> result) {
                                    photoDialogDismiss();
                                    ToastUtil.showToast(GroupDetailsActivitys.this, "已成功修改群头像");
                                }

                                @Override
                                public void onError(Exception e, QjResult<Object> result) {
                                    // Both the icon post's failure and the upload's own failure
                                    // close the progress dialog and show the same retry toast.
                                    super.onError(e, result);
                                    photoDialogDismiss();
                                    ToastUtil.showToast(GroupDetailsActivitys.this, "修改群头像失败，请重试。");

                                }
                            });
                }

                @Override
                public void onLoadFail(Exception e) {
                    Log.e(TAG, e.toString());
                    photoDialogDismiss();
                    ToastUtil.showToast(GroupDetailsActivitys.this, "修改群头像失败，请重试。");
                }
            });
        } catch (NullPointerException e) {
            ToastUtil.showToast(this, "获取数据失败，请重试");
        }
    }

    private void photoDialogDismiss() {
        // Safe to call when the dialog was never created or has already been hidden.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }

    // 群主头像变化
    private void initPopupWindow(View v) {
        // 获取自定义布局文件photo_takeshow_layout.xml的视图
        View view = LayoutInflater.from(this).inflate(R.layout.photo_takeshow_layout, null);

        Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
        Button takeFromAlbum = (Button) view.findViewById(R.id.take_from_album);
        Button showPhoto = (Button) view.findViewById(R.id.take_show);
        Button takeFromCamera = (Button) view.findViewById(R.id.take_from_camera);
        // Parses the account's user id as an int, so a non-numeric id throws
        // NumberFormatException.
        if (Integer.parseInt(QJAccountUtil.getAccount().getUserid()) == ownerId) {
            takeFromCamera.setVisibility(View.VISIBLE);
            takeFromAlbum.setVisibility(View.VISIBLE);
            showPhoto.setVisibility(View.VISIBLE);
        } else {
            takeFromCamera.setVisibility(View.GONE);
            takeFromAlbum.setVisibility(View.GONE);
        }

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 使其聚集
        popupWindow.setFocusable(true);

        if (!popupWindow.isShowing()) {
            // 显示窗口
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        }
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // These three buttons reach this activity's onClick, where the view id selects the action.
        showPhoto.setOnClickListener(this);
        takeFromAlbum.setOnClickListener(this);
        takeFromCamera.setOnClickListener(this);

    }
}
