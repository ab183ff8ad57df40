/*
 * Shows a paged list of the fans of one subject, whose id comes from the intent extra "SubjectId".
 * onCreate sets the layout, binds the views, attaches a FansListAdapter and then registers
 * listeners on the pull-to-refresh view. Pulling down reloads page 1 and replaces the list;
 * pulling up raises the page field and appends that page. A failed or empty first load swaps the
 * list for null_view. Tapping a row opens that user's detail screen, or the signed-in user's own
 * profile when the row is them.
 */
package me.melmedex.mobi.moudle.neardynamic.ui;

import android.os.Bundle;
import android.util.Log;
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
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.neardynamic.adapter.FansListAdapter;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class SubjectFansListActivity extends QjActivity
{
    /**
     * Holds every user loaded so far, across pages; it is cleared only when a page-1 request
     * returns data.
     */
    FansListAdapter adapter;
    @InjectView(R.id.activitiesinnumber_pulltorefreshview)
    PullToRefreshView activitiesinnumber_pulltorefreshview;
    @InjectView(R.id.activitiesinnumber_list)
    ListView activitiesinnumber_list;
    @InjectView(R.id.null_view)
    ImageView null_view;
    /**
     * Null when the intent carries no "SubjectId" extra; it is sent with every request as read.
     */
    String subjId;
    /**
     * Last requested page, counting from 1. The footer listener raises it before fetching, and
     * onError lowers it again after a failed footer load.
     */
    int page = 1;

    public SubjectFansListActivity() {
        this.userId = "";
    }

    String userId;

    @Override
    protected void initActionBar() {
        this.setActionTitle("\u7c89\u4e1d\u5217\u8868");
        this.enableActionBackBtn();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.subject_fans_list);
        // Must follow setContentView, because inject looks the ids up in the content view.
        ButterKnife.inject(this);
        this.subjId = this.getIntent().getStringExtra("SubjectId");
        // init runs before initEvent because initEvent starts the first load, and its success path
        // writes into the adapter.
        this.init();
        this.initEvent();
    }

    private void init() {
        this.adapter = new FansListAdapter(this);
        this.activitiesinnumber_list.setAdapter(this.adapter);
    }

    /**
     * page and isHead are captured by the callbacks, so each response is judged against the
     * request that produced it rather than the current page field.
     */
    private void loadData(final int page, final Boolean isHead) {
        LoadingDialog.getInstance(this).show();
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("subjId", this.subjId);
        map.put("userid", QJAccountUtil.getUserId(this));
        map.put("page", page);
        Log.e("SubjectFansListActivity", "subjId = " + this.subjId + "userid= " + QJAccountUtil.getUserId(this));
        Net.with(this).fetch(SystemConfig.BASEURL + "/social/subjFansList", map, new TypeToken<QjResult<List<QJUser>>>() {}, new QJNetUICallback<QjResult<List<QJUser>>>(this) {
            @Override
            public void onCompleted(final Exception e, final QjResult<List<QJUser>> result) {
                super.onCompleted(e, result);
                // Stops both the footer and the header indicator, since either pull may have
                // started this load.
                SubjectFansListActivity.this.activitiesinnumber_pulltorefreshview.onFooterRefreshComplete();
                SubjectFansListActivity.this.activitiesinnumber_pulltorefreshview.onHeaderRefreshComplete();
            }

            @Override
            public void onError(final Exception e, final QjResult<List<QJUser>> result) {
                super.onError(e, result);
                // Example: page is 2, a footer pull raises it to 3, and the request fails, so page
                // returns to 2 and the next pull asks for 3 again. The equality check skips this
                // when a newer pull has already moved page.
                if (!isHead && SubjectFansListActivity.this.page == page) {
                    --SubjectFansListActivity.this.page;
                }
                // A failed request hides the list and shows null_view, which retries when tapped.
                SubjectFansListActivity.this.activitiesinnumber_list.setVisibility(View.GONE);
                SubjectFansListActivity.this.null_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(final QjResult<List<QJUser>> result) {
                // On a footer load an empty page changes nothing, so earlier pages stay visible.
                // Only a header load shows the data_null image.
                if (this.isResultEmpty(result)) {
                    if (isHead) {
                        SubjectFansListActivity.this.activitiesinnumber_list.setVisibility(View.GONE);
                        SubjectFansListActivity.this.null_view.setImageResource(R.drawable.data_null);
                        SubjectFansListActivity.this.null_view.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                SubjectFansListActivity.this.activitiesinnumber_list.setVisibility(View.VISIBLE);
                SubjectFansListActivity.this.null_view.setVisibility(View.GONE);
                NoViewUtil.hideNullBgView(SubjectFansListActivity.this.activitiesinnumber_pulltorefreshview);
                final List<QJUser> qjlist = result.getResults();
                // Only a page-1 result replaces the content; any later page is appended after the
                // existing rows.
                if (page == 1 && SubjectFansListActivity.this.adapter != null && SubjectFansListActivity.this.adapter.getCount() > 0) {
                    SubjectFansListActivity.this.adapter.clear();
                }
                for (final QJUser user : qjlist) {
                    SubjectFansListActivity.this.adapter.add(user);
                }
                SubjectFansListActivity.this.adapter.notifyDataSetChanged();
                SubjectFansListActivity.this.activitiesinnumber_pulltorefreshview.onHeaderRefreshComplete();
            }
        });
    }

    private void initEvent() {
        this.activitiesinnumber_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            public void onFooterRefresh(final PullToRefreshView view) {
                ++SubjectFansListActivity.this.page;
                SubjectFansListActivity.this.loadData(SubjectFansListActivity.this.page, false);
            }
        });
        this.activitiesinnumber_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            public void onHeaderRefresh(final PullToRefreshView view) {
                // Resets the counter before fetching, so later footer pulls continue from page 2.
                SubjectFansListActivity.this.page = 1;
                SubjectFansListActivity.this.loadData(1, true);
            }
        });
        this.null_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                SubjectFansListActivity.this.activitiesinnumber_pulltorefreshview.headerRefreshing();
            }
        });
        // onCreate never calls loadData directly; the first page comes from this header refresh.
        this.activitiesinnumber_pulltorefreshview.headerRefreshing();
        this.activitiesinnumber_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                final QJUser user = (QJUser)adapterView.getAdapter().getItem(position);
                // The row's id is turned into a string so that it can be compared with the
                // signed-in account's id. The other user's id is passed on as an int under
                // USER_ID.
                if (!QJAccountUtil.getAccount().getUserid().equals(String.valueOf(user.getUserid()))) {
                    final Bundle bundle = new Bundle();
                    bundle.putInt(UserDetailNewActivity.USER_ID, Integer.parseInt(user.getUserid()));
                    IntentHelper.getInstance(SubjectFansListActivity.this).gotoActivity(UserDetailNewActivity.class, bundle);
                }
                else {
                    IntentHelper.getInstance(SubjectFansListActivity.this).gotoActivity(MyUserDeatilActivity.class);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page name paired with onPageEnd in onPause for the analytics session.
        MobclickAgent.onPageStart("SubjectFansListActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SubjectFansListActivity");
        MobclickAgent.onPause(this);
    }
}
