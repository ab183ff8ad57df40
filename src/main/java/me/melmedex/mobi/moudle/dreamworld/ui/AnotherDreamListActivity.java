/*
 * Lists dreams page by page for the current user id and opens a detail screen for a tapped dream.
 * onCreate injects views, attaches an AnotherDreamAdapter, registers the pull listeners and loads
 * page 1 behind a loading dialog. Pulling the header resets page to 1 and replaces the list, while
 * pulling the footer increments page and appends. Both paths go through LoadLastDream, which reads
 * the shared page field and stops the pull indicators when the request completes. Coming back to
 * the activity through onRestart reloads page 1.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import me.melmedex.mobi.moudle.dreamworld.adapter.AnotherDreamAdapter;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class AnotherDreamListActivity extends QjActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.list_dream)
    ListView list_dream;
    @InjectView(R.id.dream_prv)
    PullToRefreshView dream_prv;
    Context context;
    /**
     * The 1-based page most recently asked for; the listeners change it before calling
     * LoadLastDream, which reads it when building the request.
     */
    int page = 1;
    AnotherDreamAdapter otherDreamAdapter;
    /**
     * Holds only the last page received; the adapter keeps the accumulated rows.
     */
    List<Dream> dreamList;

    @Override
    protected void initActionBar() {
        setActionTitle("Ta人梦境");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydreamlist);
        // Fields must be injected before init and initEvent touch list_dream and dream_prv.
        ButterKnife.inject(this);
        context = this;
        init();
        initEvent();
        LoadingDialog.getInstance(context).show("正在努力加载...");
        LoadLastDream(true);
    }

    void init() {
        otherDreamAdapter = new AnotherDreamAdapter(context);
        list_dream.setSelector(R.color.transparent);
        list_dream.setAdapter(otherDreamAdapter);

    }

    private void initEvent() {
        dream_prv.onFooterRefreshComplete();
        dream_prv.onHeaderRefreshComplete();
        dream_prv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                LoadLastDream(true);// 加载最新梦境
            }
        });
        dream_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                page++;
                LoadLastDream(false);
            }
        });
        // Returning false means touches are not consumed and still reach the pull view's own
        // handling.
        dream_prv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        list_dream.setOnItemClickListener(this);
    }

    // isHead: replace the list contents instead of appending the next page
    private void LoadLastDream(final boolean isHead) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("page", page);
        // Snapshots the page this request is for, so onError can tell whether page has moved on
        // since the request was sent.
        final int requested = page;
        String url = SystemConfig.BASEURL + "/dream/userdreams";
        Net.with(context).fetch(url, params,
                new TypeToken<QjResult<List<Dream>>>() {
                },
                new QJNetUICallback<QjResult<List<Dream>>>(context) {

                    @Override
                    public void onSuccess(QjResult<List<Dream>> res, String url) {

                        super.onSuccess(res, url);
                        dreamList = res.getResults();

                        // A null result list leaves the adapter unchanged, so a refresh that
                        // brings no data keeps the old rows.
                        if (dreamList != null) {

                            // A header load clears first, so page 1 replaces all earlier pages; a
                            // footer load only appends.
                            if (isHead) {
                                otherDreamAdapter.clear();
                                otherDreamAdapter.addAll(dreamList);
                                otherDreamAdapter.notifyDataSetChanged();
                            } else {
                                otherDreamAdapter.addAll(dreamList);

                                otherDreamAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<Dream>> obj) {
                        super.onCompleted(e, obj);
                        // Both indicators are stopped whichever pull started the request, after
                        // success and failure alike.
                        dream_prv.onFooterRefreshComplete();
                        dream_prv.onHeaderRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Dream>> obj) {
                        super.onError(e, obj);
                        // Rolls back only a failed footer load whose page is still current.
                        // Example: a footer pull moves page from 2 to 3, that request fails, and
                        // page returns to 2, so the next pull asks for 3 again; if another pull
                        // had already moved page to 4, 3 no longer matches and page stays 4.
                        if (!isHead && page == requested) {
                            page = page - 1;
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Dream dream = (Dream) adapterView.getAdapter().getItem(position);
        // Rows whose Dream has an empty id open nothing; otherwise the whole Dream is passed as a
        // Serializable under the key "Dream".
        if (!StringUtils.isEmpty(dream.getId())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Dream", dream);
            IntentHelper.getInstance(context).gotoActivity(DreamDetailActivity.class, bundle);
        }
    }

    // 返回本页时重新加载列表
    @Override
    protected void onRestart() {
        // Page is reset before the reload, so returning to the screen starts again from the first
        // page; the request is sent before super.onRestart runs.
        page = 1;
        LoadLastDream(true);
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so analytics page start and end pair up.
        MobclickAgent.onPageStart("AnotherDreamListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AnotherDreamListActivity");
        MobclickAgent.onPause(this);
    }
}
