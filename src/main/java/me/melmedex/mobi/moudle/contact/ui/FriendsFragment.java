/*
 * Shows users for the current account, fetched from /social/followAndFans, in a pull-to-refresh
 * list paged by the page field. onActivityCreated wires the adapter and listeners, then starts a
 * refresh, and onResume also reloads page 1. Every load goes through loadData. Its callback
 * replaces the rows for page 1, appends them for later pages, and rolls page back when a load-more
 * fails. A tap opens a user or counselor detail screen. A long press edits a remark that is posted
 * to the server and then patched into the on-screen row only.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.ListDialog;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 好友列表
 */
public class FriendsFragment extends QjFragment implements AdapterView.OnItemLongClickListener {

    private SharePrefenceUitl mUtil;

    /**
     * Host activity captured in onAttach; used for the adapter, network calls and analytics.
     */
    private Context mContext;

    /**
     * Shared instance handed out by newInstance(); cleared when that fragment is destroyed.
     */
    public static FriendsFragment instance;

    /**
     * Filled by ButterKnife.inject in onCreateView; nothing may touch these view fields before
     * that.
     */
    @InjectView(R.id.friends_pulltorefreshview)
    RentaTraRefreshLayout friends_pulltorefreshview;

    @InjectView(R.id.friends_list)
    ListView friends_list;

    /**
     * Created in init; the loadData callbacks and the click listeners all assume it exists.
     */
    NearbyAdapter adapter;

    /**
     * Last page requested: refresh and onResume reset it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    int page = 1;

    public FriendsFragment() {
    }

    /**
     * Returns the same fragment on every call. A new one is created only when none is held.
     */
    public static FriendsFragment newInstance() {
        if (instance == null) {
            instance = new FriendsFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved here so later steps have a Context without calling getActivity().
        mContext = activity;
    }

    @Override
    protected void initActionBar(BaseActivity activity) {}

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.friends_list, container, false);
        // Fills the @InjectView fields from v; code after this may use them.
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
        // init must run first: the startRefresh at the end of initEvent leads to loadData, whose
        // callbacks use the adapter created in init.
        init();
        initEvent();
    }

    private void init() {
        mUtil = SharePrefenceUitl.getInstance(mContext);
        adapter = new NearbyAdapter(mContext);
        friends_list.setAdapter(adapter);
        // The fragment itself handles long presses, which open remark editing.
        friends_list.setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The user is read from the adapter attached to the list, so position maps straight to an
        // item.
        final QJUser qjUser = (QJUser) parent.getAdapter().getItem(position);
        final String nickName = qjUser.getNickname();
        ListDialog dialog = new ListDialog(context);
        dialog.showRemarkDialog(nickName, new ListDialog.EditTextDialogListener() {
            @Override
            public void onClick(String text) {
                // Only a non-null text that differs from the current nickname is sent; an
                // unchanged name or a null text shows a prompt toast instead.
                if (!nickName.equals(text) && text != null) {
                    loadAddRemark(qjUser, text);
                } else {
                    ToastUtil.showToast(context, "请输入备注名");
                }
            }
        });
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void loadAddRemark(final QJUser qjUser, final String remark) {
        LoadingDialog.getInstance(context).show("正在更改备注...");
        // Sends the current user id, the target user's id and the new remark to /user/setRemark.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("targetid", qjUser.getUserid());
        map.put("remark", remark);
        Net.with(mContext)
                .fetch(SystemConfig.BASEURL + "/user/setRemark", map, new TypeToken<QjResult<Object>>() {},
                new QJNetUICallback<QjResult<Object>>(mContext) {
            @Override
            public void onCompleted(Exception e, QjResult<Object> result) {
                super.onCompleted(e, result);
            }

            @Override
            public void onSuccess(QjResult<Object> result) {
                if (isResultEmpty(result)) {
                    ToastUtil.showToast(context, "更改成功");
                    // Updates the in-memory user so the adapter's data carries the new name on
                    // later redraws.
                    qjUser.setNickname(remark);
                    Log.e("onSuccess", "" + adapter.getPosition(qjUser));
                    // Patches only the visible row instead of calling notifyDataSetChanged; the
                    // position is looked up after setNickname has run.
                    updateView(adapter.getPosition(qjUser), remark);
                }
            }

            @Override
            public void onError(Exception e, QjResult<Object> result) {
                super.onError(e, result);
                ToastUtil.showToast(context, "更改失败");
            }
        });
    }

    /**
     * Rewrites one row's nickname text in place. ListView children exist only for visible rows, so
     * the child index is the adapter position minus the first visible position: item 12 with first
     * visible 10 is child 2. An off-screen row gives a null child and is left as it is. A -1
     * position is ignored.
     */
    private void updateView(int itemIndex, String name) {
        if (itemIndex != -1) {
            int firstVisiblePosition = friends_list.getFirstVisiblePosition();
            View v = friends_list.getChildAt(itemIndex - firstVisiblePosition);
            if (v != null) {
                NearbyAdapter.NearbyViewHolder viewHolder = (NearbyAdapter.NearbyViewHolder) v.getTag();
                if (viewHolder != null) {
                    viewHolder.nearby_nickname.setText(name);
                }
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData(final int page, final Boolean isHead) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(context));
        map.put("type", 2);
        map.put("page", page);
        Net.with(mContext)
                .fetch(SystemConfig.BASEURL + "/social/followAndFans", map,
                        new TypeToken<QjResult<List<QJUser>>>() {},
                new QJNetUICallback<QjResult<List<QJUser>>>(mContext) {
            @Override
            public void onCompleted(Exception e, QjResult<List<QJUser>> result) {
                super.onCompleted(e, result);
                // Ends the indicator that started this load: the header spinner for a refresh, the
                // footer for a load-more.
                if (isHead) {
                    friends_pulltorefreshview.finishRefresh();
                } else {
                    friends_pulltorefreshview.finishLoading();
                }
            }

            @Override
            public void onSuccess(QjResult<List<QJUser>> result) {
                // An empty load-more result leaves the current rows as they are; an empty
                // refresh empties the list.
                if (isResultEmpty(result)) {
                    if (!isHead) {

                    } else {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    List<QJUser> users = result.getResults();
                    // Uses the requested page, not the field: page 1 replaces the rows, any later
                    // page is appended after them.
                    if (page == 1 && adapter != null && adapter.getCount() > 0) {
                        adapter.clear();
                    }
                    for (QJUser user : users) {
                        adapter.add(user);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e, QjResult<List<QJUser>> result) {
                super.onError(e, result);
                // Rolls the field back only for a failed load-more whose page is still current, so
                // the next pull asks for it again: page 3 fails, the field returns to 2, and the
                // next onLoad requests 3. A refresh or newer load that already changed page is
                // left alone.
                if (!isHead && FriendsFragment.this.page == page) {
                    FriendsFragment.this.page--;
                }
            }
        });
    }

    private void initEvent() {

        // 设置下拉刷新事件
        friends_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener() {

            @Override
            public void onLoad() {
                // Raises the field before the request; onError undoes this if the load fails.
                page++;
                loadData(page, false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadData(1, true);
            }
        });
        // Starts the first load through the refresh listener just set, so it must come after
        // setOnRefreshListener.
        friends_pulltorefreshview.startRefresh();

        friends_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                QJUser user = adapter.getItem(position);
                Bundle params = new Bundle();
                String isCon = user.getIsConsultant();
                // An isConsultant of "0" opens the user detail screen with both ids parsed as
                // ints, so they must be numeric strings. Any other value, null included, opens the
                // counselor screen for a result tagged COME_FROM_ADVICE.
                if ("0".equals(isCon)) {
                    params.putInt("CU_USER_ID", Integer.valueOf(String.valueOf(QJAccountUtil
                            .getUserId(context))));
                    params.putInt("USER_ID", Integer.valueOf(user.getUserid()));
                    IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class, params);
                } else {
                    params.putString("counselorid", user.getUserid());
                    params.putInt(SystemConfig.REQUST_CODE, SystemConfig.COME_FROM_ADVICE);
                    IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, params, SystemConfig
                            .COME_FROM_ADVICE);
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets paging and replaces the list with a fresh page 1.
        page = 1;
        loadData(1, true);
        // Page timing started here is ended in onPause under the same name.
        MobclickAgent.onPageStart("FriendsFragment"); // 统计页面
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FriendsFragment");
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance only if it is this fragment, so a newer instance is kept.
        if (instance == this) {
            instance = null;
        }
    }
}
