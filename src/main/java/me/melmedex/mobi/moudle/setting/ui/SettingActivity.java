/*
 * Runs the settings screen: it shows the app version, the cache size and the gesture-lock state,
 * opens the sub-pages, and lets logged-in counselors switch audio and video call reception,
 * profile sharing and online state. Those switches read and write the shared
 * Constants.settingConfig and send each change to the server through Net with a QJNetUICallback.
 * The cache size is counted on a worker thread into the fields cacheDir and cacheBytes and shown
 * by the handler on the main thread; clearing the cache reuses that path. Logging out posts to
 * /user/logout and, on success, tears down push, chat, media and account state before finishing
 * with a result.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.meiqia.core.MQManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.MQListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.manager.VoiChannelManager;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.media.MediaHelper;
import me.melmedex.mobi.moudle.setting.bean.SettingConfig;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.LockUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.QJUMSocialHelper;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.FileUtils;

/**
 * Description:设置界面
 */
public class SettingActivity extends QjActivity {

    @InjectView(R.id.loginout)
    Button loginout;
    @InjectView(R.id.goupdate_password)
    LinearLayout goupdate_password;
    @InjectView(R.id.goupdate_cleanmsg)
    LinearLayout goupdate_cleanmsg;
    @InjectView(R.id.setting_share)
    LinearLayout setting_share;
    @InjectView(R.id.setting_grade)
    LinearLayout setting_grade;
    @InjectView(R.id.clear_data)
    LinearLayout clear_data;
    @InjectView(R.id.accout_layout)
    LinearLayout accout_layout;
    @InjectView(R.id.messagealert_layout)
    LinearLayout messagealert_layout;
    @InjectView(R.id.version_name)
    TextView versionName;
    @InjectView(R.id.cache_size)
    TextView cache_size;
    @InjectView(R.id.blacklist)
    LinearLayout blacklist;
    @InjectView(R.id.setting_guide)
    LinearLayout setting_guide;
    @InjectView(R.id.setting_byme)
    LinearLayout setting_byme;
    @InjectView(R.id.setting_opinion)
    LinearLayout setting_opinion;
    @InjectView(R.id.gesture_mge)
    LinearLayout gesture_mge;
    @InjectView(R.id.gesture_state)
    TextView gesture_state;
    @InjectView(R.id.layout_online_state)
    LinearLayout layout_online_state;
    @InjectView(R.id.lin_online_on)
    LinearLayout lin_online_on;
    @InjectView(R.id.online_on)
    ImageView online_on;
    @InjectView(R.id.lin_online_off)
    LinearLayout lin_online_off;
    @InjectView(R.id.online_off)
    ImageView online_off;
    @InjectView(R.id.layout_couselor)
    LinearLayout layout_couselor;
    @InjectView(R.id.checkbox_iscouselor_audio)
    CheckBox checkbox_iscouselor_audio;
    @InjectView(R.id.checkbox_iscouselor_video)
    CheckBox checkbox_iscouselor_video;
    @InjectView(R.id.checkbox_isshare_homepage)
    CheckBox checkbox_isshare_homepage;

    /**
     * These defaults stay in effect when Constants.settingConfig is null: both call switches and
     * sharing unchecked, and the online icon selected.
     */
    boolean isCouselorer_Audio = false;
    boolean isCouselorer_Video = false;
    boolean canShare = false;
    boolean isOnline = true;

    /**
     * Both are set in onCreate before init and initEvent run. The listeners and callbacks use
     * context for toasts and loading dialogs.
     */
    SharePrefenceUitl sharePrefenceUitl;
    private Context context;

    @Override
    protected void initActionBar() {
        setActionTitle("设置");
        enableActionBackBtn();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settinguser_layout);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout. init and initEvent below dereference those fields, so injection must also come
        // before them.
        ButterKnife.inject(this);
        context = this;
        sharePrefenceUitl = SharePrefenceUitl.getInstance(this);
        // Opens the private preference file named setting.txt and keeps it in the
        // sharedPreferences field declared further down.
        sharedPreferences = getSharedPreferences("setting.txt",
                Context.MODE_PRIVATE);
        init();
        initEvent();

        // The counselor block is set up only for a logged-in account whose getIsConsultant() is
        // "1". When no one is logged in, layout_couselor keeps whatever visibility the layout
        // gives it.
        if (QJAccountUtil.checkLogin(context)) {
            boolean isCounselor = QJAccountUtil.getAccount().getIsConsultant().equals("1");
            if (isCounselor) {
                initCouselor();
                layout_couselor.setVisibility(View.VISIBLE);
            } else {
                layout_couselor.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Text fields in the config hold "1" for on, while isOnline is the int 1; any other value
     * counts as off. The checkboxes are filled before their listeners are attached, so showing the
     * stored values sends no requests. Attaching first would send a request for each switch that
     * starts checked.
     */
    void initCouselor() {
        if (Constants.settingConfig != null) {
            isCouselorer_Audio = Constants.settingConfig.getReceiveAudioCall().equals("1") ? true : false;
            isCouselorer_Video = Constants.settingConfig.getReceiveVideoCall().equals("1") ? true : false;
            isOnline = Constants.settingConfig.getIsOnline() == 1 ? true : false;
            canShare = Constants.settingConfig.getCanShare().equals("1") ? true : false;
        }
        checkbox_iscouselor_audio.setChecked(isCouselorer_Audio);
        checkbox_iscouselor_video.setChecked(isCouselorer_Video);
        checkbox_isshare_homepage.setChecked(canShare);
        checkbox_iscouselor_audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no config loaded, the change stays on the box and is not sent. When
                // getCanAudioCall() is "0", the box is forced back to unchecked and a toast says
                // the feature is not enabled; otherwise the new state goes out as "1" or "0" with
                // type 0.
                if (Constants.settingConfig != null) {
                    if ("0".equals(Constants.settingConfig.getCanAudioCall())) {
                        checkbox_iscouselor_audio.setChecked(false);
                        ToastUtil.showToast(context, "你尚未开通此功能");
                    } else {
                        setCanReceiveType(0, isChecked ? "1" : "0");
                    }
                }
            }
        });
        checkbox_iscouselor_video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Constants.settingConfig != null) {
                    // Same rule as the audio box, but checked against getCanVideoCall() and sent
                    // with type 1.
                    if ("0".equals(Constants.settingConfig.getCanVideoCall())) {
                        checkbox_iscouselor_video.setChecked(false);
                        ToastUtil.showToast(context, "你尚未开通此功能");
                    } else {
                        setCanReceiveType(1, isChecked ? "1" : "0");
                    }
                }
            }
        });
        checkbox_isshare_homepage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sharing has no permission check; any change is sent while a config is loaded.
                if (Constants.settingConfig != null) {
                    setCanShareHomePage(isChecked ? "1" : "0");
                }
            }
        });

        // Selecting online updates the icons at once, sends state 1 and writes 1 into the shared
        // config without waiting for the reply. onError only shows a toast and does not roll these
        // back.
        lin_online_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnline(true);
                changeOnlineState(1);
                if (Constants.settingConfig != null)
                    Constants.settingConfig.setIsOnline(1);
            }
        });

        // Mirror of the online handler, sending and storing state 0.
        lin_online_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnline(false);
                changeOnlineState(0);
                if (Constants.settingConfig != null)
                    Constants.settingConfig.setIsOnline(0);
            }
        });

        // Paints the icons from the loaded value only; no request is sent here.
        setOnline(isOnline);
    }

    private void init() {
        // 显示版本名称
        try {
            // Reads versionName for this app's own package. NameNotFoundException is only printed,
            // which leaves the text as the layout sets it.
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            versionName.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The account rows and the logout button show only when checkAuth() is true.
        if (QJAccountUtil.checkAuth()) {
            accout_layout.setVisibility(View.VISIBLE);
            loginout.setVisibility(View.VISIBLE);
        } else {
            accout_layout.setVisibility(View.GONE);
            loginout.setVisibility(View.GONE);
        }
        // Also assigns cacheDir, which clearCache() later relies on.
        setCacheSize();
    }

    /**
     * Exactly one of the two icons carries the online sign and the other gets the transparent
     * color, so the pair works as a two-way selector.
     */
    private void setOnline(boolean isOnline) {
        if (isOnline) {
            online_on.setImageResource(R.drawable.setting_online_sign);
            online_off.setImageResource(R.color.transparent);
        } else {
            online_on.setImageResource(R.color.transparent);
            online_off.setImageResource(R.drawable.setting_online_sign);
        }
    }

    /**
     * Counting runs on a new thread because walking the directory does file I/O. The result
     * reaches the view only through message 1002, since views may only be touched on the main
     * thread. The directory is the parent of SystemConfig.CACHE_FILE; if it is missing it is
     * created and nothing is added to the total.
     */
    private void setCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                cacheDir = new File(SystemConfig.CACHE_FILE).getParentFile();
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                } else {
                    File[] files = cacheDir.listFiles();
                    for (File f : files) {
                        // Adds into the field cacheBytes, which the handler resets to 0 after
                        // display; without that reset each recount would add to the last total.
                        cacheBytes += FileUtils.getLongFromFile(f);
                    }
                }
                // Sent in both branches, so the label is refreshed even when the directory was
                // just created.
                handler.sendEmptyMessage(1002);

            }
        }).start();
    }

    /**
     * Description:注册相关事件
     * <p/>
     * void
     */
    private void initEvent() {

        // Logout asks for confirmation first; the request itself is sent from the confirm handler
        // in showDialog.
        loginout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showDialog();
            }
        });

        // These rows each open their sub-page through IntentHelper, with no extras.
        goupdate_password.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                IntentHelper.getInstance(SettingActivity.this).gotoActivity(UpDatePasswordActivity.class);
            }
        });
        messagealert_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentHelper.getInstance(SettingActivity.this).gotoActivity(MessageAlertSettingActivity.class);
            }
        });
        blacklist.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentHelper.getInstance(SettingActivity.this).gotoActivity(BlackListActivity.class);
            }
        });
        // Opens the guide only when the config is loaded and its guide URL is non-empty; otherwise
        // the tap does nothing. The web page receives its title and address as the extras "title"
        // and "url".
        setting_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingConfig settingConfig = Constants.settingConfig;
                if (settingConfig != null) {
                    String url = settingConfig.getGuide();
                    if (!StringUtils.isEmpty(url)) {
                        Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "使用手册");
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            }
        });
        setting_byme.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentHelper.getInstance(SettingActivity.this).gotoActivity(AboutActivity.class);
            }
        });
        setting_opinion.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentHelper.getInstance(SettingActivity.this).gotoActivity(OpinionActivity.class);
            }
        });
        gesture_mge.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started directly rather than through IntentHelper. onResume refreshes
                // gesture_state when the user returns to this screen.
                startActivity(new Intent(context, GestureManagerActivity.class));
            }
        });
        // Clearing runs only after the user confirms in the alert dialog.
        clear_data.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogs.getAlertDialog(SettingActivity.this).showAlertDialog("您确定清除缓存数据吗?", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCache();
                    }
                });

            }
        });
        setting_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Hands a fixed promotional text to any app that accepts ACTION_SEND with a text
                // type; the system picks the target or asks the user.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,"亲，最近爽吗，压力山大吗？我正在玩“我心”app，最懂我的吐槽神器，这里有你想要的一切，一起来放纵吧~下载地址：http://download.app.example/download.html");
                sendIntent.setType("text/*");
                startActivity(sendIntent);
            }

        });

        setting_grade.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens this app's store page through the market: scheme and stores -1 under the
                // key "enternums" before leaving. FLAG_ACTIVITY_NEW_TASK makes the store page open
                // in its own task.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SharePrefenceUitl.getInstance(SettingActivity.this).save("enternums", -1);
                startActivity(intent);
            }
        });

        // The confirmation guards an action that cannot be undone: deleteAllData on the current
        // account.
        goupdate_cleanmsg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogs.getAlertDialog(SettingActivity.this).showAlertDialog("消息全部清空后不可恢复，确定清空吗？", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QJAccountUtil.getAccount().deleteAllData();
                    }
                });
            }
        });
    }

    /**
     * Precondition: cacheDir was assigned by setCacheSize(). The work runs off the main thread.
     */
    private void clearCache() {
        // Deletes each entry of cacheDir, clears the image loader's disk cache, starts a recount
        // through setCacheSize so the label updates, and then posts 1001 for the success toast.
        // setCacheSize starts its own thread, so the toast can appear before the new size does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File[] fileArray = cacheDir.listFiles();
                // listFiles() returns null when cacheDir is not a readable directory. This check
                // skips the loop in that case and also for an empty directory.
                if (fileArray != null && fileArray.length > 0) {
                    for (File file : fileArray) {
                        // Every entry in the directory cacheDir is passed to
                        // FileUtils.deleteAllFilesOfDir.
                        FileUtils.deleteAllFilesOfDir(file, false);
                    }
                }
                ImageLoader.getInstance().getDiskCache().clear();
                setCacheSize();
                handler.sendEmptyMessage(1001);
            }
        }).start();
    }

    /**
     * The page start here is paired with the page end in onPause, so MobclickAgent counts the time
     * spent on this screen.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长

        // The gesture lock shows as on only when its status flag is set and a non-empty password
        // is stored. The check runs on every resume, so changes made on other screens show up when
        // the user returns.
        if (LockUtil.getPwdStatus(context) && LockUtil.getPwd(context).length() > 0) {
            gesture_state.setText(R.string.setting_gesture_state_on);
            gesture_state.setTextColor(getResources().getColor(R.color.text_red));
        } else {
            gesture_state.setText(R.string.setting_gesture_state_off);
            gesture_state.setTextColor(getResources().getColor(R.color.text_detail_gray));
        }
    }

    @SuppressWarnings("unused")
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SettingActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Confirms, shows a loading dialog and posts userid and online_token to /user/logout. Local
     * sign-out runs only in onSuccess, so if the request fails the user stays logged in.
     */
    private void showDialog() {
        AlertDialogs.getAlertDialog(this).showAlertDialog("确定退出帐号吗?", new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                LoadingDialog.getInstance(getActivity()).show();
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("userid", QJAccountUtil.getUserId(SettingActivity.this));
                params.put("online_token", QJAccountUtil.getOnlineToken(SettingActivity.this));

                Net.with(SettingActivity.this).fetch(SystemConfig.BASEURL + "/user/logout", params,
                        new TypeToken<QjResult<Object>>() {
                        }, new QJNetUICallback<QjResult<Object>>(SettingActivity.this) {
                            @Override
                            public void onSuccess(QjResult<Object> result) {
                                // Stops push delivery, logs out of media and the chat client,
                                // clears the stored user and account, and ends the
                                // customer-service conversation and service.
                                JPushInterface.stopPush(context);
                                MediaHelper.mediaLoginOut();
                                SharePrefenceUitl.getInstance(SettingActivity.this).clearUser();

                                QJAccountUtil.destroyAccount(SettingActivity.this);
                                RongIMClient.getInstance().logout();
                                MQManager.getInstance(SettingActivity.this).endCurrentConversation(new MQListener());
                                MQManager.getInstance(SettingActivity.this).closeMeiqiaService();
                                ToastUtil.showToast(SettingActivity.this, "已成功注销");

                                // A "QQ" login way also needs the social helper's logout; every
                                // other login way skips it.
                                String unionType = QJAccountUtil.getLoginWay(SettingActivity.this);
                                if (unionType.equals("QQ")) {
                                    QJUMSocialHelper.loginout(SettingActivity.this);
                                }
                                // The caller gets RESULT_OK with isLogout=true, and other
                                // components get the me.melmedex.mobi.login_out broadcast.
                                // finish() comes last, so the result is set before the activity
                                // closes.
                                Intent intent = new Intent();
                                intent.putExtra("isLogout", true);
                                LoadingDialog.getInstance(getActivity()).dismiss();
                                setResult(Activity.RESULT_OK, intent);
                                sendBroadcast(new Intent("me.melmedex.mobi.login_out"));
                                // 如果用户退出账号，则结束语音频道聊天
                                VoiChannelManager.getInstance(context).exitChannel();
                                finish();
                            }
                        });

            }
        });
    }

    // 设置咨询师是否接受语音通话和视频通话
    private void setCanReceiveType(final int canType, final String value) {
        // canType 0 posts to /consultant/canReceiveAudioCall and 1 to
        // /consultant/canReceiveVideoCall, both with receive_state set to value. The shared config
        // changes only in onSuccess; on error the checkbox keeps the user's new state and only a
        // toast appears.
        String url = "";
        HashMap<String, Object> params = new HashMap<String, Object>();
        LoadingDialog.getInstance(context).show("正在保存设置");
        params.put("userid", QJAccountUtil.getUserId(this));
        if (canType == 0) {
            url = "/consultant/canReceiveAudioCall";
        } else if (canType == 1) {
            url = "/consultant/canReceiveVideoCall";
        }
        params.put("receive_state", value);
        Net.with(this).fetch(SystemConfig.BASEURL + url, params,
                new TypeToken<QjResult<Object>>() {
                }, new QJNetUICallback<QjResult<Object>>(this) {
                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        // Dereferences Constants.settingConfig without a null check. The checkbox
                        // listeners call this method only while it is non-null.
                        if (canType == 0) {
                            Constants.settingConfig.setReceiveAudioCall(value);
                        } else if (canType == 1) {
                            Constants.settingConfig.setReceiveVideoCall(value);
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, getString(R.string.no_con));
                    }
                });
    }

    // 允许别人在主页面查看个人主页
    private void setCanShareHomePage(final String value) {
        // Follows the same pattern for profile sharing: posts userid and receive_state, and writes
        // value into the config's canShare only after success.
        String url = "/consultant/canShareProfile";
        Map<String, Object> params = new HashMap<String, Object>();
        LoadingDialog.getInstance(context).show("正在保存设置");
        params.put("userid", QJAccountUtil.getUserId(this));
        params.put("receive_state", value);
        Net.with(this).fetch(SystemConfig.BASEURL + url, params,
                new TypeToken<QjResult<Object>>() {
                }, new QJNetUICallback<QjResult<Object>>(this) {
                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        Constants.settingConfig.setCanShare(value);
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, getString(R.string.no_con));
                    }
                });
    }

    // 改变用户的在线状态
    private void changeOnlineState(int state) {
        // Posts the new state (1 online, 0 offline) together with userid and online_token. Unlike
        // the other setters, it shows no loading dialog, and the caller has already updated the
        // icons and config.
        String url = "/consultant/changeOnlineState";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(this));
        params.put("state", state);
        params.put("online_token", QJAccountUtil.getOnlineToken(this.context));
        Net.with(this).fetch(SystemConfig.BASEURL + url, params,
                new TypeToken<QjResult<Object>>() {
                }, new QJNetUICallback<QjResult<Object>>(this) {
                    @Override
                    public void onSuccess(QjResult<Object> result) {
                        // The reply's results are turned into a string and only their length is
                        // logged; the returned token is not stored here.
                        String online_token = result.getResults().toString();
                        Log.e("changeOnlineState", "online_token length = " + online_token.length());
                    }

                    @Override
                    public void onError(Exception e, QjResult<Object> result) {
                        super.onError(e, result);
                        ToastUtil.showToast(context, getString(R.string.no_con));
                    }
                });
    }


    /**
     * Assigned in onCreate and setCacheSize respectively; clearCache reads cacheDir, so the count
     * must have run before a clear.
     */
    SharedPreferences sharedPreferences;
    File cacheDir;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                ToastUtil.showToast(SettingActivity.this, "清除成功");
            }
            if (msg.what == 1002) {
                DecimalFormat df = new DecimalFormat("0.00");
                // cacheBytes is divided by 1024 twice and shown with two decimals: 5,242,880 gives
                // "5.00MB", and 1,572,864 gives "1.50MB".
                String size = df.format(cacheBytes / (float) 1024 / (float) 1024);
                cache_size.setText(size + "MB");
                cacheBytes = 0;
            }
        }

        ;
    };
    /**
     * Running byte total: the counting thread adds to it, and the handler reads it and then zeroes
     * it.
     */
    long cacheBytes;

    /**
     * Only forwards to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
