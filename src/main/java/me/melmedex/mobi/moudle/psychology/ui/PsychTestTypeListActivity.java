/*
 * Shows a paged list of psychology tests for one category, whose id and title come from the intent
 * extras, and opens a details screen when an item is tapped. onCreate binds the views and attaches
 * the adapter. It then finishes if no id was passed, or registers refresh and load-more handlers
 * and starts a refresh. Both handlers change the shared page counter and call loadListViewData,
 * which fetches one page and either replaces or appends the adapter's items. Resume and pause
 * report page visits to Umeng analytics.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.psychology.adapter.PsychPopularListAdapter;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBean;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class PsychTestTypeListActivity extends QjActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        changeActionLeftText("");
    }

    @InjectView(R.id.psych_prv)
    RentaTraRefreshLayout psych_prv;
    @InjectView(R.id.psych_list)
    ListView psych_list;

    /**
     * Set to this activity in onCreate and passed to the adapter, the network call, the loading
     * dialog and the navigation helper.
     */
    protected Context context;
    String id;

    PsychPopularListAdapter listAdapter;
    /**
     * One-based page number sent with each request. Refresh resets it to 1, load-more adds 1, and
     * a failed load-more takes the 1 back off.
     */
    int page = 1;
    List<PsychTestBean> psychTestBeanList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psychtest_list);
        // Injection must follow setContentView so the views exist, and precede initListView, which
        // uses psych_list.
        ButterKnife.inject(this);
        context = this;
        initListView();

        id = getIntent().getExtras().getString("id");
        String title = getIntent().getExtras().getString("title");
        setActionTitle(title);

        // Without a category id nothing is loaded and the activity closes, though the adapter is
        // already attached by this point.
        if (id == null) {
            finish();
        } else
            initEvent();
    }

    void initListView() {
        listAdapter = new PsychPopularListAdapter(context, 1);
        psych_list.setAdapter(listAdapter);
        psych_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped item's id and icon are passed to PsychTestDetailsActivity under the keys "id"
        // and "icon".
        PsychTestBean psychTestBean = (PsychTestBean) parent.getAdapter().getItem(position);

        bundle.putString("id", psychTestBean.getId());
        bundle.putString("icon", psychTestBean.getIcon());
        IntentHelper.getInstance(context).gotoActivity(PsychTestDetailsActivity.class, bundle);

    }

    private void initEvent() {
        psych_prv.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                // For example, with page 1 shown, page becomes 2 and page 2 is requested with
                // isHead false, so its items are appended.
                page++;
                loadListViewData(false);
            }

            @Override
            public void onRefresh() {
                // isHead true makes a successful response clear the adapter before adding the new
                // first page.
                page = 1;
                loadListViewData(true);
            }
        });
        LoadingDialog.getInstance(context).show("正在加载数据...");
        psych_prv.startRefresh();

    }

    /**
     * isHead selects refresh behaviour (replace items, finishRefresh) when true, and load-more
     * behaviour (append, finishLoading) when false.
     */
    private void loadListViewData(final boolean isHead) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("catgId", id);
        params.put("page", page);
        // The anonymous TypeToken subclass keeps the full generic type
        // QjResult<List<PsychTestBean>>, so the response can be parsed into that shape.
        TypeToken<QjResult<List<PsychTestBean>>> typeToken = new TypeToken<QjResult<List<PsychTestBean>>>() {
        };
        Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/examsbycatg", params, typeToken,
                new QJNetUICallback<QjResult<List<PsychTestBean>>>(context) {

                    @Override
                    public void onSuccess(QjResult<List<PsychTestBean>> data) {
                        super.onSuccess(data);
                        // The adapter changes only when the result is not empty and its list is
                        // not null; otherwise the current items stay as they are.
                        if (!isResultEmpty(data)) {
                            psychTestBeanList = data.getResults();
                            if (psychTestBeanList != null) {
                                if (isHead) {
                                    listAdapter.clear();
                                }
                                listAdapter.addAll(psychTestBeanList);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception exception,
                                        QjResult<List<PsychTestBean>> data) {
                        super.onError(exception, data);
                        // Rolling back means the next onLoad asks for the same page again: a
                        // failed request for page 2 returns page to 1, and the next load requests
                        // 2 again.
                        if (!isHead) {
                            page--;
                        }
                    }

                    @Override
                    public void onCompleted(Exception ex,
                                            QjResult<List<PsychTestBean>> data) {
                        super.onCompleted(ex, data);
                        // Stops whichever indicator this request belongs to, chosen by the same
                        // isHead flag.
                        if (isHead) {
                            psych_prv.finishRefresh();
                        } else {
                            psych_prv.finishLoading();
                        }
                    }
                }

        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause pair each resume with a pause under the
        // inherited TAG.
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
