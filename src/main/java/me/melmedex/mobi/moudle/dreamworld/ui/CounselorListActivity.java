/*
 * Shows a paged list of counselors from the allMasters endpoint and opens a counselor's detail
 * screen when a row is tapped. onCreate injects views, sets up the AdvicerAdapter and click
 * listeners, requests page 1, then registers the pull listeners. loadData appends each page's
 * results to the adapter and, on completion, stops whichever pull indicator matches the kind of
 * request. advicePage is shared state: the footer listener increments it before loading and a
 * failed footer load decrements it.
 */
package me.melmedex.mobi.moudle.dreamworld.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import me.melmedex.mobi.moudle.advice.adapter.AdvicerAdapter;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class CounselorListActivity extends QjActivity {
    public static CounselorListActivity instance = null;
    @InjectView(R.id.advice_list)
    ListView advice_list;
    AdvicerAdapter mAdviceadapter;
    List<Counselor> counselorList;
    @InjectView(R.id.advice__prv)
    PullToRefreshView advice__prv;
    @InjectView(R.id.advice_nullview)
    ImageView advice_nullview;
    /**
     * 1-based page number sent with each request.
     */
    int advicePage = 1;
    Context context;
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dream_advice_layout);
        ButterKnife.inject(this);
        context = this;
        init();
        // The first request goes out before the pull listeners are registered; because isHead is
        // true, its completion still calls onHeaderRefreshComplete.
        loadData(true);
        initEvent();

    }

    private void init() {

        mAdviceadapter = new AdvicerAdapter(context);
        advice_list.setAdapter(mAdviceadapter);
        advice_nullview.setOnClickListener(onClickListener);
        advice_list.setOnItemClickListener(onItemClickListener);

    }

    @Override
    protected void initActionBar() {
        setActionTitle("推荐解梦师");
        enableActionBackBtn();
    }

    private void initEvent() {

        advice__prv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                advicePage = 1;
                loadData(true);

            }
        });
        // The header view is hidden, but the header listener above still resets to page 1 and
        // reloads whenever it is triggered.
        advice__prv.setHeaderViewVisibility(View.GONE);
        advice__prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Incremented before loading so the request asks for the next page; onError undoes
                // this when the request fails.
                advicePage++;
                loadData(false);


            }
        });
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle;

            // Dispatches on the list's view id, so the listener ignores taps from any other
            // AdapterView it might be attached to.
            switch (parent.getId()) {


                case R.id.advice_list:

                    // rows tagged "null_data" are placeholders without a counselor
                    if (!"null_data".equals(view.getTag())) {

                        // The adapter item at the position is cast to Counselor, and a null item
                        // opens nothing.
                        Counselor counselor = (Counselor) parent.getAdapter().getItem(position);
                        if (counselor != null) {
                            bundle = new Bundle();
                            // Only the counselor's user id is passed, together with
                            // COME_FROM_ADVICE, which is also used as the request code for the
                            // started activity.
                            bundle.putString("counselorid", counselor.getUserid());
                            bundle.putInt(SystemConfig.REQUST_CODE,
                                    SystemConfig.COME_FROM_ADVICE);
                            IntentHelper.getInstance(context)
                                    .gotoActivity(CounselorDetailActivity.class,
                                            bundle,
                                            SystemConfig.COME_FROM_ADVICE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so analytics page start and end pair up.
        MobclickAgent.onPageStart("AdviceFragment");
    }

    private void loadData(final boolean isHead) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("page", advicePage);
        Net.with(context).fetch(SystemConfig.BASEURL + "/dream/allMasters",
                params,
                new TypeToken<QjResult<List<Counselor>>>() {
                }, new QJNetUICallback<QjResult<List<Counselor>>>(context) {
            @Override
            public void onSuccess(QjResult<List<Counselor>> t) {

                // A non-null result list is appended to the adapter; a null list leaves the rows
                // unchanged.
                counselorList = t.getResults();
                if (counselorList != null) {
                    mAdviceadapter.addAll(counselorList);

                }
            }

            @Override
            public void onError(Exception e, QjResult<List<Counselor>> res) {
                super.onError(e, res);
                // Only footer loads roll back. Example: a footer pull moves advicePage from 2 to
                // 3, the request fails, and the page returns to 2, so the next pull asks for 3
                // again; header loads keep advicePage at 1.
                if (!isHead) {
                    advicePage--;
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<Counselor>> res) {

                super.onCompleted(e, res);

                // Stops the indicator for the kind of pull that started this request, after
                // success or failure alike.
                if (isHead) {
                    advice__prv.onHeaderRefreshComplete();
                } else {

                    advice__prv.onFooterRefreshComplete();
                }
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdviceFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
