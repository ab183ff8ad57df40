/*
 * Lists the current account's groups from /social/mygroups in a PullToRefreshView, paged by the
 * page field. An image takes the list's place when there is nothing to show or the load fails.
 * onActivityCreated creates the adapter, then initEvent wires the header row, the pull listeners,
 * the image and item clicks, and starts a header refresh. loadData fills the adapter and clears it
 * for page 1. The header row opens group creation, a row opens that group's details, and one
 * matching activity result finishes the host activity.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import me.melmedex.mobi.moudle.group.adapter.NearGroupAdapter;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.group.ui.GroupCreatActivity;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;

/**
 * 我的群组
 */
public class GroupByMeFragment extends QjFragment {

    private SharePrefenceUitl mUtil;

    private Context mContext;

    /**
     * Shared instance handed out by newInstance(); cleared when that fragment is destroyed.
     */
    public static GroupByMeFragment instance;

    @InjectView(R.id.groupbyme_pulltorefreshview)
    PullToRefreshView groupbyme_pulltorefreshview;

    @InjectView(R.id.groupbyme_list)
    ListView groupbyme_list;

    @InjectView(R.id.null_view)
    ImageView null_view;

    @InjectView(R.id.group_listheader)
    LinearLayout group_listheader;

    /**
     * Created in init, before initEvent starts the first load that fills it.
     */
    NearGroupAdapter adapter;

    /**
     * Page last requested: a header refresh sets it to 1 and each footer refresh raises it.
     */
    int page = 1;

    LayoutInflater inflater;

    public GroupByMeFragment() {
    }

    /**
     * Returns the same fragment on every call. A new one is created only when none is held.
     */
    public static GroupByMeFragment newInstance() {
        if (instance == null) {
            instance = new GroupByMeFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    protected void initActionBar(BaseActivity activity) {}

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.groupbyme_list, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // init comes first: the refresh started at the end of initEvent calls loadData, which
        // needs the adapter.
        initEvent();
    }

    private void init() {
        mUtil = SharePrefenceUitl.getInstance(mContext);
        adapter = new NearGroupAdapter(mContext);
        groupbyme_list.setAdapter(adapter);
    }

    /**
     * 加载数据
     *
     * @param page 页数
     * @param isHead 是否为下拉刷新
     */
    private void loadData(final int page, final Boolean isHead) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("page", page);
        Net.with(mContext)
                .fetch(SystemConfig.BASEURL + "/social/mygroups", map,
                        new TypeToken<QjResult<List<NearGroup>>>() {},
                new QJNetUICallback<QjResult<List<NearGroup>>>(mContext) {
            @Override
            public void onCompleted(Exception e, QjResult<List<NearGroup>> result) {
                super.onCompleted(e, result);
                // Both indicators are closed whichever pull started the load, so neither stays
                // spinning.
                groupbyme_pulltorefreshview.onFooterRefreshComplete();
                groupbyme_pulltorefreshview.onHeaderRefreshComplete();
            }

            @Override
            public void onSuccess(QjResult<List<NearGroup>> result) {
                if (isResultEmpty(result)) {
                    // An empty first page swaps the list for the data_null image. An empty later
                    // page changes nothing and leaves page raised.
                    if (isHead) {
                        groupbyme_list.setVisibility(View.GONE);
                        null_view.setImageResource(me.melmedex.mobi.R.drawable.data_null);
                        null_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    groupbyme_list.setVisibility(View.VISIBLE);
                    null_view.setVisibility(View.GONE);
                    NoViewUtil.hideNullBgView(groupbyme_pulltorefreshview);

                    List<NearGroup> list = result.getResults();
                    // Uses the requested page: page 1 replaces the rows, later pages append.
                    if (page == 1 && adapter != null && adapter.getCount() > 0) {
                        adapter.clear();
                    }
                    for (NearGroup ng : list) {
                        adapter.add(ng);
                    }
                    adapter.notifyDataSetChanged();

                    groupbyme_pulltorefreshview.onHeaderRefreshComplete();

                }
            }

            @Override
            public void onError(Exception e, QjResult<List<NearGroup>> result) {
                super.onError(e, result);
                // Any failure, refresh or load-more, hides the list and shows the
                // common_no_data_bg image. The page field is not rolled back.
                groupbyme_list.setVisibility(View.GONE);
                null_view.setImageResource(me.melmedex.mobi.R.drawable.common_no_data_bg);
                null_view.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initEvent() {

        // The header row opens group creation with no extras.
        group_listheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.getInstance(mContext).gotoActivity(GroupCreatActivity.class);
            }
        });
        // 设置下拉刷新事件
        groupbyme_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                page++;
                loadData(page, false);
            }
        });

        groupbyme_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                loadData(1, true);
            }
        });
        // 设置空View的点击事件
        null_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image retries by starting a header refresh, which resets page to 1.
                groupbyme_pulltorefreshview.headerRefreshing();
            }
        });

        // Starts the first load; it must follow the listener setup so onHeaderRefresh receives it.
        groupbyme_pulltorefreshview.headerRefreshing();

        groupbyme_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NearGroup group = (NearGroup) adapterView.getAdapter().getItem(i);
                Bundle params = new Bundle();
                // The id is turned into text and parsed, so its text must be a decimal int.
                params.putInt("groupId", Integer.parseInt(String.valueOf(group.getId())));
                IntentHelper.getInstance(mContext).gotoActivity(GroupDetailsActivitys.class, params);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Timing pairs with onPageEnd in onPause under the same name; unlike loading, nothing is
        // reloaded here.
        MobclickAgent.onPageStart("GroupByMeFragemnt"); // 统计页面
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupByMeFragemnt");
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only when it is this fragment.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 14 closes the host activity; any other result is
        // ignored.
        if (resultCode == getActivity().RESULT_OK && requestCode == 14) {
            getActivity().finish();
        }
    }

}
