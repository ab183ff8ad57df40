/*
 * Lists pending join-group applications for the current user, one page at a time. A header pull
 * reloads from page 1 and replaces the adapter's contents, while a footer pull requests the next
 * page and appends it. Both paths go through loadData. Its callback shows either the list or an
 * empty or error image, and it stops the refresh indicators. The shared page counter keeps the two
 * kinds of pull in step.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import me.melmedex.mobi.moudle.group.adapter.GroupApplyAdapter;
import me.melmedex.mobi.moudle.group.bean.ApplyGroup;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class GroupApplyActivity extends QjActivity{
	
	@InjectView(R.id.groupapply_pulltorefreshview)
	PullToRefreshView refreshView;
	
	@InjectView(R.id.groupapply_list)
	ListView lv;
	
	@InjectView(R.id.null_view)
	ImageView null_view;
	
	private GroupApplyAdapter adapter;
	/**
	 * Holds the next page to request. A header pull resets it to 1, a footer pull advances it, and
	 * a failed footer request decrements it.
	 */
	int page = 1;
	int groupId=0;
	
	@Override
	protected void initActionBar() {
		setActionTitle("加群申请");
		enableActionBackBtn();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupapply_layout);
		
		// Must follow setContentView so that the injected ids can be found in the inflated layout.
		ButterKnife.inject(this);
		init();
		initEvent();
	}
	
	private void init(){
		adapter = new GroupApplyAdapter(this);
		lv.setAdapter(adapter);
	}
	
	/**
	 * The page parameter shadows the field, which is why the error handler names
	 * GroupApplyActivity.this.page to roll the counter back. Example: with page at 3, a footer
	 * pull sets it to 4; if that request fails, page returns to 3 and the next pull asks for 4
	 * again.
	 */
	private void loadData(int page,final Boolean isHead){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(this));
		map.put("page", page);
		Net.with(this).fetch(SystemConfig.BASEURL+"/social/grouppendinglist", 
				map,new TypeToken<QjResult<List<ApplyGroup>>>(){}, 
				new QJNetUICallback<QjResult<List<ApplyGroup>>>(this){ 

					@Override
					public void onCompleted(Exception e,
							QjResult<List<ApplyGroup>> result) {
						super.onCompleted(e, result);
						// Both indicators are stopped in onCompleted, whichever pull started the
						// request.
						refreshView.onFooterRefreshComplete();
						refreshView.onHeaderRefreshComplete();
					}
					
					@Override
					public void onSuccess(QjResult<List<ApplyGroup>> result) {
						if(isResultEmpty(result)){
							// only the first page shows the empty placeholder
							if(isHead){
								lv.setVisibility(View.GONE);
								null_view.setImageResource(R.drawable.data_null);
								null_view.setVisibility(View.VISIBLE);
							}
						}else{
							lv.setVisibility(View.VISIBLE);
							null_view.setVisibility(View.GONE);
							List<ApplyGroup> list = result.getResults();
							// A header refresh starts from an empty adapter; later pages are appended.
							if(isHead){
								adapter.clear();
							}
							for (ApplyGroup ng : list) {
								adapter.add(ng);
							}
							adapter.notifyDataSetChanged();
						}
					}
					@Override
					public void onError(Exception e,QjResult<List<ApplyGroup>> result) {
						super.onError(e, result);
						// A failed later page keeps the rows already shown and only undoes the
						// page advance.
						if(!isHead){
							GroupApplyActivity.this.page--;
							return;
						}
						// On a first-page error the list is hidden and the error image is shown.
						// Tapping that image starts a new header refresh.
						lv.setVisibility(View.GONE);
						null_view.setImageResource(R.drawable.common_no_data_bg);
						null_view.setVisibility(View.VISIBLE);
					}
				});
	}
	
	private void initEvent(){
		refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// The page is advanced before the request and is rolled back if the request
				// fails.
				page++;
				loadData(page, false);
			}
		});
		refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				page = 1;
				loadData(page, true);
			}
		});
		
		null_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 refreshView.headerRefreshing();
			}
		});
		
		 // Runs a header refresh at startup, after both listeners are set, so the first page
		 // arrives through the same path as a pull.
		 refreshView.headerRefreshing();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page and session tracking are paired across onResume and onPause under the name
		// GroupApplyActivity.
		MobclickAgent.onPageStart("GroupApplyActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GroupApplyActivity");
		MobclickAgent.onPause(this);
	}
}
