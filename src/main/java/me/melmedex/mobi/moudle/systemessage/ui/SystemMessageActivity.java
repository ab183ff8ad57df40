/*
 * Lists the account's stored system messages and refreshes the system entry in the session list.
 * onCreate sets up the adapter, fills it from the account store, wires the refresh and click
 * listeners, then builds a session summary from the first message. This order matters because
 * updateSession reads what loadData added. Pulling the header clears and reloads the list, while
 * pulling the footer only ends its indicator. Tapping a message opens the profile of the user id
 * carried in that message's JSON params.
 */
package me.melmedex.mobi.moudle.systemessage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.bean.Message;
import me.melmedex.mobi.moudle.chat.bean.Session;
import me.melmedex.mobi.moudle.systemessage.adapter.SystemMessageAdapter;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.utils.STextUtils;
import org.json.JSONObject;

public class SystemMessageActivity extends QjActivity {
    @InjectView(R.id.systemmessage_pulltorefreshview)
    PullToRefreshView systemmessage_pulltorefreshview;
    @InjectView(R.id.systemmessage_list)
    ListView systemmessage_list;

    Session             mSession = new Session();
    SystemMessageAdapter adapter;

    @Override
    protected void initActionBar() {
        enableActionBackBtn();
        setActionTitle("系统消息");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.systemmessage_layout);
        ButterKnife.inject(this);
        init();
        loadData();
        initEvent();
        updateSession();
    }

    private void init() {
        adapter = new SystemMessageAdapter(this);
        systemmessage_list.setAdapter(adapter);
    }

    private void loadData() {
        // Appends to whatever the adapter already holds, so a caller that wants a fresh list, like
        // the header refresh, must clear it first.
        List<Message> mlist = QJAccountUtil.getAccount().retrieveSysMessages(0);
        for (Message message : mlist) {
            adapter.add(message);
        }
        adapter.notifyDataSetChanged();
    }

    private void initEvent() {
        systemmessage_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Nothing is fetched here; the call only dismisses the footer indicator.
                systemmessage_pulltorefreshview.onFooterRefreshComplete();
            }
        });
        systemmessage_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                adapter.clear();
                loadData();
                systemmessage_pulltorefreshview.onHeaderRefreshComplete();
            }
        });
        systemmessage_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Message message = adapter.getItem(position);
                try {
                    // The params must be a JSON object whose userid parses as an int; e.g. params
                    // of {"userid":"42"} open user 42. Missing or malformed params are caught, and
                    // the tap then only logs the stack trace.
                    String userid = new JSONObject(message.getParams()).getString("userid");
                    Bundle bundle = new Bundle();
                    bundle.putInt(UserDetailActivity.USER_ID, Integer.parseInt(userid));
                    IntentHelper.getInstance(SystemMessageActivity.this).gotoActivity(
                            UserDetailActivity.class, bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void updateSession() {
        // With no messages the session is left untouched and nothing is passed to the account.
        if (adapter.getCount() != 0) {
            Message msg = adapter.getItem(0);
            mSession.setType("sys");
            // The summary records zero unread and takes its avatar, nickname, text and time from
            // item 0, the first message loaded.
            mSession.setUnreadCount("0");
            mSession.setAvatar(msg.getSenderAvatar());
            mSession.setNickname(msg.getSenderNickname());
            mSession.setContent(msg.getContent());
            mSession.setUserid("");
            mSession.setGroupId("");
            // createdDate goes through STextUtils.getNumWithNoEmpty before Long.valueOf, so the
            // session date depends on that result being numeric.
            mSession.setDate(Long.valueOf(STextUtils.getNumWithNoEmpty(msg.getCreatedDate())));

            QJAccountUtil.getAccount().handleGroupAndCountOrSystem("sys", "0", "0", mSession);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SystemMessageActivity"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SystemMessageActivity"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }
}
