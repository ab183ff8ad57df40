/*
 * Shows a paged list of nearby activities fetched from the /social/activitynearby endpoint, where
 * pulling the header reloads page one and pulling the footer appends the next page.
 * onActivityCreated relies on onCreateView having injected the views, since init binds the adapter
 * to the list and initEvent wires the listeners before requesting the first header refresh. The
 * shared page field is the request cursor, and loadData's callbacks switch between the list and an
 * empty-state image. The empty-state tap and the "activitiesSuccess" broadcast both request a
 * header refresh, and an OK result for request 321 reloads page 1 directly.
 */
package me.melmedex.mobi.moudle.activities.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.activities.adapter.NearActivitiesAdapter;
import me.melmedex.mobi.moudle.activities.bean.NearActivities;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;

public class NearActivitiesFragment extends QjFragment{

    /**
     * Its header and footer pulls drive loadData, and both of its refresh indicators are closed in
     * the request's onCompleted.
     */
    @InjectView(R.id.nearactivities_pulltorefreshview)
    PullToRefreshView pollList;
    @InjectView(R.id.nearactivities_list)
    ListView lv;
    private NearActivitiesAdapter adapter;
    /**
     * Shown in place of the list when page 1 comes back empty or fails; tapping it requests a
     * header refresh.
     */
    @InjectView(R.id.null_view)
    ImageView null_view;
    /**
     * One-based page counter. Header refresh sets it to 1; the footer listener raises it before
     * each request, and a failed footer load lowers it again.
     */
    int page = 1;

    private SharePrefenceUitl mUtil;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        View v = inflater.inflate(R.layout.nearactivities_list, container, false);
        // Fills pollList, lv and null_view through the generated injector; until this runs they
        // are null.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init creates the adapter that loadData fills, so it comes before initEvent starts the
        // first refresh.
        init();
        initEvent();
        registerBoradcastReceiver();
    }

    private void init() {
        mUtil = SharePrefenceUitl.getInstance(context);
        adapter = new NearActivitiesAdapter(context);
        lv.setAdapter(adapter);
    }

    @Override
    protected void initActionBar(BaseActivity activity) {
        setActionTitle(activity, "活动");
        setActionRightBtn(activity, R.drawable.near_activity_plus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user id of "0" is treated as signed out, so the user is sent to LoginActivity
                // with a "please log in first" toast instead of the type-selection screen.
                if(QJAccountUtil.getUserId(context).equals("0")){
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                    ToastUtil.showToast(context, "请先登录");
                }else{
                    Intent intent = new Intent(context,SelectActivitiesType_Activity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 加载数据
     * @param page
     * @param isHead
     */
    private void loadData(final int page, final boolean isHead){
        // The request carries the current user id and the one-based page number, and the reply is
        // parsed as a list of NearActivities.
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("page", page);
        Net.with(context).fetch(SystemConfig.BASEURL + "/social/activitynearby", map, new TypeToken<QjResult<List<NearActivities>>>() {}, new QJNetUICallback<QjResult<List<NearActivities>>>(context) {

            @Override
            public void onCompleted(Exception e, QjResult<List<NearActivities>> result) {
                super.onCompleted(e, result);
                // Both indicators are closed whichever pull started this request.
                pollList.onFooterRefreshComplete();
                pollList.onHeaderRefreshComplete();
            }
            @Override
            public void onSuccess(QjResult<List<NearActivities>> result) {
                // An empty page-1 reply swaps the list for the create prompt image, while an empty
                // later page leaves the list unchanged.
                if (isResultEmpty(result)) {
                    if(isHead){
                        lv.setVisibility(View.GONE);
                        null_view.setImageResource(R.drawable.common_no_data_creat);
                        null_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    lv.setVisibility(View.VISIBLE);
                    null_view.setVisibility(View.GONE);
                    NoViewUtil.hideNullBgView(pollList);
                    List<NearActivities> nalist = result.getResults();
                    //每次刷新开始时adapter清空
                    if (page==1&&adapter != null && adapter.getCount()>0) {
                        adapter.clear();
                    }
                    for (NearActivities na : nalist) {
                        adapter.add(na);
                    }
                    adapter.notifyDataSetChanged();
                    pollList.onHeaderRefreshComplete();
                }
            }
            @Override
            public void onError(Exception e, QjResult<List<NearActivities>> result) {
                super.onError(e , result);
                // A failed first page shows the no-data background; a failed later page rolls the
                // counter back so the next footer pull asks for the same page again, for example 3
                // raised to 4 and back to 3.
                if(isHead){
                    lv.setVisibility(View.GONE);
                    null_view.setImageResource(R.drawable.common_no_data_bg);
                    null_view.setVisibility(View.VISIBLE);
                } else {
                    // Qualified because the parameter named page shadows the field.
                    NearActivitiesFragment.this.page--;
                }
            }
        });
    }

    private void initEvent() {
        pollList.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Raised before the request; an empty footer load still leaves the counter
                // advanced.
                page++;
                loadData(page, false);
            }
        });

        pollList.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                loadData(page, true);
            }
        });
        null_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state image retries by requesting a header refresh.
                pollList.headerRefreshing();
            }
        });
        // Requests the first load once all listeners are in place.
        pollList.headerRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume......");
        // Page tracking pairs onPageStart here with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("NearActivitiesFragment");
        MobclickAgent.onResume(context);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NearActivitiesFragment");
        MobclickAgent.onPause(context);
    }
    private BroadcastReceiver broadcastReceiver;

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before registerBoradcastReceiver ran.
        if(broadcastReceiver != null){
            context.unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Resets the page field and loads page 1 directly.
                case 321:
                    // 刷新
                    adapter.clear();
                    page = 1;
                    loadData(1, true);
                    break;
            }
        }
    }

    public void registerBoradcastReceiver() {
        // The receiver is created once and reused; each call registers it with a filter for the
        // "activitiesSuccess" action.
        if (broadcastReceiver == null) {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // A matching broadcast requests a header refresh of the list.
                    if (action.equals("activitiesSuccess")) {
                        pollList.headerRefreshing();
                    }
                }
            };
        }
        // 注册自定义动作 addAction
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("activitiesSuccess");
        context.registerReceiver(broadcastReceiver, myIntentFilter);
    }
}
