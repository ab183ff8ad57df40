/*
 * Collects a phone number and a description, checks them, and posts a reservation for the expert
 * whose id arrived in the launching intent's "expertid" extra. onCreate binds the views and wires
 * the submit button to getData, which validates input, builds the request map and hands it to
 * sumbitData. A non-empty response shows a toast and closes the screen one second later; analytics
 * calls are paired in onResume and onPause.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.expert.bean.Expert;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;

/**
 * 专家预约界面
 */
public class ExpertOrderActivity extends QjActivity {

    EditText phone, content;
    TextView sumbit;
    String expertid;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice_expert_order);
        context = this;
        // getExtras must be non-null, so the launching intent has to carry a bundle; a missing
        // "expertid" yields null, which is then sent as expertid.
        expertid = getIntent().getExtras().getString("expertid");
        phone = (EditText) findViewById(R.id.photo);
        content = (EditText) findViewById(R.id.content);
        sumbit = (TextView) findViewById(R.id.sumbit);
        sumbit.setOnClickListener(onClickListener);
    }


    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("预约");
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getData();
        }
    };

    /**
     * 获取用户输入信息
     */
    private void getData() {
        String phoneNum = phone.getText().toString();
        // Only length is checked: the phone must be exactly 11 characters, so "1380013800" (10
        // characters) is refused while any 11 characters pass.
        if (phoneNum == null | "".equals(phoneNum)) {
            ToastUtil.showToast(context, "手机号码不能为空");
            return;
        } else if (phoneNum.length() != 11) {
            ToastUtil.showToast(context, "必须填写11位手机号");
            return;
        }

        String contents = content.getText().toString();
        // The description needs at least 10 characters; with 9 a toast is shown and nothing is
        // sent.
        if (contents == null | "".equals(contents)) {
            ToastUtil.showToast(context, "描述不能为空");
            return;
        } else if (contents.length() < 10) {

            ToastUtil.showToast(context, "描述不能少于10字");
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        // Without a signed-in account the request carries userid "0".
        map.put("userid", QJAccountUtil.getAccount() == null ? "0" : QJAccountUtil.getAccount().getUserid());
        map.put("expertid", expertid);
        map.put("tel", phoneNum);
        map.put("content", contents);
        sumbitData(map);
    }

    /**
     * 提交预约信息
     */
    private void sumbitData(Map<String, Object> map) {

        final String url = "/consultant/reserve";
        Net.with(context).fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<Expert>>() {
        }, new QJNetUICallback<QjResult<Expert>>(context) {
            @Override
            public void onSuccess(QjResult<Expert> qjResult) {
                // Success needs a result that isResultEmpty reports as not empty; the returned
                // Expert itself is never read.
                if (!isResultEmpty(qjResult)) {
                    ToastUtil.showToast(ExpertOrderActivity.this.context, "预约成功，等待咨询师联系你");
                    // finish runs 1000 ms after the success toast has been shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExpertOrderActivity.this.finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<Expert> qjResult) {
                super.onCompleted(e, qjResult);
                Log.e("onCompleted", qjResult + "");
            }

            @Override
            public void onError(Exception e, QjResult<Expert> qjResult) {
                super.onError(e, qjResult);
                Log.e("onError", e + "");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and resume pair with the page end and pause calls in onPause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
