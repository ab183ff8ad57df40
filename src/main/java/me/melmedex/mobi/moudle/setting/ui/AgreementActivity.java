/*
 * Shows one web page in a WebView, chosen by which extra key the launching intent carries.
 * onCreate tests "wiebo", "web", "help" and "counselor_register" in that order, and the first key
 * present picks a fixed address. That page loads with JavaScript on, links kept inside the same
 * view, and a progress bar that hides at 100. With no extras, or none of those keys, the title
 * changes and loadData fetches terms HTML from the server to render directly. Scroll bars are
 * switched off after every case.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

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
import me.melmedex.mobi.moudle.setting.bean.Terms;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;

public class AgreementActivity extends QjActivity{

    @InjectView(R.id.agreement_webview)
    WebView agreementWebview;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("我心");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and injected before any field is touched, since every branch below
        // uses agreementWebview.
        setContentView(R.layout.about_terms_layout);
        ButterKnife.inject(this);
        Bundle bundle = getIntent().getExtras();
        // Only the key's presence matters, not its value. If an intent carried both "wiebo" and
        // "web", this branch would win because it is tested first.
        if(bundle != null && getIntent().getExtras().getString("wiebo") != null){
            // setNetworkAvailable(true) tells pages in the view that the network is up, which
            // their JavaScript can read as the browser's online state.
            agreementWebview.setNetworkAvailable(true);
            agreementWebview.getSettings().setJavaScriptEnabled(true);
            agreementWebview.getSettings().setDefaultTextEncodingName("utf-8");
            agreementWebview.loadUrl("http://weibo.com/1000000000/profile?rightmod=1&wvr=6&mod=personinfo");
            // Loading the url in the same view and returning true keeps followed links inside this
            // WebView instead of handing them to another app.
            agreementWebview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            // Progress runs from 0 to 100. At 100 the bar is set to GONE and nothing sets it
            // visible again, so later navigations in the same view show no progress.
            agreementWebview.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }else if(bundle != null && getIntent().getExtras().getString("web") != null){
            agreementWebview.setNetworkAvailable(true);
            agreementWebview.getSettings().setJavaScriptEnabled(true);
            agreementWebview.getSettings().setDefaultTextEncodingName("utf-8");
            agreementWebview.loadUrl("http://www.app.example");
            agreementWebview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            agreementWebview.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }else if(bundle != null && getIntent().getExtras().getString("help") != null){
            agreementWebview.setNetworkAvailable(true);
            agreementWebview.getSettings().setJavaScriptEnabled(true);
            agreementWebview.getSettings().setDefaultTextEncodingName("utf-8");
            agreementWebview.loadUrl("https://console.app.example/com/moodCardGuide?token="+QJAccountUtil.getAccount().getAccessToken());
            agreementWebview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            agreementWebview.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }else if(bundle != null && getIntent().getExtras().getString("counselor_register") != null){
            agreementWebview.setNetworkAvailable(true);
            agreementWebview.getSettings().setJavaScriptEnabled(true);
            agreementWebview.getSettings().setDefaultTextEncodingName("utf-8");
            agreementWebview.loadUrl("http://console.app.example/consultant/apply");
            agreementWebview.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
            agreementWebview.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    progressBar.setProgress(newProgress);
                    if (newProgress >= 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }else {
            setActionTitle("服务条款");
            loadData();
        }
        // Runs after every branch, including the fallback whose content only arrives later.
        agreementWebview.setHorizontalScrollBarEnabled(false);
        agreementWebview.setVerticalScrollBarEnabled(false);

    }

    /**
     * Sends type=clause as the only request parameter to the agreement endpoint. onSuccess renders
     * the returned content.
     */
    private void loadData(){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("type","clause");
        Net.with(this).fetch(SystemConfig.BASEURL + "/com/agreement", params, new TypeToken<QjResult<Terms>>() {
        }, new QJNetUICallback<QjResult<Terms>>(this) {
            @Override
            public void onSuccess(QjResult<Terms> result) {
                Terms terms = result.getResults();
                agreementWebview.setNetworkAvailable(true);
                agreementWebview.getSettings().setDefaultTextEncodingName("utf-8");
                // The content is treated as an HTML string and loaded without a base URL, so
                // relative links or resources in it have nothing to resolve against. JavaScript
                // stays at the WebView default, disabled, because only the URL branches enable it.
                agreementWebview.loadData(terms.getContent(),"text/html; charset=utf-8", "utf-8");
            }
        });
    }
}
