/*
 * Lists the "related to me" dream items for the current user in a paged pull-to-refresh list, with
 * an image shown when there is nothing to list. onCreate zeroes the stored unread count for this
 * user, reads whether it was opened from a notification, then sets the adapter and refresh
 * listeners. The last step triggers a header refresh, which is what starts the first load of page
 * 1. loadData fetches one page and either replaces or appends adapter contents. On an empty or
 * failed first page, the list is swapped for the empty image, and tapping that image starts a
 * header refresh again.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.QJMainActivity;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.dreamworld.adapter.DreamRelatedAdapter;
import me.melmedex.mobi.moudle.dreamworld.bean.DreamRelated;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

/**
 * 与我相关
 */
public class DreamRelatedActivity extends QjActivity {
    Context context;
    DreamRelatedAdapter adapter;
    @InjectView(R.id.related_pulltorefreshview)
    PullToRefreshView related_pulltorefreshview;//刷新view
    @InjectView(R.id.related_list)ListView related_list;
    @InjectView(R.id.null_view)
    ImageView null_view;//空view
    /**
     * Last page requested; header refresh resets it to 1 and footer refresh increments it before
     * loading.
     */
    int page = 1;
    /**
     * Set from the "IsNotification" extra; decides where Back goes.
     */
    boolean isNotification = false;
    @Override
    protected void initActionBar() {
        setActionTitle("与我相关");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.related_list);
        ButterKnife.inject(this);
        context = this;
        // The key joins "dreamrelativenums" with the user id, so each account's unread count is
        // reset separately.
        SharePrefenceUitl.getInstance(context).save("dreamrelativenums"+QJAccountUtil.getAccount().getUserid(), 0);
        isNotification = getIntent().getBooleanExtra("IsNotification",false);
        init();
        initEvent();
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed",""+isNotification);
        // super is not called here. CLEAR_TOP finishes this activity if a QJMainActivity already
        // sits below it; otherwise a new main screen starts, and finish() closes this one.
        if (isNotification) {   //通知栏跳转过来的，点击返回  直接到首页
            Intent i = new Intent(this,QJMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Only logs the tapped item's object id. initEvent later replaces it, because a ListView keeps
     * only one item click listener.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DreamRelated related = (DreamRelated) parent.getItemAtPosition(position);
            Log.e("DreamRelated","" + related.getObjId());
        }
    };

    private void init() {

        adapter = new DreamRelatedAdapter(context);
        related_list.setAdapter(adapter);
        related_list.setOnItemClickListener(itemClickListener);
    }

    private void initEvent() {
        related_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                page++;
                loadData(page, false);
            }
        });
        related_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                loadData(page, true);
            }
        });
        // Replaces itemClickListener from init, so taps on list items currently do nothing.
        related_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Tapping the empty-state image starts a header refresh, which loads page 1 again.
        null_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 重新连接
                related_pulltorefreshview.headerRefreshing();
            }
        });
        //默认刷新开启小菊花
        related_pulltorefreshview.headerRefreshing();
    }

    /**
     * 加载与我相关数据
     *
     * @param page
     * @param isHead
     */
    private void loadData(int page, final Boolean isHead) {
        // The user id is read at request time, so each page is fetched for whichever account is
        // current.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getAccount().getUserid());
        params.put("page", page);

        Net.with(context).fetch(SystemConfig.BASEURL + "/dream/relatedme", params,
                new TypeToken<QjResult<List<DreamRelated>>>() {
                },
                new QJNetUICallback<QjResult<List<DreamRelated>>>(context) {
                    @Override
                    public void onSuccess(QjResult<List<DreamRelated>> result) {
                        // An empty page 1 replaces the list with the empty image. An empty later
                        // page leaves the loaded items visible.
                        if (isResultEmpty(result)) {

                            if (isHead) {
                                related_list.setVisibility(View.GONE);
                                null_view.setImageResource(R.drawable.data_null);
                                null_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any non-empty result switches back from the empty state to the list.
                            related_list.setVisibility(View.VISIBLE);
                            null_view.setVisibility(View.GONE);
                            NoViewUtil.hideNullBgView(related_pulltorefreshview); //隐藏空数据背景图
                            List<DreamRelated> relatedList = result.getResults();
                            // page here is this request's parameter, so only a page-1 response
                            // clears old items; later pages are appended.
                            if (relatedList != null) {
                                // 首页重新拉去数据，需要清空以前的数据
                                if (page == 1&&adapter!=null&&adapter.getCount()>0)
                                    adapter.clear();
                                for (DreamRelated related : relatedList) {
                                    adapter.add(related);
                                }
                                adapter.notifyDataSetChanged();
                                related_pulltorefreshview.onHeaderRefreshComplete();

                            }
                        }

                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<DreamRelated>> result) {
                        super.onCompleted(e, result);
                        // Ends both refresh indicators after success or failure, so neither stays
                        // spinning.
                        related_pulltorefreshview.onHeaderRefreshComplete();
                        related_pulltorefreshview.onFooterRefreshComplete();
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<DreamRelated>> result) {
                        super.onError(e, result);
                        // Rolls back a failed footer load only if no other request has moved page
                        // since. For example, failing page 4 while page is 4 sets it to 3.
                        if (!isHead && DreamRelatedActivity.this.page == page) {
                            DreamRelatedActivity.this.page--;
                        }
                        // A failed page-1 load shows the empty image, which then acts as a retry
                        // button.
                        if (isHead) {
                            related_list.setVisibility(View.GONE);
                            null_view.setImageResource(R.drawable.data_null);
                            null_view.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
