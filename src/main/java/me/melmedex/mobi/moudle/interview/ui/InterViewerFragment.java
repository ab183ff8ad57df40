/*
 * Shows a paged list of users from "/user/interviewer" in a pull-to-refresh list, and each row
 * opens a counselor or user detail screen. onActivityCreated only builds the adapter and installs
 * the listeners, so requests come from the refresh listener. A pull resets the page to one and
 * replaces the rows, while a load-more advances the page and appends. The page field is shared
 * between those gestures and the request callbacks, which undo a failed advance. The list is
 * hidden after a failed request until a later one succeeds.
 */
package me.melmedex.mobi.moudle.interview.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class InterViewerFragment extends QjFragment {

    @InjectView(R.id.interview_pulltorefreshview) RentaTraRefreshLayout interview_pulltorefreshview;
    @InjectView(R.id.interview_list) ListView interview_list;

    NearbyAdapter adapter;
    /**
     * The last page requested. It starts at 1, and every refresh resets it to 1.
     */
    int page = 1;

    private Context mContext;
    private SharePrefenceUitl mUtil;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for the adapter, requests and analytics calls made later.
        mContext = activity;

    }

    @Override protected void initActionBar(BaseActivity activity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interview_list, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        // No request is issued here directly; loading is left to the refresh listener set up in
        // initEvent.
        initEvent();
    }

    private void init() {
        mUtil = SharePrefenceUitl.getInstance(mContext);
        adapter=new NearbyAdapter(mContext);
        interview_list.setAdapter(adapter);
    }
    /**
     * page is fixed for each request and may no longer equal the field when the callbacks run.
     * isHead marks a refresh rather than a load-more.
     */
    private void loadData(final int page, final Boolean isHead) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("page",page);
        Net.with(mContext).fetch(SystemConfig.BASEURL + "/user/interviewer", map, new TypeToken<QjResult<List<QJUser>>>() {
        }, new QJNetUICallback<QjResult<List<QJUser>>>(mContext) {
            @Override public void onCompleted(Exception e, QjResult<List<QJUser>> result) {

                super.onCompleted(e, result);
                // Called on both success and failure, and ends the indicator this request started.
                if (isHead) {
                    interview_pulltorefreshview.finishRefresh();
                } else {
                    interview_pulltorefreshview.finishLoading();
                }
            }

            @Override
            public void onSuccess(QjResult<List<QJUser>> result) {
                interview_list.setVisibility(View.VISIBLE);
                if (isResultEmpty(result)) {
                    if (!isHead) {
                    }
                } else {
                    // Page one clears the existing rows so a refresh replaces them. An empty
                    // result changes nothing, even on a load-more.
                    if ((page == 1) && (adapter != null) && (adapter.getCount() > 0)) {
                        adapter.clear();
                    }
                    List<QJUser> qjlist=result.getResults();
                    for (QJUser qj:qjlist) {
                        qj.setLastLoginTime(String.valueOf(qj.getVisitDate()));
                        qj.setIsInterView("1");
                        adapter.add(qj);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override public void onError(Exception e, QjResult<List<QJUser>> result) {
                super.onError(e, result);
                // The next successful load makes the list visible again.
                interview_list.setVisibility(View.GONE);
                // Only a failed load-more whose page is still current is rolled back. If page went
                // from 4 to 5 and request 5 fails, page returns to 4 and the next load asks for 5
                // again. A refresh in between leaves page at 1.
                if (!isHead && InterViewerFragment.this.page == page) {
                    InterViewerFragment.this.page--;
                }
            }

        });
    }



    private void initEvent() {
        interview_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request. A failed load rolls it back.
                page++;
                loadData(page, false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData(page, true);
            }
        });
        interview_pulltorefreshview.startRefresh();
        interview_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                QJUser user=adapter.getItem(i);
                Bundle params = new Bundle();
                // Consultants go to the counselor screen with the string id. Everyone else goes to
                // the user detail screen with the QJAccountUtil id and the row's id parsed as
                // ints, which throws if either is not a decimal number.
                if("1".equals(user.getIsConsultant())){
                    params.putString("counselorid", user.getUserid());
                    IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, params);
                }else{
                    params.putInt(UserDetailActivity.CU_USER_ID, Integer.valueOf(QJAccountUtil.getUserId(context)));
                    params.putInt(UserDetailActivity.USER_ID, Integer.valueOf(user.getUserid()));
                    IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause so the start and end calls pair up.
        MobclickAgent.onPageStart("InterViewFragment"); //统计页面
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InterViewFragment"); //统计页面
        MobclickAgent.onPause(mContext);
    }
}
