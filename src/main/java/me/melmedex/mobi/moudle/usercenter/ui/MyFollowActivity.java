/*
 * Shows a paged list of the counselors the current user follows, and opens a counselor's detail
 * screen when one is tapped. onCreate inflates the layout, injects the views through ButterKnife
 * and then calls initView. initView wires the adapter and the pull view's header and footer
 * listeners before it starts a header refresh. Both listeners call loadData, which posts the user
 * id and page number and adds the returned counselors to the adapter on success. mPage holds the
 * next page to request: a header refresh resets it to 1, and each success that returns counselors
 * advances it.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.advice.adapter.AdvicerAdapter;
import me.melmedex.mobi.moudle.advice.bean.Counselor;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class MyFollowActivity extends QjActivity {

	@InjectView(R.id.comment_prv)
	PullToRefreshView comment_prv;
	@InjectView(R.id.comment_list)
	ListView comment_list;
	private Context context;
	private int mPage =1;
	private AdvicerAdapter adapter;
	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("我的咨询师");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment_main_layout);
		ButterKnife.inject(this);
		context =this;
		initView();
	}
	/**
	 * isHead tells whether a header (pull-down) or a footer (load-more) refresh started the call.
	 * It picks which refresh indicator to stop, and whether an empty or failed result hides the
	 * list.
	 */
	private void loadData(final int page ,final boolean isHead){
		HashMap<String,Object> map=new HashMap<String,Object>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("page", page);
		Net.with(context).fetch(SystemConfig.BASEURL+"/consultant/loadmyfollows", map,new TypeToken<QjResult<List<Counselor>>>(){},
				new QJNetUICallback<QjResult<List<Counselor>>>(context){
					public void onSuccess(QjResult<List<Counselor>> result) {
						if(isResultEmpty(result)){
							if(isHead){
								comment_list.setVisibility(View.GONE);
							}
						}else{
							// Only a first-page load replaces the list contents; later pages are
							// appended to what is already shown.
							if (page == 1) {
								adapter.clear();
							}
							mPage ++;
							// A page of fewer than 60 counselors is taken as the last one and
							// hides the load-more footer. For example, 25 results hide it and 60
							// keep it visible.
							if(result.getResults().size()<60){
								comment_prv.setFooterViewVisibility(View.GONE);
							}else{
								comment_prv.setFooterViewVisibility(View.VISIBLE);
							}
							comment_list.setVisibility(View.VISIBLE);
							for (Counselor counselor : result.getResults()) {
								adapter.add(counselor);
							}
							adapter.notifyDataSetChanged(); 
						}
					};
					// Stops the refresh indicator that matches isHead once the request has ended.
					public void onCompleted(Exception e,QjResult<List<Counselor>> result) {
						super.onCompleted(e, result);
						if(isHead){
							comment_prv.onHeaderRefreshComplete();
						}else{
							comment_prv.onFooterRefreshComplete();
						}
					};
					public void onError(Exception e,QjResult<List<Counselor>> result){
						super.onError(e, result);
						if(isHead){
							comment_list.setVisibility(View.GONE);
						}
					};
				});
	}
	private void initView() {
		adapter = new AdvicerAdapter(context);
		comment_list.setAdapter(adapter);
		comment_prv.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Resetting to 1 makes the success handler clear the adapter. After page 1
				// succeeds mPage becomes 2, so the next footer refresh asks for page 2.
				mPage = 1;
				loadData(mPage, true);
			}
		});
		comment_prv.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				loadData(mPage,false);
			}
		});
		comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through the adapter so that the position maps to a Counselor.
				// Its userid goes to the detail screen under the key counselorid.
				Counselor counselor =(Counselor) parent.getAdapter().getItem(position);
				Bundle b =new Bundle();
				b.putString("counselorid", counselor.getUserid());
				IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class,b);
			}
		});
		// Called last so that the adapter and both listeners exist before the first refresh
		// begins.
		comment_prv.headerRefreshing();
	}
}
