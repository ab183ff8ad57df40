/*
 * Shows the groups of one category, named in the launching intent, as a paged list with
 * pull-to-refresh and load-more. Both gestures go through the refresh listener: refresh resets
 * mPage to 1 and calls loadData with isHead true, and load-more raises mPage first and calls it
 * with false. The network callback ends the matching animation, replaces the list for a head load
 * or appends to it otherwise, and steps mPage back when a load-more fails. Tapping a group opens
 * its chat if the user has joined it, otherwise its details screen.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.ui.GroupChatActivity;
import me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class GroupTypeActivity extends QjActivity {

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
	}

	@InjectView(R.id.group_refreshview)RentaTraRefreshLayout group_refreshview;
	@InjectView(R.id.group_list)ListView group_list;
	Context context;
	int mPage =1;
	String catgId,catgName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_group_type);
		ButterKnife.inject(this);
		context = this;
		// Both extras are read by the exact key strings shown, so the launching intent must use
		// the same spellings.
		catgId = getIntent().getStringExtra("catgId");
		catgName = getIntent().getStringExtra("catgNmae");
		setActionTitle(catgName);
		// init must create the adapter before initEvent wires the listener, because every load
		// writes into the adapter.
		init();
		initEvent();
	}
	//初始化
	NearGroupSmallAdapter adapter;
	private void init(){
		adapter = new NearGroupSmallAdapter(this);
		group_list.setAdapter(adapter);
	}
	//加载数据
	private void loadData(final boolean isHead){
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(this));
		map.put("catgId", catgId);
		// Sends whatever mPage holds at call time, which the listener has already set to 1 for a
		// refresh or raised for a load-more.
		map.put("page", mPage);
		Net.with(this).fetch(SystemConfig.BASEURL+"/social/loadGroupsByCatg",map,
				new TypeToken<QjResult<List<NearGroup>>>() {
				}, new QJNetUICallback<QjResult<List<NearGroup>>>(this) {
					@Override
					public void onCompleted(Exception e, QjResult<List<NearGroup>> result) {
						super.onCompleted(e, result);
						// isHead picks which animation to end, so a refresh and a load-more each
						// stop their own indicator.
						if (isHead) {
							group_refreshview.finishRefresh();
						} else {
							group_refreshview.finishLoading();
						}
					};
					@Override
					public void onSuccess(QjResult<List<NearGroup>> result) {
						// An empty result only shows a toast and leaves the current items in
						// place, even on a refresh.
						if (isResultEmpty(result)) {
							ToastUtil.showToast(context, "无相关群组记录,请重试");
						} else {
							List<NearGroup> qjUsers = result.getResults();
							// Only a head load clears the list: a refresh shows page 1 alone,
							// while loading page 2 adds its groups below page 1's.
							if (isHead) adapter.clear();
							adapter.addAll(qjUsers);
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onError(Exception e, QjResult<List<NearGroup>> result) {
						super.onError(e, result);
						// A failed load-more steps the page back, so the next one asks for it again.
						if (!isHead) mPage--;
					}

				});
		}
	//监听列表
	private void initEvent() {
		// 刷新
				group_refreshview.setOnRefreshListener(new RentaTraRefreshListener() {

					@Override
					public void onLoad() {
						// Example: after page 1, load-more asks for page 2. If that request fails,
						// onError drops mPage back to 1, so the next load-more asks for page 2
						// again.
						mPage++;
						loadData(false);
					}

					@Override
					public void onRefresh() {
						mPage = 1;
						loadData(true);

					}
				});
				group_refreshview.startRefresh();
				group_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads the tapped row's NearGroup back from the adapter by its position.
						NearGroup user = (NearGroup) parent.getAdapter().getItem(position);
						clickedGroup(user);
					}
				});
	}
	/**
	 * 条目点击事件
	 * 
	 * @param nearGroup
	 */
	private void clickedGroup(NearGroup nearGroup) {
		// A joined value of "1" means the user belongs to the group and goes to chat. Any other
		// value opens the group's details.
		if (nearGroup.getJoined().equals("1")) {
			// 去群组聊天界面
			Bundle bundle = new Bundle();
			// The group id arrives as a string and is parsed to an int here. A non-numeric id
			// throws NumberFormatException.
			bundle.putInt("CHAT_GROUP_ID", Integer.parseInt(nearGroup.getId()));
			bundle.putString("GROUP_NAME", nearGroup.getName());
			bundle.putString("GROUP_AVATAR", nearGroup.getIcon());
			// This id is also a string and is converted to an int for the chat screen.
			bundle.putInt("TALDELOR_GROUP_ID", Integer.valueOf(nearGroup.getTaldelorGroupId()));
			IntentHelper.getInstance(context).gotoActivity(GroupChatActivity.class, bundle);
		} else {
			Bundle params = new Bundle();
			// The details screen gets only the numeric group id.
			params.putInt("groupId", Integer.parseInt(nearGroup.getId()));
			IntentHelper.getInstance(context).gotoActivity(GroupDetailsActivitys.class, params);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// TAG here and in onPause pairs the page start and end events in the analytics.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
