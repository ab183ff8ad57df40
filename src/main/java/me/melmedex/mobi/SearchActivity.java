/*
 * Lets the user look up other users by nickname. The action-bar submit button resets mPage to 1
 * and calls loadData, which posts userid, nickname and page to the social/searchusers endpoint and
 * fills the NearbyAdapter from the parsed result. Tapping a row opens the user detail screen with
 * the current and the selected user ids. mPage is state shared between the submit handler and the
 * success callback. The text field is cleared in onCompleted after each request.
 */
package me.melmedex.mobi;

import android.content.Context;
import android.os.Bundle;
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
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;

public class SearchActivity extends QjActivity {
    Context context;

    @InjectView(R.id.search_list)
    ListView search_list;
    @InjectView(R.id.search_et)
    EditText search_et;

    NearbyAdapter adapter;

    public static final String ISCOUNSELOR = "ISCOUNSELOR";
    /**
     * Next page to request. It starts at 1, is reset to 1 on submit, and goes up by one after each
     * non-empty result, e.g. 1 becomes 2 once the first users arrive.
     */
    int mPage =1;

    @Override
    protected void initActionBar() {
        setActionTitle("查找用户");
        enableActionBackBtn();
        setActionRightBtn(R.drawable.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each submit starts a fresh search from page 1, so onSuccess clears the earlier
                // rows before adding the new ones.
                mPage = 1;
                loadData(mPage);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        // Injection has to follow setContentView so the two views can be found; init and initEvent
        // dereference both fields right after.
        ButterKnife.inject(this);
        context = this;
        init();
        initEvent();
    }

    private void init() {
        adapter = new NearbyAdapter(this);
        search_list.setAdapter(adapter);
        search_et.setHint("请输入用户名");
    }

    private void loadData(int page) {
        // Only a non-empty nickname sends a request; an empty field shows a toast and leaves the
        // list as it was.
        if (!"".equals(search_et.getText().toString()) && search_et.getText().toString() != null) {
            LoadingDialog.getInstance(context).show();
            HashMap<String, Object> map = new HashMap<>();
            // The stored id of the logged-in user goes with the nickname and page number.
            map.put("userid", QJAccountUtil.getUserId(SearchActivity.this));
            map.put("nickname", search_et.getText().toString());
            map.put("page", page);
            // The TypeToken carries the generic response type QjResult<List<QJUser>>, so the
            // callback gets a parsed list instead of raw JSON.
            Net.with(this)
                    .fetch(SystemConfig.BASEURL + "/social/searchusers", map, new TypeToken<QjResult<List<QJUser>>>() {}, new QJNetUICallback<QjResult<List<QJUser>>>(this) {

                        @Override
                        public void onSuccess(QjResult<List<QJUser>> result) {
                            // An empty result keeps the rows already shown and only shows a toast.
                            if (isResultEmpty(result)) {
                                ToastUtil.showToast(context, "无相关用户记录,请重试");
                            } else {
                                List<QJUser> qjUsers = result.getResults();
                                // Page 1 replaces the list, later pages append. With three rows
                                // shown and a new page-1 result of two users, the list ends with
                                // those two.
                                if(page==1&&adapter!=null&&adapter.getCount()>0)
                                    adapter.clear();
                                // mPage is advanced only after a non-empty result, so it always
                                // names the page after the last one loaded.
                                mPage++;
                                for(QJUser user:qjUsers){
                                    adapter.add(user);
                                }
                                // Rows are added one at a time, then the ListView is refreshed
                                // once.
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onCompleted(Exception e, QjResult<List<QJUser>> qjResult) {
                            super.onCompleted(e, qjResult);
                            // Because the field is emptied here, pressing submit again without
                            // retyping only shows the empty-input toast.
                            search_et.setText("");
                        }
                    });
        } else {
            ToastUtil.showToast(this, "请输入用户名");
        }
    }

    private void initEvent() {
        search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QJUser user = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Both ids are passed as ints under the key constants of UserDetailActivity, while
                // the bundle is handed to UserDetailNewActivity.
                bundle.putInt(UserDetailActivity.CU_USER_ID, Integer.valueOf(QJAccountUtil.getUserId(SearchActivity.this)));
                bundle.putInt(UserDetailActivity.USER_ID, Integer.valueOf(user.getUserid()));
                IntentHelper.getInstance(SearchActivity.this).gotoActivity(UserDetailNewActivity.class,bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with onPageEnd in onPause, so the analytics SDK records time
        // on this screen under TAG.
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
