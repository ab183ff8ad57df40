/*
 * Lists the groups of the signed-in user in a pull-to-refresh list, fetched page by page from the
 * mygroups endpoint. onRefresh and onLoad in initEvent call loadData, which clears the adapter for
 * page 1 and otherwise appends. mPage tracks the last page asked for, and onError steps it back
 * only for a failed load. The action bar's plus button opens group creation, and a row tap opens
 * that group's details by id. Coming back to the activity reloads page 1.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.os.Bundle;
import android.util.Log;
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
import me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class GroupListActivity extends QjActivity {
    @InjectView(R.id.group_pulltorefreshview)
    RentaTraRefreshLayout refreshView;
    @InjectView(R.id.group_list)
    ListView lv;
    /**
     * Last page asked for. onRefresh and onRestart set it to 1, and onLoad increments it.
     */
    int mPage = 1;
    private NearGroupSmallAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list);
        ButterKnife.inject(this);
        init();
        initEvent();
    }

    @Override
    protected void initActionBar() {
        setActionTitle(getResources().getString(R.string.group_group));
        enableActionBackBtn();
        setActionRightBtn(R.drawable.near_activity_plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.getInstance(GroupListActivity.this).gotoActivity(GroupCreatActivity.class);
            }
        });
    }

    private void init() {
        adapter = new NearGroupSmallAdapter(this);
        lv.setAdapter(adapter);
    }

    /**
     * The request sends the signed-in user id and the page. isHead picks which indicator
     * onCompleted stops.
     */
    private void loadData(int page, Boolean isHead) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(this));
        map.put("page", page);
        Net.with(this).fetch(SystemConfig.BASEURL + "/social/mygroups", map,
                new TypeToken<QjResult<List<NearGroup>>>() {
                }, new QJNetUICallback<QjResult<List<NearGroup>>>(this) {

                    @Override
                    public void onCompleted(Exception e, QjResult<List<NearGroup>> data) {
                        super.onCompleted(e, data);
                        if (isHead) {
                            refreshView.finishRefresh();
                        } else {
                            refreshView.finishLoading();
                        }
                    }

                    @Override
                    public void onSuccess(QjResult<List<NearGroup>> body) {
                        if (isResultEmpty(body)) {
                            if (isHead) {

                            } else {

                            }

                        } else {
                            // Page 1 clears the old rows so a refresh replaces the list; other
                            // pages append to it.
                            if (page == 1) {
                                adapter.clear();
                            }
                            List<NearGroup> list = body.getResults();
                            for (NearGroup ng : list) {
                                adapter.add(ng);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Exception exception, QjResult<List<NearGroup>> errorBody) {
                        super.onError(exception, errorBody);
                        // Steps back only if no newer request moved mPage. A failed page 3 load
                        // turns mPage 3 into 2, and the next load retries page 3. After a refresh
                        // has reset it to 1, the check fails and mPage stays 1.
                        if (!isHead && page == mPage) {
                            mPage--;
                        }
                    }

                });
    }

    private void initEvent() {
        refreshView.setOnRefreshListener(new RentaTraRefreshListener() {

            @Override
            public void onLoad() {
                // mPage is incremented before the request. A failed load steps it back, while
                // an empty load still advances it.
                mPage++;
                loadData(mPage, false);

            }

            @Override
            public void onRefresh() {
                mPage = 1;
                loadData(1, true);
            }
        });
        refreshView.startRefresh();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header view is added here, so the list position indexes the adapter directly.
                NearGroup group = adapter.getItem(position);
                Bundle params = new Bundle();
                // The group id must parse as an int for the "groupId" extra, or parseInt throws.
                params.putInt("groupId", Integer.parseInt(String.format(group.getId())));
                IntentHelper.getInstance(GroupListActivity.this).gotoActivity(GroupDetailsActivitys.class, params);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GroupListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRestart() {
        // Returning to this activity, for example after creating a group, resets paging and
        // reloads page 1 as a refresh.
        mPage = 1;
        loadData(1, true);
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
        MobclickAgent.onPageEnd("GroupListActivity");
        MobclickAgent.onPause(this);
    }

}
