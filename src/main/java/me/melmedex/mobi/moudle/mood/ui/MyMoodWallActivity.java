/*
 * Shows the signed-in user's own mood entries in a paged grid loaded from /user/loadMyMoodWall,
 * using the same paging scheme as the public wall. onCreate sets the layout and binds the adapter
 * in initView. initEvent installs the refresh listener before startRefresh, so the first fetch
 * runs through onRefresh with page 1. Refresh resets the shared page counter and replaces the
 * grid, load-more increments it and appends, and a failed load-more decrements it again.
 */
package me.melmedex.mobi.moudle.mood.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import me.melmedex.mobi.moudle.mood.adapter.MoodWallAdapter;
import me.melmedex.mobi.moudle.mood.bean.MoodWall;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class MyMoodWallActivity extends QjActivity implements View.OnClickListener {

    /**
     * One adapter for the activity's lifetime; refreshes clear it and load-more calls add to it.
     */
    MoodWallAdapter moodWallAdapter;

    @Override
    protected void initActionBar() {
        this.enableActionBackBtn();
        setActionTitle("我的心情墙");
    }

    RentaTraRefreshLayout prv_mood;
    GridView gridview_mood;
    Context context;
    /**
     * Starts at 1. With pages 1 and 2 shown, onLoad makes it 3 and an error brings it back to 2,
     * so the next pull retries page 3.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mymoodwall);
        context = this;

        initView();
        initEvent();
    }

    private void initView() {
        moodWallAdapter = new MoodWallAdapter(context);
        prv_mood = (RentaTraRefreshLayout) findViewById(R.id.prv_mood);
        gridview_mood = (GridView) findViewById(R.id.gridview_mood);
        gridview_mood.setAdapter(moodWallAdapter);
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

        // Runs after the listener is attached, so this first refresh loads page 1 through
        // onRefresh.
        prv_mood.startRefresh();

    }

    /**
     * isHead chooses between replacing and appending results and decides which refresh indicator
     * to close; it is final so the anonymous callback can capture it.
     */
    private void loadMoodList(final Boolean isHead) {

        String url = SystemConfig.BASEURL + "/user/loadMyMoodWall";

        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Each request carries the current page and the stored user id.
        map.put("userid", QJAccountUtil.getUserId(context));

        Net.with(this).fetch(url, map, new TypeToken<QjResult<List<MoodWall>>>() {
        }, new QJNetUICallback<QjResult<List<MoodWall>>>(this) {
            @Override
            public void onSuccess(QjResult<List<MoodWall>> result, String s) {
                super.onSuccess(result, s);
                List<MoodWall> resultList = result.getResults();
                // A null list changes nothing, so a refresh that returns no list keeps the
                // previous entries rather than clearing them.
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
                // A head request also closes the refresh indicator; finishLoading is called for
                // either kind.
                if(isHead){
                    prv_mood.finishRefresh();
                }
                prv_mood.finishLoading();
            }

            @Override
            public void onError(Exception e, QjResult<List<MoodWall>> result) {
                super.onError(e, result);
                // Only a load-more rolls the counter back, because a refresh already sits at page
                // 1.
                if(!isHead){
                    page--;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An OK result for request SendMoodActivity.RESULT_CODE reloads from page 1.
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
                // The request code pairs this launch with the reload in onActivityResult.
                startActivityForResult(intent, SendMoodActivity.RESULT_CODE);
                break;
        }
    }

}
