/*
 * Shows a paged grid of mood-wall entries fetched from /user/loadMoodWall, with buttons to post a
 * new mood or open the user's own wall. onCreate inflates the layout and binds the adapter in
 * initView. initEvent then installs the refresh listener before calling startRefresh, so the first
 * fetch goes through onRefresh. The page field is the only paging state, shared by the listener,
 * the network callbacks and onActivityResult.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.mood.adapter.MoodWallAdapter;
import me.melmedex.mobi.moudle.mood.bean.MoodWall;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class MoodWallActivity extends QjActivity implements View.OnClickListener {

    /**
     * Single adapter created in initView and bound to the grid; the network callbacks clear and
     * append to it, so the grid holds every page loaded since the last refresh.
     */
    MoodWallAdapter moodWallAdapter;

    @Override
    protected void initActionBar() {
        this.enableActionBackBtn();
        setActionTitle("心情墙");
        // Login is checked at click time, not at setup, so a user who logs in later goes straight
        // to their own wall; otherwise the login screen opens.
        setActionRightBtn("我的", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!QJAccountUtil.checkLogin(context)) {
                    IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
                } else {
                    IntentHelper.getInstance(context).gotoActivity(MyMoodWallActivity.class);
                }
            }
        });
    }

    RentaTraRefreshLayout prv_mood;
    GridView gridview_mood;
    Button moodEntranceBtn;
    Context context;
    /**
     * One-based page sent to the server: onRefresh sets it to 1, onLoad increments it before
     * fetching, and a failed load-more steps it back. For example, with pages 1 and 2 shown, a
     * failed fetch of page 3 returns it to 2, so the next pull asks for page 3 again.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_moodwall);
        context = this;

        initView();
        initEvent();
    }

    private void initView() {
        moodWallAdapter = new MoodWallAdapter(context);
        prv_mood = (RentaTraRefreshLayout) findViewById(R.id.prv_mood);
        gridview_mood = (GridView) findViewById(R.id.gridview_mood);
        gridview_mood.setAdapter(moodWallAdapter);
        moodEntranceBtn = (Button) findViewById(R.id.mood_entrance_btn);
        moodEntranceBtn.setOnClickListener(this);
    }

    private void initEvent() {

        prv_mood.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                page++;
                loadMoodList(false);
            }

            @Override
            public void onRefresh() {
                page = 1;
                loadMoodList(true);
            }
        });

        // Must come after setOnRefreshListener, or the first refresh would have no listener to
        // load page 1.
        prv_mood.startRefresh();

    }

    /**
     * isHead true means a refresh: results replace the adapter contents and the refresh indicator
     * is closed. False means a load-more that appends. It is final so the anonymous callback can
     * read it.
     */
    private void loadMoodList(final Boolean isHead) {

        String url = SystemConfig.BASEURL + "/user/loadMoodWall";

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("userid", QJAccountUtil.getUserId(context));

        Net.with(this).fetch(url, map, new TypeToken<QjResult<List<MoodWall>>>() {
        }, new QJNetUICallback<QjResult<List<MoodWall>>>(this) {
            @Override
            public void onSuccess(QjResult<List<MoodWall>> result, String s) {
                super.onSuccess(result, s);
                List<MoodWall> resultList = result.getResults();
                // A null list leaves the grid untouched, and clearing happens only once data has
                // arrived, so a refresh that yields no list keeps the old entries visible.
                if (resultList != null) {
                    if(isHead){
                        moodWallAdapter.clear();;
                    }
                    moodWallAdapter.addAll(resultList);
                    moodWallAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<MoodWall>> result) {
                super.onCompleted(e, result);
                if(isHead){
                    prv_mood.finishRefresh();
                }
                // finishLoading runs for both kinds of request and finishRefresh only for a head
                // request, so whichever indicator the user triggered is stopped.
                prv_mood.finishLoading();
            }

            @Override
            public void onError(Exception e, QjResult<List<MoodWall>> result) {
                super.onError(e, result);
                if (!isHead) {
                    page--;
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code used in onClick is matched here. An OK result reloads from page 1 and
        // replaces the grid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SendMoodActivity.RESULT_CODE:
                    page = 1;
                    loadMoodList(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mood_entrance_btn:
                Intent intent = new Intent(this, SendMoodActivity.class);
                startActivityForResult(intent, SendMoodActivity.RESULT_CODE);
                break;
        }
    }

}
