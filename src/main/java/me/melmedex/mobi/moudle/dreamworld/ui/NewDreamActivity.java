/*
 * Lets the user write a dream and post it. The action bar's publish button runs init. init checks
 * that an account id is present and that the edit_dream text is non-empty, and only then sends
 * both to the postdream endpoint. A missing id, or an id of "0", sends the user to the login
 * screen instead, and empty text only shows a toast. A successful post closes the screen, and
 * pressing back asks for confirmation first.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

/**
 * 写梦页面
 * 类名称：NewDreamActivity
 */

public class NewDreamActivity extends QjActivity {
    Context context;
    @InjectView(R.id.edit_dream)
    EditText edit_dream;
    @InjectView(R.id.edit_reality)
    EditText edit_reality;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionRightBtn("发表",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                init();
            }
        });
        setActionTitle("写梦");
    }
    @Override
    public void onBackPressed()
    {
        // Back never closes the screen directly: finish runs only from the dialog's confirm click,
        // whatever the fields contain.
        AlertDialogs.getAlertDialog(this).showAlertDialog("你还没写下你的梦呢？",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    finish();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window so the focused field stays above the soft keyboard rather
        // than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_newdream);
        ButterKnife.inject(this);
        context = this;
    }
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    void init() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String userid = QJAccountUtil.getUserId(context);
        String content = edit_dream.getText().toString();
        // Both sides of the non-short-circuit | are evaluated; an empty id or the id "0" counts as
        // not logged in, and in that case the text is not checked at all.
        if (StringUtils.isEmpty(userid) | "0".equals(userid)) {
            ToastUtil.showToast(context,"请先登录");
            IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
        }else if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(context,"写点什么吧！");
        } else {
            // Only the user id and the dream text go into the request; on the other branches the
            // map stays empty and is dropped.
            map.put("userid", userid);
            map.put("content", content);
            sendDream(map);
        }
    }

    private void sendDream(HashMap<String, Object> map) {
        LoadingDialog.getInstance(context).show("正在提交...");
        String url = SystemConfig.BASEURL + "/dream/postdream";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<Dream>>() {
        }, new QJNetUICallback<QjResult<Dream>>(context) {
            @Override
            public void onSuccess(QjResult<Dream> result, String url) {
                super.onSuccess(result, url);
                // Among the callbacks here only onSuccess calls finish, returning to whichever
                // screen opened this one.
                finish();
            }

            @Override
            public void onCompleted(Exception e, QjResult<Dream> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<Dream> result) {
                super.onError(e, result);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("NewDreamActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NewDreamActivity");
        MobclickAgent.onPause(this);
    }
}
