/*
 * Shows a paged list of comments for one expert, whose id arrives as the "expertid" intent extra.
 * Pull-to-refresh resets to page 1 and replaces the adapter rows, while load-more increments page
 * and appends. Each request posts userid, expertid and page to the comments endpoint and parses a
 * QjResult holding a list of Comment. When a load-more returns nothing or fails, page steps back
 * so the next attempt requests the same page again. Page start and end are reported to
 * MobclickAgent in onResume and onPause.
 */
package me.melmedex.mobi.moudle.expert.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.moudle.expert.adapter.ExpertCommAdapter;
import me.melmedex.mobi.moudle.expert.bean.Comment;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class ExpertCommentActivity extends QjActivity {

    Context context;

    ExpertCommAdapter expertCommAdapter;

    RentaTraRefreshLayout expert_prv;
    ListView expert_list;

    String expertid;
    /**
     * Page number of the latest request, starting at 1; onRefresh resets it to 1 and onLoad
     * advances it before fetching.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice_expert_comm_layout);
        // getExtras() is null when the launching intent carries no extras, and this line would
        // then throw, so callers must supply expertid.
        expertid = getIntent().getExtras().getString("expertid");
        context = this;
        initView();
    }

    private void initView() {
        expert_prv = (RentaTraRefreshLayout) findViewById(R.id.expert_prv);
        expert_list = (ListView) findViewById(R.id.expert_list);
        expertCommAdapter = new ExpertCommAdapter(context);
        expert_list.setAdapter(expertCommAdapter);
        expert_prv.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                page++;
                loadExpertComms(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadExpertComms(true);
            }
        });

        expert_prv.startRefresh();
    }


    /**
     * 专家评论列表
     */
    private void loadExpertComms(final boolean isHead) {
        String url = "/consultant/loadExpertComments";

        HashMap<String, Object> map = new HashMap<>();
        // A signed-out user is sent with userid "0".
        map.put("userid", QJAccountUtil.getAccount() == null ? "0" : QJAccountUtil.getAccount().getUserid());
        map.put("expertid", expertid);
        map.put("page", page);
        // Records which page this request asked for, so the callbacks roll page back only if no
        // later refresh or load has changed it meanwhile.
        final int requestedPage = page;

        Net.with(context).fetch(SystemConfig.BASEURL + url, map, new TypeToken<QjResult<List<Comment>>>() {
                }, new QJNetUICallback<QjResult<List<Comment>>>(context) {

                    @Override
                    public void onSuccess(QjResult<List<Comment>> result) {

                        if (!isResultEmpty(result)) {

                            List<Comment> list = result.getResults();

                            if (null != list) {
                                // Only a refresh clears the existing rows; load-more results are
                                // appended after them.
                                if (isHead) {
                                    expertCommAdapter.clear();
                                }
                                expertCommAdapter.addAll(list);
                                expertCommAdapter.notifyDataSetChanged();
                            }
                        }

                        // Example: page is 2 and a load-more asks for 3 but gets an empty list, so
                        // page drops back to 2 and the next load-more asks for 3 again. If a
                        // refresh set page to 1 in between, page no longer equals requestedPage
                        // and is left alone.
                        if (!isHead && page == requestedPage && (isResultEmpty(result)
                                || null == result.getResults() || result.getResults().isEmpty())) {
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted(Exception e, QjResult<List<Comment>> result) {
                        super.onCompleted(e, result);
                        Log.e("onCompleted", "" + result);

                        // Stops whichever indicator this request belongs to: finishRefresh for a
                        // refresh, finishLoading for an appended page.
                        if (isHead) {
                            expert_prv.finishRefresh();
                        } else {
                            expert_prv.finishLoading();
                        }
                    }

                    @Override
                    public void onError(Exception e, QjResult<List<Comment>> result) {
                        super.onError(e, result);
                        Log.e("onError", "" + e);
                        // Same rollback as in onSuccess, so a failed load-more does not skip a
                        // page.
                        if (!isHead && page == requestedPage) {
                            page--;
                        }
                    }
                }
        );
    }

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("评论列表");
    }

    @Override
    public void onResume() {
        super.onResume();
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
