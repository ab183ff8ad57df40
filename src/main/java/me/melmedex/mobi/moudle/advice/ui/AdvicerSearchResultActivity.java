/*
 * Shows the counselors found by AdvicerSearchActivity, taking them from its static qjUsers field
 * rather than from the intent, and opens a counselor's detail screen when a row is tapped.
 */
package me.melmedex.mobi.moudle.advice.ui;

import android.content.Context;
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
import me.melmedex.mobi.moudle.advice.adapter.AdvicerAdapter;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;

public class AdvicerSearchResultActivity extends QjActivity {

    Context context;
    @InjectView(R.id.search_list)
    ListView search_list;

    List<Counselor> qjUsers;

    AdvicerAdapter adapter;

    @Override
    protected void initActionBar() {

        setActionTitle("查找结果");
        enableActionBackBtn();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout must be set and injected before init, which uses search_list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout1);
        ButterKnife.inject(this);
        context = this;
        init();
        initEvent();

    }

    private void init() {

        // Reads the list the search screen stored just before starting this activity; its contents
        // are added to the adapter once, at creation.
        qjUsers = AdvicerSearchActivity.qjUsers;
        adapter = new AdvicerAdapter(this);
        search_list.setAdapter(adapter);

        adapter.addAll(qjUsers);
    }

    private void initEvent() {

        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped counselor's user id goes to the detail screen under the key
                // counselorid, the same key the search screen uses.
                Counselor user = adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("counselorid", user.getUserid());
                IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        // Analytics page tracking and session timing begin here and end in onPause.
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


}
