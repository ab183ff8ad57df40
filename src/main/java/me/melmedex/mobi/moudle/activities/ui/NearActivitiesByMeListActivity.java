/*
 * Shows the signed-in user's own activities in a paged pull-to-refresh list, loaded from
 * /social/loadmyactivities. initEvent registers the header and footer listeners and then starts a
 * header refresh. A header pull resets page to 1 and calls loadData, while a footer pull first
 * increments page. loadData's callback replaces the rows on page 1 and appends them on later
 * pages. On an empty or failed first page it swaps the list for an image that restarts the header
 * refresh when tapped. An OK result for request 321 (from the action bar's create button) or 55
 * clears the list and reloads page 1.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.content.Intent;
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
import me.melmedex.mobi.moudle.activities.adapter.NearActivitiesAdapter;
import me.melmedex.mobi.moudle.activities.bean.NearActivities;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

/**
 * 我的活动
 */
public class NearActivitiesByMeListActivity extends QjActivity {

    /**
     * Filled by ButterKnife.inject in onCreate, which must run before init and initEvent touch
     * these views.
     */
    @InjectView(R.id.nearactivities_pulltorefreshview) PullToRefreshView nearactivities_pulltorefreshview;
    @InjectView(R.id.nearactivities_list) ListView lv;
    @InjectView(R.id.null_view)ImageView null_view;

    /**
     * Created in init and holds the rows of every page loaded so far, in load order.
     */
    private NearActivitiesAdapter adapter;
    /**
     * Page number for the next footer load. A header pull or a reload of page 1 sets it back to 1,
     * and a failed footer load steps it back.
     */
    int page = 1;// 下拉加载的页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearactivities_list);
        // Order matters: init needs lv injected, and initEvent's refresh call starts a load whose
        // callback writes into the adapter built by init.
        ButterKnife.inject(this);
        init();
        initEvent();
    }

    @Override
    protected void initActionBar() {
        setActionTitle("我的活动");
        enableActionBackBtn();
        // Request code 321 is the one onActivityResult answers with a reload of page 1.
        setActionRightBtn(R.drawable.near_activity_plus, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NearActivitiesByMeListActivity.this, SelectActivitiesType_Activity.class);
                startActivityForResult(intent, 321);
            }
        });
    }

    private void init() {
        adapter = new NearActivitiesAdapter(NearActivitiesByMeListActivity.this);
        lv.setAdapter(adapter);

    }

    /**
     * The page argument is captured per request, while the page field may move on before the reply
     * arrives; isHead is true only for first-page loads.
     */
    private void loadData(final int page, final Boolean isHead) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(this));
        map.put("page", page);
        Net.with(this).fetch(SystemConfig.BASEURL + "/social/loadmyactivities", map, new TypeToken<QjResult<List<NearActivities>>>() {
        }, new QJNetUICallback<QjResult<List<NearActivities>>>(NearActivitiesByMeListActivity.this) {

            @Override
            public void onCompleted(Exception e, QjResult<List<NearActivities>> result) {
                super.onCompleted(e, result);
                // Stops both indicators, so whichever pull started this request stops spinning.
                nearactivities_pulltorefreshview.onFooterRefreshComplete();
                nearactivities_pulltorefreshview.onHeaderRefreshComplete();
            }

            @Override
            public void onError(Exception e, QjResult<List<NearActivities>> result) {
                super.onError(e, result);
                // Rolls back only if no other pull has changed the field since. Example: a footer
                // pull raises page from 2 to 3, the request for 3 fails, and page returns to 2 so
                // the next pull asks for 3 again. If a header pull has already reset page to 1,
                // nothing is rolled back.
                if (!isHead && NearActivitiesByMeListActivity.this.page == page) {
                    NearActivitiesByMeListActivity.this.page--;
                }
                // On a first-page network error the list is hidden and the no-data image is shown.
                // Tapping it starts a header refresh.
                if (isHead) {
                    lv.setVisibility(View.GONE);
                    null_view.setImageResource(R.drawable.common_no_data_bg);
                    null_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(QjResult<List<NearActivities>> result) {
                // For an empty result, a head load shows the create-prompt image, while a footer
                // load leaves the list and the page counter as they are.
                if (isResultEmpty(result)) {
                    if (isHead) {
                        lv.setVisibility(View.GONE);
                        null_view.setImageResource(R.drawable.common_no_data_creat);
                        null_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    lv.setVisibility(View.VISIBLE);
                    null_view.setVisibility(View.GONE);
                    NoViewUtil.hideNullBgView(nearactivities_pulltorefreshview);
                    List<NearActivities> nalist = result.getResults();
                    if (nalist != null && nalist.size() != 0) {
                        // The parameter page, not the field, decides. A reply for page 1 replaces
                        // the old rows, so a header pull over 20 shown rows does not leave them
                        // duplicated.
                        if (page == 1 && adapter != null && adapter.getCount() > 0) {
                            adapter.clear();
                        }
                        for (NearActivities na : nalist) {
                            adapter.add(na);
                        }
                        adapter.notifyDataSetChanged();
                        nearactivities_pulltorefreshview.onHeaderRefreshComplete();
                    }
                }
            }
        });
    }

    private void initEvent() {

        nearactivities_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Incremented before the load so the request asks for the next page; onError steps
                // it back on failure.
                page++;
                loadData(page, false);
            }
        });

        nearactivities_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                loadData(1, true);
            }
        });

        // Starts the first load through the header path, after both listeners are registered. The
        // no-data image's click handler below makes the same call.
        nearactivities_pulltorefreshview.headerRefreshing();

        null_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nearactivities_pulltorefreshview.headerRefreshing();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NearActivities na = adapter.getItem(i);
                Bundle params = new Bundle();
                // Integer.parseInt throws NumberFormatException if the item's id is not a plain
                // integer string.
                params.putInt("activitiesid", Integer.parseInt(na.getId()));

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing: onPageStart here pairs with onPageEnd in onPause under the same
        // page name.
        MobclickAgent.onPageStart("NearActivitiesByMeListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearActivitiesByMeListActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes get the same reset. Clearing the adapter right away empties the list
        // before the page-1 reply arrives.
        if (resultCode == RESULT_OK) {
            if (requestCode == 55) {
                page = 1;
                adapter.clear();
                loadData(1, true);
            }else if (requestCode == 321) {
                page = 1;
                adapter.clear();
                loadData(1, true);
            }

        }
    }
}
