/*
 * Shows the account's score and balance above a paged list of score records, and opens other
 * screens from two image buttons and an action bar button. Paging is driven by the refresh layout:
 * a refresh sets the page counter to 1 and reloads, while a load-more raises it and fetches the
 * next page, and loadData then replaces or extends the adapter items. The two header figures are
 * always read from the shared account object; a refresh writes the server totals into that object
 * before updateScore redraws them, and onUpdate can also set them from a pushed notification.
 */
package me.melmedex.mobi.moudle.score.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUpdateListenerManager;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.WebViewActivity;
import me.melmedex.mobi.moudle.charge.ui.ChargeYueActivity;
import me.melmedex.mobi.moudle.charge.ui.TopUpActivity;
import me.melmedex.mobi.moudle.score.adapter.ScoreAdapter;
import me.melmedex.mobi.moudle.score.bean.Score;
import me.melmedex.mobi.moudle.task.ui.TaskActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class ScoreActivity extends QjActivity {


    @InjectView(R.id.score_pulltorefreshview)
    RentaTraRefreshLayout score_pulltorefreshview;
    @InjectView(R.id.score_list)
    ListView score_list;
    @InjectView(R.id.score_myscore)
    TextView score_myscore;
    @InjectView(R.id.score_myyue)
    TextView score_myyue;
    @InjectView(R.id.charg_xinbi)
    ImageView charg_xinbi;
    @InjectView(R.id.charg_yue)
    ImageView charg_yue;

    /**
     * Last page requested, starting at 1; it is shared by the refresh listener and the error
     * handler in loadData.
     */
    int page = 1;

    ScoreAdapter adapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.inject, and injection must come before
        // updateScore and init, both of which touch the injected views.
        setContentView(R.layout.score_layout);
        ButterKnife.inject(this);
        context = this;
        updateScore();
        init();

        // initEvent starts a refresh whose success handler uses the adapter, so init has to attach
        // the adapter first.
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header from the account object on every resume so that changes made to it
        // while the screen was hidden appear; on first start this repeats the call made in
        // onCreate.
        updateScore();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initActionBar() {
        setActionTitle("我的财富");
        enableActionBackBtn();
        // The flag is compared as the string "1"; a missing value, null or any other string
        // selects the TaskActivity button.
        String isConsultant = (String) SharePrefenceUitl.getInstance(this).get("isConsultant");
        if ("1".equals(isConsultant)) {
            setActionRightBtn("提现", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putString("title", "提现");
                    // The access token is read when the button is clicked, not when it is set up,
                    // and the resulting URL and title go to WebViewActivity in the bundle.
                    b.putString("url", "https://console.wealth.example/user/scoreExchange?token=" + QJAccountUtil.getAccount().getAccessToken());
                    IntentHelper.getInstance(context).gotoActivity(WebViewActivity.class, b);
                }
            });
        } else {
            setActionRightBtn("任务中心", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentHelper.getInstance(ScoreActivity.this).gotoActivity(TaskActivity.class);
                }
            });
        }
    }

    private void init() {
        charg_xinbi.setOnClickListener(onClickListener);
        charg_yue.setOnClickListener(onClickListener);
        adapter = new ScoreAdapter(this);
        score_list.setAdapter(adapter);
    }

    /**
     * One listener serves both image buttons and chooses the target screen by view id; clicks from
     * any other id do nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.charg_xinbi:
                    IntentHelper.getInstance(ScoreActivity.this).gotoActivity(TopUpActivity.class);
                    break;
                case R.id.charg_yue:
                    IntentHelper.getInstance(ScoreActivity.this).gotoActivity(ChargeYueActivity.class);
                    break;
            }
        }
    };

    @Override
    public void onUpdate(QJUpdateListenerManager.NotifyType type, Object data) {
        // Only score notifications are handled; data is then cast to a map of strings, and a
        // missing "score" or "balance" key yields null for that text view.
        if (QJUpdateListenerManager.NotifyType.TYPE_SCORE_UPDATED.equals(type)) {
            Map<String, String> scoreMap = (Map<String, String>) data;
            String score = scoreMap.get("score");
            String balance = scoreMap.get("balance");
            score_myscore.setText(score);
            score_myyue.setText(balance);
            Log.d(TAG, "ScoreUpdate[score:" + score + ", balance" + balance + "]");
        }
    }

    void updateScore() {
        // 显示数据
        score_myscore.setText(QJAccountUtil.getAccount().getScore());
        score_myyue.setText(QJAccountUtil.getAccount().getBalance());
    }

    /**
     * page and isHead are final copies for this request, so the callbacks see the values it was
     * sent with even if ScoreActivity.this.page has moved on since.
     */
    private void loadData(final int page, final Boolean isHead) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("userid", QJAccountUtil.getUserId(this));
        params.put("page", page);
        Net.with(this).fetch(SystemConfig.BASEURL + "/user/loadActionScore_v2", params, new TypeToken<QjResult<List<Score>>>() {
        }, new QJNetUICallback<QjResult<List<Score>>>(this) {

            @Override
            public void onCompleted(Exception e, QjResult<List<Score>> result) {
                super.onCompleted(e, result);
                // Only a refresh with a non-null result copies the totals into the account, with +
                // "" turning them into strings, and redraws the header; each branch stops the
                // matching indicator, finishRefresh for a refresh and finishLoading for a
                // load-more.
                if (isHead) {
                    if (result != null) {
                        QJAccountUtil.getAccount().setScore(result.getScore() + "");
                        QJAccountUtil.getAccount().setBalance(result.getBalance() + "");
                    }
                    score_pulltorefreshview.finishRefresh();
                    updateScore();
                } else {
                    score_pulltorefreshview.finishLoading();
                }
            }

            @Override
            public void onSuccess(QjResult<List<Score>> result) {
                // An empty result clears the list on a refresh but leaves the rows already shown
                // untouched on a load-more.
                if (isResultEmpty(result)) {
                    if (isHead) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    } else {

                    }
                } else {
                    List<Score> scoresList = result.getResults();
                    // Page 1 replaces the rows and later pages append, so a refresh followed by
                    // one load-more shows page 1's items and then page 2's.
                    if (page == 1) {
                        adapter.clear();
                    }
                    for (Score score : scoresList) {
                        adapter.add(score);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e, QjResult<List<Score>> result) {
                super.onError(e, result);
                // A failed load-more steps the counter back only if nothing has changed it since;
                // for example, page 3 fails while the counter is still 3, so it drops to 2 and the
                // next load asks for 3 again. A failed refresh leaves the counter at 1.
                if (!isHead && ScoreActivity.this.page == page) {
                    ScoreActivity.this.page--;
                }
            }
        });
    }

    private void initEvent() {
        score_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener() {
            @Override
            public void onLoad() {
                // The counter moves on before the request is sent; a failed request steps it back.
                page++;
                loadData(page, false);
            }

            @Override
            public void onRefresh() {
                // Resetting to 1 makes onSuccess clear the adapter before adding, and isHead true
                // makes onCompleted write the server totals into the account.
                page = 1;
                loadData(page, true);
            }
        });
        // The listener is registered before startRefresh is called, so the refresh started here
        // goes through onRefresh with the counter reset to 1.
        score_pulltorefreshview.startRefresh();
    }

}
