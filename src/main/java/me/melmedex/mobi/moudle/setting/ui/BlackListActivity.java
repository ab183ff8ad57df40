/*
 * Lists the current user's blocked users page by page and lets the user open or unblock each one.
 * Pulling down resets page to 1 and reloads; pulling up increments page and appends. Both go
 * through loadData, whose callback fills the NearbyAdapter or swaps the list for an empty-state
 * image. A tap opens the user's detail screen. A long press asks for confirmation, calls the
 * unblock endpoint, and on success reloads from page one. The first load starts from initEvent by
 * triggering a header refresh once the listeners are set.
 */
package me.melmedex.mobi.moudle.setting.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class BlackListActivity extends QjActivity {

    /**
     * The field initialiser captures the activity itself; the network calls, account lookups and
     * navigation use it as their Context.
     */
    Context context = this;
    @InjectView(R.id.blacklist_pulltorefreshview)
    PullToRefreshView blacklist_pulltorefreshview;
    @InjectView(R.id.blacklist_list)
    ListView blacklist_list;
    /**
     * Holds the last page requested. It starts at 1, rises on each footer refresh, resets to 1 on
     * a header refresh or after an unblock, and drops back when a footer load fails.
     */
    int page = 1;
    NearbyAdapter adapter;
    @InjectView(R.id.null_view)
    ImageView null_view;
    @Override
    protected void initActionBar() {
        setActionTitle("黑名单");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blacklist_layout);
        ButterKnife.inject(this);
        init();
        // The hint toast appears every time the activity is created, before any data has loaded.
        ToastUtil.showToast(this,"长按管理成员");
        initEvent();
    }

    private void init() {
        adapter = new NearbyAdapter(this);
        blacklist_list.setAdapter(adapter);
    }

    /**
     * page and isHead are final so the anonymous callback can read them. The parameter shadows the
     * field, which the callback reaches as BlackListActivity.this.page.
     */
    private void loadData(final int page, final Boolean isHead){
        Map<String, Object> params = new HashMap<>();
        params.put("userid", QJAccountUtil.getUserId(context));
        params.put("page",page);
        Net.with(context).fetch(SystemConfig.BASEURL+"/social/loadblacklist", params, new TypeToken<QjResult<List<QJUser>>>() {
        }, new QJNetUICallback<QjResult<List<QJUser>>>(context) {
            @Override
            public void onCompleted(Exception e, QjResult<List<QJUser>> result) {
                // Both refresh indicators are stopped whatever the outcome, because the same
                // callback serves header and footer loads.
                super.onCompleted(e, result);
                blacklist_pulltorefreshview.onFooterRefreshComplete();
                blacklist_pulltorefreshview.onHeaderRefreshComplete();
            }

            @Override
            public void onSuccess(QjResult<List<QJUser>> result) {
                // An empty result switches to the empty image only for a header load. An empty
                // footer page leaves the list as it is and does not lower page.
                if (isResultEmpty(result)) {
                    if (isHead) {
                        blacklist_list.setVisibility(View.GONE);
                        null_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    blacklist_list.setVisibility(View.VISIBLE);
                    null_view.setVisibility(View.GONE);
                    NoViewUtil.hideNullBgView(blacklist_pulltorefreshview);
                    List<QJUser> users = result.getResults();
                    // Page 1 clears the old rows before appending, so a refresh replaces the list;
                    // later pages append. For example, after pages 1 and 2 are loaded, a header
                    // refresh clears all rows and refills from page 1.
                    if (page == 1)
                        if (adapter != null && adapter.getCount() > 0)
                            adapter.clear();
                    for(QJUser user : users){
                        adapter.add(user);
                    }
                    adapter.notifyDataSetChanged();
                    blacklist_pulltorefreshview.onHeaderRefreshComplete();
                }
            }

            @Override
            public void onError(Exception e, QjResult<List<QJUser>> result) {
                super.onError(e, result);
                // The field is rolled back only for a failed footer load whose page is still
                // current. A failed page 3 request returns the field to 2, so the next pull-up
                // asks for 3 again. If a header refresh has already reset the field to 1, it is
                // left alone.
                if (!isHead && BlackListActivity.this.page == page) {
                    BlackListActivity.this.page--;
                }
                // A failed header load shows the empty image even if rows from earlier loads are
                // still in the adapter.
                if (isHead) {
                    blacklist_list.setVisibility(View.GONE);
                    null_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initEvent() {
        blacklist_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The field is incremented before the request, so onError can roll it back if the
                // load fails.
                page++;
                loadData(page, false);
            }
        });
        blacklist_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                page = 1;
                loadData(1, true);
            }
        });
        null_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty image triggers the same header refresh that starts the initial
                // load.
                blacklist_pulltorefreshview.headerRefreshing();
            }
        });
        // Called after both refresh listeners are registered, so they are in place when the header
        // refresh begins.
        blacklist_pulltorefreshview.headerRefreshing();
        blacklist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                QJUser user = adapter.getItem(position);
                Bundle params = new Bundle();
                params.putInt("CU_USER_ID", Integer.valueOf(QJAccountUtil.getUserId(context)));
                params.putInt("USER_ID", Integer.valueOf(user.getUserid()));
                IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params);
            }
        });

        blacklist_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                final QJUser user = adapter.getItem(position);
                // The removal runs only when the dialog's confirm listener fires. The user is
                // final so that listener can capture it.
                AlertDialogs.getAlertDialog(BlackListActivity.this).showAlertDialog("确认将 "+user.getNickname()+" 移除黑名单吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared loading dialog is shown before the unblock request; nothing
                        // in this class dismisses it.
                        LoadingDialog.getInstance(BlackListActivity.this).show();
                        Map<String, Object> params = new HashMap<>();
                        params.put("userid", QJAccountUtil.getUserId(context));
                        params.put("friendid", user.getUserid());
                        Net.with(context).fetch(SystemConfig.BASEURL + "/social/delblacklist", params, new TypeToken<QjResult<Object>>() {
                        }, new QJNetUICallback<QjResult<Object>>(context) {
                            @Override
                            public void onSuccess(QjResult<Object> result) {
                                ToastUtil.showToast(context, "已移除");
                                // After a successful removal, the field resets and the list
                                // reloads from page one to show the server's updated list. Later
                                // pull-ups then continue from page 2.
                                page = 1;
                                loadData(1, true);
                            }
                        });
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // fire for it.
                return true;
            }
        });
    }
}
