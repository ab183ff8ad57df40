/*
 * Shows contact details fetched from the server and wires taps on four of its rows. onCreate sets
 * the layout and injects the views, then starts the fetch and registers the listeners. The fetch
 * fills six text views asynchronously, and the listeners are already active while it runs. Two
 * rows open an email chooser addressed to fixed recipients. The other two open AgreementActivity
 * with a bundle key that selects which page it shows.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.setting.bean.Terms;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class AboutActivity extends QjActivity {

    @InjectView(R.id.about_terms_weibo)
    TextView about_terms_weibo;
    @InjectView(R.id.about_terms_weibo_layout)
    LinearLayout about_terms_weibo_layout;
    @InjectView(R.id.about_terms_web)
    TextView about_terms_web;
    @InjectView(R.id.about_terms_web_layout)
    LinearLayout about_terms_web_layout;
    @InjectView(R.id.about_terms_hezuo)
    TextView about_terms_hezuo;
    @InjectView(R.id.about_terms_hezuo_layout)
    LinearLayout about_terms_hezuo_layout;
    @InjectView(R.id.about_terms_qiuzhi)
    TextView about_terms_qiuzhi;
    @InjectView(R.id.about_terms_qiuzhi_layout)
    LinearLayout about_terms_qiuzhi_layout;
    @InjectView(R.id.about_terms_weixin)
    TextView about_terms_weixin;
    @InjectView(R.id.about_terms_qq)
    TextView about_terms_qq;
    @InjectView(R.id.qq_layout)
    LinearLayout qq_layout;

    @Override
    protected void initActionBar() {
        setActionTitle("关于");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, because injection looks views up in
        // the content view. loadData and initEvent then rely on the injected fields being
        // non-null.
        setContentView(R.layout.about_layout);
        ButterKnife.inject(this);
        loadData();
        initEvent();
    }

    private void loadData(){
        // The shared loading dialog is shown before the request starts; nothing in this class
        // dismisses it.
        LoadingDialog.getInstance(this).show();
        // The about endpoint is requested with an empty parameter map.
        Map params = new HashMap();
        // The anonymous TypeToken subclass keeps the generic type QjResult<Terms> so the response
        // can be parsed into it. onSuccess then copies each Terms field into its text view.
        Net.with(this)
                .fetch(SystemConfig.BASEURL + "/com/about", params, new TypeToken<QjResult<Terms>>(){}, new QJNetUICallback<QjResult<Terms>>(this) {
                    @Override
                    public void onSuccess(QjResult<Terms> result) {
                        Terms terms = result.getResults();
                        about_terms_weixin.setText(terms.getWeixin());
                        about_terms_weibo.setText(terms.getWeibo());
                        about_terms_web.setText(terms.getWebsite());
                        about_terms_qq.setText(terms.getQq());
                        // The qiuzhi view receives the job field and the hezuo view receives the
                        // cooperation field. The layouts that wrap these two views are the ones
                        // that open mail in initEvent.
                        about_terms_qiuzhi.setText(terms.getJob());
                        about_terms_hezuo.setText(terms.getCooperation());
                    }
                });
    }

    private void initEvent() {

        // The "message/rfc822" type with ACTION_SEND narrows the choice to apps that handle email.
        // EXTRA_EMAIL takes an array of recipients, here a single fixed one. createChooser makes
        // the system show a picker instead of going straight to a default app.
        about_terms_hezuo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.setType("message/rfc822");
                data.setAction(Intent.ACTION_SEND);
                String[] addresses = {"services@app.example"};
                data.putExtra(Intent.EXTRA_EMAIL, addresses);
                AboutActivity.this.startActivity(Intent.createChooser(data, "Sending  mail..."));
            }
        });

        // Builds the same mail intent as the cooperation row, but with the job recipient.
        about_terms_qiuzhi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.setType("message/rfc822");
                data.setAction(Intent.ACTION_SEND);
                String[] addresses = {"job@app.example"};
                data.putExtra(Intent.EXTRA_EMAIL, addresses);
                AboutActivity.this.startActivity(Intent.createChooser(data, "Sending  mail..."));
            }
        });

        // AgreementActivity checks only whether the "web" key is present, so the "0" value is
        // never read.
        about_terms_web_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("web", "0");
                IntentHelper.getInstance(AboutActivity.this).gotoActivity(AgreementActivity.class, bundle);
            }
        });

        // The key "wiebo" must match the spelling AgreementActivity tests for, and that key is
        // checked first there.
        about_terms_weibo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("wiebo","0");
                IntentHelper.getInstance(AboutActivity.this).gotoActivity(AgreementActivity.class,bundle);
            }
        });
    }
}
