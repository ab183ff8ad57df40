/*
 * Lets the user find groups by name or category. The submit button resets mPage to 1 and calls
 * loadData, which posts userid, keyword, searchtype and page to the social/searchgroups endpoint
 * and fills the NearGroupSmallAdapter from the result. Tapping a row opens the group details
 * screen for that group's id. mPage is state shared between the submit handler and the success
 * callback. The keyword field is cleared in onCompleted after each request.
 */
package me.melmedex.mobi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class SearchGroupActivity extends QjActivity {
Context context;
@InjectView(R.id.search_list)
ListView search_list;
@InjectView(R.id.search_et)
EditText search_et;
NearGroupSmallAdapter adapter;

/**
 * Next page to request: reset to 1 on submit and advanced by one after each non-empty result.
 */
int mPage =1;
@Override
protected void initActionBar() {
    setActionTitle("查找群组");
    enableActionBackBtn();
    setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A submit always restarts at page 1, which makes onSuccess replace the rows instead
            // of appending.
            mPage=1;
            loadData(mPage);
        }
    });
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.search_group_layout);
    ButterKnife.inject(this);
    context = this;
    init();
    initEvent();
}

private void init() {
    search_et.setHint("请输入群组名称或群组类别");
    adapter = new NearGroupSmallAdapter(this);
    search_list.setAdapter(adapter);
}

private void loadData(int page) {
    String keyword =search_et.getText().toString();
    // TextUtils.isEmpty treats an empty keyword as missing, so no request is sent and a toast asks
    // for input.
    if (TextUtils.isEmpty(keyword)) {
        ToastUtil.showToast(this, "请输入群组名称或群组类别");
    } else {
        LoadingDialog.getInstance(context).show();
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", QJAccountUtil.getUserId(SearchGroupActivity.this));
        map.put("keyword", keyword);
        map.put("searchtype", 1);
        map.put("page", page);
        Net.with(this).fetch(SystemConfig.BASEURL+ "/social/searchgroups", map, new TypeToken<QjResult<List<NearGroup>>>(){}, new QJNetUICallback<QjResult<List<NearGroup>>>(this) {
            @Override
            public void onSuccess(QjResult<List<NearGroup>> result) {
                if (isResultEmpty(result)) {
                    ToastUtil.showToast(context, "无相关群组记录,请重试");
                } else {
                    List<NearGroup> groups = result.getResults();
                    // On page 1 the old rows are cleared first. For example, five groups from an
                    // earlier search followed by a page-1 result of two leaves only those two.
                    if(page==1&&adapter!=null&&adapter.getCount()>0)
                        adapter.clear();
                    // The increment happens only when groups were returned, so an empty page does
                    // not move mPage.
                    mPage++;
                    for(NearGroup group:groups){
                        adapter.add(group);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted(Exception e, QjResult<List<NearGroup>> qjResult) {
                super.onCompleted(e, qjResult);
                // The keyword is emptied after each request, so a repeat submit needs the text
                // typed again.
                search_et.setText("");
            }
        });
    }
}

private void initEvent() {

    search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NearGroup group = adapter.getItem(position);
            Bundle bundle = new Bundle();
            // The group id is converted with Integer.valueOf and passed under the plain key
            // groupId.
            bundle.putInt("groupId", Integer.valueOf(group.getId()));
            IntentHelper.getInstance(SearchGroupActivity.this).gotoActivity(GroupDetailsActivitys.class, bundle);
        }
    });

}

@Override
protected void onResume() {
    super.onResume();
    // Pairs with onPageEnd in onPause so the analytics SDK counts time on this screen under TAG.
    MobclickAgent.onPageStart(TAG); //统计页面
    MobclickAgent.onResume(this);

}

@Override
protected void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(TAG);
    MobclickAgent.onPause(this);

}
}
