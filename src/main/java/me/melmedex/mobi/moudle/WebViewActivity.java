/*
 * Builds a WebView in code with JavaScript on, loads the page from the intent and lets Back step
 * through page history before leaving. initActionBar adds a back button and the title. A right
 * button is added only when shareIcon is present, and its click passes the icon, subtitle, url and
 * title to QJUMengHelper.
 */
package me.melmedex.mobi.moudle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.common.QjActivity;

/**
 * Shows the page "url" under the bar title "title". With "shareIcon" the page can be shared, with
 * "subtitle" as the share text.
 */
public class WebViewActivity extends QjActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        final String title = getIntent().getStringExtra("title");
        // A missing title shows as an empty bar title rather than failing.
        setActionTitle(title == null ? "" : title);
        final String shareIcon = getIntent().getStringExtra("shareIcon");
        if (shareIcon != null) {
            setActionRightBtn("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The helper is initialised with this activity on every click, before sharing.
                    QJUMengHelper.getInstance().init(WebViewActivity.this);
                    QJUMengHelper.getInstance().shareToOther(shareIcon, getIntent().getStringExtra("subtitle"),
                            getIntent().getStringExtra("url"), title);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page while history exists. Only after that does the activity
        // handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
