/*
 * Shows a user's mood analysis report in a WebView and lets the user share its link. The user id
 * comes from the intent extra "userid". onCreate sets the layout, injects the views and then runs
 * init, which configures the WebView, builds url and loads it. url is kept in a field because
 * share() sends the same address as the shared link. onResume and onPause report page start and
 * end to Umeng analytics.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.QJUMengHelper;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class MoodAnalyzeWebActivity extends QjActivity {

	@InjectView(R.id.progress_bar)
	ProgressBar progress_bar;
	@InjectView(R.id.webView)
	WebView webView;
	Context context;
	String url ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_analyze_web);
		String id = getIntent().getStringExtra("userid");
		// Must follow setContentView, since the views are looked up in the content just set; init
		// uses both fields straight after.
		ButterKnife.inject(this);
		context = this;
		init(id);
	}

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("心情分析");
		setActionRightBtn(R.drawable.share, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	void share() {
		// The helper is initialised with this activity each time before sharing.
		QJUMengHelper.getInstance().init(this);
		String shareIcon ="http://cdn.mood-app.example/mood_wall_wechat.png?imageView2/0/w/300/h300";
		QJUMengHelper.getInstance().shareToOther(shareIcon, "《我心》个人情绪分析报告（周）", url, "《我心》个人情绪分析报告（周）");
	}
	
	private void init(String id) {
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
		webView.setVerticalScrollBarEnabled(false);// 垂直不显示滚动条

		webView.setNetworkAvailable(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// With no "userid" extra, string concatenation puts the text "null" into the query.
		url = "http://console.mood-app.example/user/moodAnalyze?userid=" + id;
		webView.loadUrl(url);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				progress_bar.setProgress(progress);
				// Once progress reaches 100 the bar is hidden, and nothing here shows it again for
				// later page loads.
				if (progress >= 100) {
					progress_bar.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so each visit is counted as one page view.
		MobclickAgent.onPageStart("MoodAnalyzeWebActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoodAnalyzeWebActivity");
		MobclickAgent.onPause(this);
	}
}
