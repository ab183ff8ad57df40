/*
 * Hosts two swappable list fragments under a tab pair in the action bar, and shows a total and a
 * daily visit count above them. onCreate sets the layout, binds views, requests the counts and
 * then wires the tabs. Both the tab listener and the count callback decide whether the counts row
 * is visible. nowFragment records which fragment fills the container, so each switch can replace
 * it.
 */
package me.melmedex.mobi.moudle.interview.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.utils.FragmentUitls;
import me.melmedex.mobi.utils.QJAccountUtil;

import org.rentatra.framework.network.Net;

public class InterViewActivity extends QjActivity {
  
    @InjectView(R.id.interview_title) LinearLayout interview_title;
    @InjectView(R.id.totalbrowse) TextView totalbrowse;
    @InjectView(R.id.daytotalbrowse) TextView daytotalbrowse;
    /**
     * Assigned only in initActionBar, so that method must have run before initEvent uses the
     * group.
     */
    RadioGroup interview_group;
    /**
     * Null until the first switch. It is passed to FragmentUitls as the fragment to replace and
     * then overwritten with the new class.
     */
    public Class nowFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interview_layout);
        ButterKnife.inject(this);
        loadData();
        initEvent();

    }

    @Override
    protected void initActionBar() {
        View titleView=LayoutInflater.from(this).inflate(R.layout.interviewtitle_layout,null);
        interview_group=(RadioGroup) titleView.findViewById(R.id.interview_group);
        setActionTitleView(titleView);
        enableActionBackBtn();
    }
    @Override public void onBackPressed() {
        finish();
    }

    /**
     * Requests the counts for the user id from QJAccountUtil and writes them into the two labels.
     */
    private void loadData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(this));
        Net.with(this).fetch(SystemConfig.BASEURL + "/user/myvisitcnt", map, new TypeToken<QjResult<QJUser>>() {
        }, new QJNetUICallback<QjResult<QJUser>>(this) {
            @Override
            public void onSuccess(QjResult<QJUser> result) {
               QJUser qjUser=result.getResults();
                totalbrowse.setText("总访问量:"+qjUser.getTotalCnt()+"   ");
                daytotalbrowse.setText("今日访问量:"+qjUser.getDailyCnt());

                // Keeps the counts row hidden while the second tab is showing, matching the tab
                // listener, which hides it for that tab.
                if (nowFragment != InterVieweeFragment.class) {
                    interview_title.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    private void initEvent() {
        interview_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The group background switches sides to mark the selected tab, and the counts row
                // stays visible only on the first tab.
                if(i==R.id.interview_rb1){
                    interview_group.setBackgroundResource(R.drawable.advice_checkleft);
                    showInterViewer();
                    interview_title.setVisibility(View.VISIBLE);
                }else if(i==R.id.interview_rb2){
                    interview_group.setBackgroundResource(R.drawable.advice_checkright);
                    showInterViewee();
                    interview_title.setVisibility(View.GONE);
                }
            }
        });
        // Setting a listener does not fire it, so the first fragment is shown directly.
        showInterViewer();
    }
    private void showInterViewee() {
        // The old class is passed before nowFragment is updated, so the helper knows which
        // fragment to replace.
        FragmentUitls.turnToFragment(this,nowFragment, InterVieweeFragment.class, R.id.interview_fragment, null);
        nowFragment=InterVieweeFragment.class;
    }
    private void showInterViewer() {
        FragmentUitls.turnToFragment(this,nowFragment, InterViewerFragment.class, R.id.interview_fragment, null);
        nowFragment=InterViewerFragment.class;
    }

    @Override public void onResume() {
        super.onResume();
        // Uses the same page name as onPause so the analytics start and end calls pair up.
        MobclickAgent.onPageStart("InterViewActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InterViewActivity"); //统计页面
        MobclickAgent.onPause(this);
    }

}
