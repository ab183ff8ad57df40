/*
 * Provides dream search. The screen starts with a web view loading a fixed page, and a progress
 * bar tracks that load. Submitting keywords from the keyboard posts them to the searchdreams
 * endpoint. Each reply or failure hides the web view and shows either the results list or the
 * no-result panel. Rows open a detail screen, cancle closes the screen, and write_dream_search
 * swaps this screen for the compose screen.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.dreamworld.adapter.SearchDreamAdapter;
import me.melmedex.mobi.moudle.dreamworld.bean.SearchDream;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

/**
 * 类名称：SearchDreamActivity
 */

public class SearchDreamActivity extends QjActivity {

    @InjectView(R.id.edit_keywords)
    EditText edit_keywords;
    @InjectView(R.id.cancle)
    TextView cancle;
    @InjectView(R.id.search_list)
    ListView search_list;
    @InjectView(R.id.no_result_layout)
    RelativeLayout no_result_layout;
    @InjectView(R.id.write_dream_search)
    ImageView write_dream_search;
    @InjectView(R.id.progress_bar)
    ProgressBar progress_bar;
    @InjectView(R.id.webView)
    WebView webView;

    Context context;

    List<SearchDream> searchDreamList;

    SearchDreamAdapter searchDreamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchdream);
        ButterKnife.inject(this);
        context = this;
        init();
    }

    /**
     * This screen turns displayActionBar off and leaves initActionBar empty; the cancle view's
     * click handler is its way to close.
     */
    @Override
    protected boolean displayActionBar() {
        return false;
    }

    @Override
    protected void initActionBar() {

    }

    private void init() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setNetworkAvailable(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The page comes from a fixed full URL, not from SystemConfig.BASEURL like the API calls.
        webView.loadUrl("http://console.example/dream/dreamSearchExplain");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        // The bar follows page progress from 0 to 100 and is hidden once it
                        // reaches 100; nothing here shows it again on later navigations.
                        progress_bar.setProgress(progress);
                        if (progress >= 100) {
                            progress_bar.setVisibility(View.GONE);
                        }

                    }
                });
        edit_keywords.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Fires for the keyboard's search action or for an Enter key event; keyEvent is
                // null for plain IME actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The text is sent as typed, so an empty field still triggers a search
                    // request.
                    sendDream(edit_keywords.getText().toString());
                    return true;
                }
                return false;
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        searchDreamAdapter = new SearchDreamAdapter(context);
        search_list.setAdapter(searchDreamAdapter);
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped SearchDream is read back from the adapter by position and passed
                // under the key "SearchDream".
                SearchDream searchDream = (SearchDream) adapterView.getAdapter().getItem(position);
                bundle.putSerializable("SearchDream", searchDream);
                IntentHelper.getInstance(context).gotoActivity(SearchDreamDetailActivity.class, bundle);
            }
        });
        write_dream_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen finishes right after starting the compose screen, so leaving the
                // compose screen returns to the screen beneath this one.
                Intent intent = new Intent();
                intent.setClass(context, NewDreamActivity.class);
                startActivityForResult(intent, 1001);
                finish();
            }
        });
    }


    /**
     * Each search replaces the adapter contents in full; unlike the list screen there is no
     * paging.
     */
    private void sendDream(String keyWords) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("keyword", keyWords);
        LoadingDialog.getInstance(context).show("正在搜索...");
        String url = SystemConfig.BASEURL + "/dream/searchdreams";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<List<SearchDream>>>() {
        }, new QJNetUICallback<QjResult<List<SearchDream>>>(context) {
            @Override
            public void onSuccess(QjResult<List<SearchDream>> result, String url) {
                super.onSuccess(result, url);
                searchDreamList = result.getResults();
                // Only one of the three areas stays visible: with a non-null list, even an empty
                // one, the list is shown; a null list shows the no-result panel.
                if (searchDreamList != null) {
                    searchDreamAdapter.clear();
                    searchDreamAdapter.addAll(searchDreamList);
                    searchDreamAdapter.notifyDataSetChanged();
                    search_list.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    no_result_layout.setVisibility(View.GONE);
                } else {
                    no_result_layout.setVisibility(View.VISIBLE);
                    search_list.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<SearchDream>> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onError(Exception e, QjResult<List<SearchDream>> result) {
                super.onError(e, result);
                // A failed request gives the same layout as a null result list: only the no-result
                // panel stays visible.
                no_result_layout.setVisibility(View.VISIBLE);
                search_list.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchDreamActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchDreamActivity");
        MobclickAgent.onPause(this);
    }
}
