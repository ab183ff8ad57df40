/*
 * Shows the users who liked an event in a paged pull-to-refresh list. onCreate reads the event id
 * and optional type from the intent extras, then gives the list a NearbyAdapter and registers the
 * refresh, retry and item-tap listeners. A header pull resets to page 1 and replaces the rows. A
 * footer pull moves to the next page and appends. loadData picks one of two endpoints by event
 * type and switches between the list and an empty-state image depending on the response. Tapping a
 * row opens the matching profile screen.
 */
package me.melmedex.mobi.moudle.dynamic;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QJUser;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.counselor.ui.CounselorDetailActivity;
import me.melmedex.mobi.moudle.nearby.adapter.NearbyAdapter;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

public class DynamicPraiseActivity extends QjActivity{
	
	Context context;
	
	@InjectView(R.id.dynamicpraise_pulltorefreshview)
	PullToRefreshView dynamicpraise_pulltorefreshview;
	@InjectView(R.id.dynamicpraise_list)
	ListView dynamicpraise_list;
	@InjectView(R.id.null_view)
	ImageView null_view;

	/**
	 * Event whose likers are listed; sent as "eventid" on every request.
	 */
	String event_id;
	
	NearbyAdapter adapter;
	
	/**
	 * The default "1" selects the consultant endpoint, and any other value selects the user
	 * endpoint.
	 */
	String event_type = "1";
	
	/**
	 * Last requested page: footer pulls raise it before requesting, and a failed footer load
	 * lowers it again.
	 */
	int page = 1;

	@Override
	protected void initActionBar() {
		setActionTitle("赞过的人");
		enableActionBackBtn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamicpraise_list);
		ButterKnife.inject(this);
		context = this;
		// The launching intent must carry extras, since they are read with no null check.
		event_id = getIntent().getExtras().getString("event_id");
		// event_type is only overridden when the extra is present, otherwise it stays "1".
		if(getIntent().getExtras().getString("event_type")!=null)
			event_type = getIntent().getExtras().getString("event_type");
		init();
		initEvent();
		
	}

	private void init() {
		adapter = new NearbyAdapter(context);
		dynamicpraise_list.setAdapter(adapter);
	}
	
	/**
	 * The page parameter shadows the field, and the callbacks use the parameter, so each response
	 * is judged against the page it asked for, not whatever the field holds when it arrives.
	 */
	private void loadData(int page,Boolean isHead){
		if(!event_type.equals("1")){
			HashMap<String, Object> map = new HashMap<>();
			map.put("eventid", event_id);
			map.put("page", page);
			map.put("type", "user_event");
			// Non-"1" events ask the social likers endpoint with type "user_event".
			Net.with(context).fetch(SystemConfig.BASEURL + "/social/eventlikers", map,new TypeToken<QjResult<List<QJUser>>>() {
			}, new QJNetUICallback<QjResult<List<QJUser>>>(context) {

				public void onCompleted(Exception e, QjResult<List<QJUser>> result) {
					super.onCompleted(e, result);
					// Ends both refresh indicators, since the same callback serves header and
					// footer pulls.
					dynamicpraise_pulltorefreshview.onFooterRefreshComplete();
					dynamicpraise_pulltorefreshview.onHeaderRefreshComplete();
				}
				
				public void onError(Exception exception, QjResult<List<QJUser>> result) {
					super.onError(exception, result);
					// Rolls back only a failed footer load and only if no later pull has moved the
					// field; for example a pull from 2 to 3 that fails sets page back to 2, so the
					// next pull retries page 3.
					if(!isHead && DynamicPraiseActivity.this.page == page)
						DynamicPraiseActivity.this.page = page - 1;
					// Any failure hides the list and shows the generic no-data image, which can be
					// tapped to retry.
					dynamicpraise_list.setVisibility(View.GONE);
					null_view.setImageResource(R.drawable.common_no_data_bg);
					null_view.setVisibility(View.VISIBLE);
				}

				public void onSuccess(QjResult<List<QJUser>> result) {
					// An empty page from a footer pull leaves the existing rows on screen; only a
					// header load swaps in the empty image.
					if (isResultEmpty(result)) {
						if(isHead){
							dynamicpraise_list.setVisibility(View.GONE);
							null_view.setImageResource(R.drawable.data_null);
							null_view.setVisibility(View.VISIBLE);
						}
						return;
					}
					dynamicpraise_list.setVisibility(View.VISIBLE);
					null_view.setVisibility(View.GONE);
					NoViewUtil.hideNullBgView(dynamicpraise_pulltorefreshview);
					List<QJUser> users = result.getResults();
					if (users == null || users.size() == 0) {
						return;
					}
					
					// A first-page response clears earlier rows so a refresh replaces the list
					// instead of adding duplicates.
					if(page == 1){
						if (adapter != null && adapter.getCount() > 0) {
							adapter.clear();
						}
					}
					for (QJUser user : users) {
						adapter.add(user);
					}
					adapter.notifyDataSetChanged();
					dynamicpraise_pulltorefreshview.onHeaderRefreshComplete();
				}
			});
		}else{
			HashMap<String, Object> map = new HashMap<>();
			map.put("eventid", event_id);
			map.put("page", page);
			map.put("type", "consultant_event");
			// Event type "1" asks the consultant likers endpoint with type "consultant_event"; the
			// handlers below behave like the user-event ones.
			Net.with(context).fetch(SystemConfig.BASEURL + "/consultant/eventlikers", map,new TypeToken<QjResult<List<QJUser>>>() {
			}, new QJNetUICallback<QjResult<List<QJUser>>>(context) {

				public void onCompleted(Exception e, QjResult<List<QJUser>> result) {
					super.onCompleted(e, result);
					dynamicpraise_pulltorefreshview.onFooterRefreshComplete();
					dynamicpraise_pulltorefreshview.onHeaderRefreshComplete();
				}
				public void onError(Exception exception, QjResult<List<QJUser>> result) {
					super.onError(exception, result);
					if(!isHead && DynamicPraiseActivity.this.page == page)
						DynamicPraiseActivity.this.page = page - 1;
					dynamicpraise_list.setVisibility(View.GONE);
					null_view.setImageResource(R.drawable.common_no_data_bg);
					null_view.setVisibility(View.VISIBLE);
				}

				public void onSuccess(QjResult<List<QJUser>> result) {
					if (isResultEmpty(result)) {
						if(isHead){
							dynamicpraise_list.setVisibility(View.GONE);
							null_view.setImageResource(R.drawable.data_null);
							null_view.setVisibility(View.VISIBLE);
						}
						return;
					}
					dynamicpraise_list.setVisibility(View.VISIBLE);
					null_view.setVisibility(View.GONE);
					NoViewUtil.hideNullBgView(dynamicpraise_pulltorefreshview);
					List<QJUser> users = result.getResults();
					if (users == null || users.size() == 0) {
						return;
					}
					
					// Same rule as the user branch: page 1 replaces, later pages append.
					if(page == 1){
						if (adapter != null && adapter.getCount() > 0) {
							adapter.clear();
						}
					}
					for (QJUser user : users) {
						adapter.add(user);
					}
					adapter.notifyDataSetChanged();
					dynamicpraise_pulltorefreshview.onHeaderRefreshComplete();
				}
			});
		}
	}
	
	private void initEvent() {
		dynamicpraise_pulltorefreshview.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Incremented before the request, so the request and the rollback in onError agree
				// on which page failed.
				page++;
				loadData(page,false);
			}
		});
		 
		dynamicpraise_pulltorefreshview.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Resetting the field keeps later footer pulls counting from page 2.
				page = 1;
				loadData(1,true);
			}
		});
		// Puts the view into its header-refresh state once the listeners above are registered.
		dynamicpraise_pulltorefreshview.headerRefreshing();
		
		null_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The empty-state image doubles as a retry button.
				dynamicpraise_pulltorefreshview.headerRefreshing();
			}
		});
		
		dynamicpraise_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				QJUser user = adapter.getItem(position);
				// Compares against the signed-in account, so tapping your own entry opens your own
				// detail screen: the consultant version when the account's flag is "1", the user
				// version otherwise.
				if(QJAccountUtil.getAccount().getUserid().equals(user.getUserid())){
					if("1".equals(QJAccountUtil.getAccount().getIsConsultant()))
						IntentHelper.getInstance(context).gotoActivity(MyConsultantDetailActivity.class);
					else
						IntentHelper.getInstance(context).gotoActivity(MyUserDeatilActivity.class);
				}else if("1".equals(user.getIsConsultant())){
					Bundle bundle = new Bundle();
					bundle.putString("counselorid", user.getUserid());
					// Other consultants open the counselor screen keyed by "counselorid".
					IntentHelper.getInstance(context).gotoActivity(CounselorDetailActivity.class,bundle);
				}else{
					Bundle bundle = new Bundle();
					// Regular users are keyed by an int id, so userid must parse as an integer or
					// Integer.valueOf throws.
					bundle.putInt(UserDetailNewActivity.USER_ID, Integer.valueOf(user.getUserid()));
					IntentHelper.getInstance(context).gotoActivity(UserDetailNewActivity.class,bundle);
				}
			}
		});

	}

}
