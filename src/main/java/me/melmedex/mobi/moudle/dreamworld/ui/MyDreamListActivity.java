/*
 * Shows the current account's dreams as a paged list. Each load posts the user id and the shared
 * page field to the mydreams endpoint. The reply either replaces the adapter rows (first open,
 * header pull, onRestart, onActivityResult) or is appended below them (footer pull). The refresh
 * listeners set page before each request, and the network callbacks may set it back. Tapping a row
 * with a non-empty id opens its detail screen, and the action bar button opens the compose screen.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.content.Context;
import android.content.Intent;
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
import me.melmedex.mobi.moudle.dreamworld.adapter.MyDreamAdapter;
import me.melmedex.mobi.moudle.dreamworld.bean.Dream;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.StringUtils;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

/**
 * 我的梦的页面
 * 类名称：MyDreamListActivity
 */

public class MyDreamListActivity extends QjActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Page number sent with the next load, starting at 1; the pull listeners change it before
     * calling LoadLastDream, and onError may roll it back.
     */
    int page = 1;
    @InjectView(R.id.list_dream)
    ListView list_dream;
    @InjectView(R.id.dream_prv)
    PullToRefreshView dream_prv;

    Context context;


    MyDreamAdapter myDreamAdapter;

    List<Dream> dreamList;

    @Override
    protected void initActionBar() {
        setActionTitle("我的梦");
        enableActionBackBtn();
        setActionRightBtn(R.drawable.img_write_my_dream, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.getInstance(MyDreamListActivity.this).gotoActivity(NewDreamActivity.class);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydreamlist);
        ButterKnife.inject(this);
        context = this;
        init();
        initEvent();
        // Only this first load shows the loading dialog; pulls, onRestart and onActivityResult
        // reload without it.
        LoadingDialog.getInstance(context).show("正在努力加载...");
        LoadLastDream(true);
    }


    void init() {
        myDreamAdapter = new MyDreamAdapter(context);
        list_dream.setSelector(R.color.transparent);
        list_dream.setAdapter(myDreamAdapter);
    }

    private void initEvent() {
        dream_prv.onFooterRefreshComplete();
        dream_prv.onHeaderRefreshComplete();
        dream_prv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                LoadLastDream(true);
            }
        });
        dream_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // If the request fails, onError lowers the page number again so the same page is
                // requested on the next pull.
                page = page + 1;
                // 加载下一页，追加到列表末尾
                LoadLastDream(false);
            }
        });
        // Returning false leaves every touch unconsumed, so the container still receives and
        // handles its own pull gestures.
        dream_prv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        list_dream.setOnItemClickListener(this);
    }


    /**
     * isHead picks the merge mode: true replaces the adapter contents with the fetched page, and
     * false appends it below the rows already shown.
     */
    private void LoadLastDream(final boolean isHead) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("page",page);
        // Snapshot of the page this request asked for, kept so onError can tell whether page has
        // moved on since the request was sent.
        final int requested = page;
        String url = SystemConfig.BASEURL + "/dream/mydreams";
        Net.with(context).fetch(url, map, new TypeToken<QjResult<List<Dream>>>() {
        }, new QJNetUICallback<QjResult<List<Dream>>>(context) {
            @Override
            public void onSuccess(QjResult<List<Dream>> result, String url) {
                super.onSuccess(result, url);

                dreamList = result.getResults();
                // A null result list leaves the rows untouched in both modes, while an empty list
                // on a head load clears them.
                if (dreamList != null)
                {
                    if (isHead) {
                        myDreamAdapter.clear();
                        myDreamAdapter.addAll(dreamList);
                        myDreamAdapter.notifyDataSetChanged();
                    }else {
                        myDreamAdapter.addAll(dreamList);
                        myDreamAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onCompleted(Exception e, QjResult<List<Dream>> result) {
                super.onCompleted(e, result);
                // Both indicators are finished whichever pull started this request.
                dream_prv.onFooterRefreshComplete();
                dream_prv.onHeaderRefreshComplete();
            }

            @Override
            public void onError(Exception e, QjResult<List<Dream>> result) {
                super.onError(e, result);
                // Guards against a stale failure: pull the footer to page 3, then pull the header
                // so page becomes 1; if the page-3 request fails afterwards, requested is 3 and
                // page is 1, so page stays 1 instead of dropping to 0.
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
        // The row's Dream is read back from the adapter by position and passed as a serializable
        // extra under the key "Dream"; a row whose id is empty opens nothing.
        Dream dream = (Dream) adapterView.getAdapter().getItem(position);
        if (!StringUtils.isEmpty(dream.getId())) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("Dream", dream);
            IntentHelper.getInstance(context).gotoActivity(DreamDetailActivity.class, bundle);
        }
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads in replace mode with the current page value, for any request code and result
        // code.
        LoadLastDream(true);
    }
    @Override
    protected void onRestart() {
        // Resets paging and reloads each time the screen comes back into view, so a dream posted
        // from the compose screen shows up on return.
        page = 1;
        LoadLastDream(true);
        super.onRestart();
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyDreamListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyDreamListActivity");
        MobclickAgent.onPause(this);
    }
}
