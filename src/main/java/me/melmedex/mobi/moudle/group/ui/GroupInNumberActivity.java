/*
 * Shows the members of one group, whose id comes from the launching intent, in a pull-to-refresh
 * list with a header row for the admin. initEvent registers the refresh listeners, whose handlers
 * call loadData for paged members: rows with isAdmin "0" go to the adapter, and any other row
 * fills the header. A keyboard search runs searchUnit, which swaps the list for the matches and
 * sets isSearch; the next pull-to-refresh restores the header and the paged list. When the
 * signed-in account is the admin, long-pressing a row offers to remove that member. Clicks on the
 * header or on rows open profile screens.
 */
package me.melmedex.mobi.moudle.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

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
import me.melmedex.mobi.moudle.group.adapter.GroupInNumberAdapter;
import me.melmedex.mobi.moudle.usercenter.ui.MyConsultantDetailActivity;
import me.melmedex.mobi.moudle.usercenter.ui.MyUserDeatilActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailActivity;
import me.melmedex.mobi.moudle.userdetail.ui.UserDetailNewActivity;
import me.melmedex.mobi.utils.AlertDialogs;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.ToastUtil;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class GroupInNumberActivity extends QjActivity {
	@InjectView(R.id.activitiesinnumber_pulltorefreshview)
	RentaTraRefreshLayout activitiesinnumber_pulltorefreshview;
	@InjectView(R.id.activitiesinnumber_list)
	ListView activitiesinnumber_list;
	/**
	 * Text views inside the header row. They are filled from the admin record in loadData and read
	 * back by touchLayout.
	 */
	TextView activitiesinnumver_listtophight, activitiesinnumver_listtopnickname, activitiesinnumver_listtopage,
			activitiesinnumver_listtopuserid;
	TextView activitiesinnumver_listtopweight;

	RoundedImageView rimage;
	View headView;
	ImageView isconsultant;
	/**
	 * Page of the member list. onLoad increments it even in search mode, where no request is sent,
	 * and onRefresh resets it to 1.
	 */
	int page = 1;
	GroupInNumberAdapter adapter;
	/**
	 * Id of the member last drawn into the header. It is compared with the signed-in account to
	 * decide whether long-press removal is installed.
	 */
	String userId = "";
	LinearLayout activitiesinnumver_listtop;
	LayoutInflater inflater;
	/**
	 * Read once in onCreate and sent with every members, search and kick request.
	 */
	int groupid;
	EditText search_unit;
	/**
	 * True while the list shows search results. It makes onLoad skip fetching, and onRefresh
	 * clears it.
	 */
	boolean isSearch = false;

	@Override
	protected void initActionBar() {
		
		setActionTitle("群成员");
		enableActionBackBtn();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitiesinnumber_list);
		ButterKnife.inject(this);
		Intent intent = getIntent();
		// The launching intent must carry extras; a missing "groupid" key reads as 0 from the
		// Bundle.
		groupid = intent.getExtras().getInt("groupid");
		LoadingDialog.getInstance(this).show();
		init();
		initEvent();
	}

	private void init() {
		adapter = new GroupInNumberAdapter(this);
		inflater = LayoutInflater.from(this);
		headView = inflater.inflate(R.layout.activitiesinnumber_listtop, null);
		rimage = (RoundedImageView) headView.findViewById(R.id.activitiesinnumver_listtopicon);
		isconsultant = (ImageView) headView.findViewById(R.id.isconsultant);
		activitiesinnumver_listtopnickname = (TextView) headView.findViewById(R.id.activitiesinnumver_listtopnickname);
		activitiesinnumver_listtopage = (TextView) headView.findViewById(R.id.activitiesinnumver_listtopage);
		activitiesinnumver_listtophight = (TextView) headView.findViewById(R.id.activitiesinnumver_listtophight);
		activitiesinnumver_listtopweight = (TextView) headView.findViewById(R.id.activitiesinnumver_listtopweight);
		activitiesinnumver_listtopuserid = (TextView) headView.findViewById(R.id.activitiesinnumver_listtopuserid);
		activitiesinnumver_listtop = (LinearLayout) headView.findViewById(R.id.activitiesinnumver_listtop);
		// The header is added before setAdapter, so ListView wraps the adapter. Position 0 is then
		// the header, whose item is null in the click handlers.
		activitiesinnumber_list.addHeaderView(headView);
		activitiesinnumber_list.setAdapter(adapter);
		// Makes the admin header row clickable; see touchLayout.
		touchLayout(activitiesinnumver_listtop);
		
		search_unit = (EditText) findViewById(R.id.search_unit);
		search_unit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Accepts either the keyboard's search action or a hardware Enter key event. event
				// is null for plain IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					LoadingDialog.getInstance(GroupInNumberActivity.this).show();
					searchUnit(search_unit.getText().toString());
					handled = true;
				}
				return handled;
			}
		});
	}
	
	
	/**
	 * A non-empty result drops the header and replaces the list contents. It also sets isSearch,
	 * after which load-more no longer fetches pages, until pull-to-refresh sets it back to false.
	 */
	private void searchUnit(String keyword) {
		// Search sends the group id and the raw keyword text; an empty keyword is sent as is.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("groupid", groupid);
		map.put("keyword", keyword);
		
		Net.with(this).fetch(SystemConfig.BASEURL + "/social/searchGroupMembers", map,
				new TypeToken<QjResult<List<QJUser>>>() {
				}, new QJNetUICallback<QjResult<List<QJUser>>>(this) {
					public void onError(Exception exception, QjResult<List<QJUser>> body) {
						super.onError(exception, body);
						// A failed request shows the same no-results toast as an empty result and
						// leaves the list untouched.
						ToastUtil.showToast(GroupInNumberActivity.this, "没有任何结果");
					}

					public void onSuccess(QjResult<List<QJUser>> body) {
						super.onSuccess(body);
						final List<QJUser> userList = body.getResults();
						if(userList != null && !userList.isEmpty()){
							if(headView != null){
								// Removing the header shifts positions so that row 0 is the first
								// match. onRefresh adds the header back when it leaves search
								// mode.
								activitiesinnumber_list.removeHeaderView(headView);
								adapter.clear();
								adapter.addAll(userList);
								adapter.notifyDataSetChanged();
								isSearch = true;
							}
						}else{
							ToastUtil.showToast(GroupInNumberActivity.this, "没有任何结果");
						}
					}

					public void onCompleted(Exception e, QjResult<List<QJUser>> data) {
						super.onCompleted(e, data);
						// A search is not tied to either gesture, so both indicators are stopped.
						activitiesinnumber_pulltorefreshview.finishRefresh();
						activitiesinnumber_pulltorefreshview.finishLoading();
					}
				});
		
	}

	/**
	 * The page and isHead parameters shadow the field and are captured by the callback. isHead
	 * picks which indicator to stop, and page decides whether to clear.
	 */
	private void loadData(int page, Boolean isHead) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("groupid", groupid);
		map.put("page", page);
		Net.with(this).fetch(SystemConfig.BASEURL + "/social/groupmembers", map,
				new TypeToken<QjResult<List<QJUser>>>() {
				}, new QJNetUICallback<QjResult<List<QJUser>>>(this) {
					public void onCompleted(Exception e, QjResult<List<QJUser>> data) {
						super.onCompleted(e, data);
						if (isHead) {
							activitiesinnumber_pulltorefreshview.finishRefresh();
						} else {
							activitiesinnumber_pulltorefreshview.finishLoading();
						}
					}

					public void onError(Exception exception, QjResult<List<QJUser>> body) {
						super.onError(exception, body);
					}

					public void onSuccess(QjResult<List<QJUser>> body) {
						// An empty result leaves the adapter and header as they are for both
						// refresh and load.
						if (isResultEmpty(body)) {
							if (isHead) {

							} else {
							}
						} else {
							activitiesinnumber_list.setVisibility(View.VISIBLE);
							List<QJUser> qjlist = body.getResults();
							// Page 1 replaces the rows, so a refresh after reading pages 1 to 3
							// keeps only page 1; later pages append.
							if (page == 1 && (adapter != null && adapter.getCount() > 0)) {
								adapter.clear();
							}
							for (QJUser qlist : qjlist) {
								// isAdmin must be a numeric string, or parseInt throws. Only "0"
								// counts as an ordinary member, so if several admins arrive the
								// last one wins the header.
								if (Integer.parseInt(qlist.getIsAdmin()) == 0) {
									adapter.add(qlist);
								} else {
									// the group admin is shown in the header view
									Net.displayImage(qlist.getAvatar(),rimage,R.drawable.default_avatar80);
									if("1".equals(qlist.getIsConsultant())){
										isconsultant.setVisibility(View.VISIBLE);
									}else{
										isconsultant.setVisibility(View.GONE);
									}
									userId = qlist.getUserid();
									activitiesinnumver_listtopnickname.setText(qlist.getNickname());
									activitiesinnumver_listtophight.setText(qlist.getHeight() + "cm");
									activitiesinnumver_listtopweight.setText(qlist.getWeight() + "kg");
									activitiesinnumver_listtopuserid.setText(qlist.getUserid());
									// Gender "1" and "0" pick the two gendered backgrounds, and
									// any other value picks the neutral one.
									if (qlist.getGender().equals("1")) {
										activitiesinnumver_listtopage.setBackgroundResource(R.drawable.qj_man);

									} else if (qlist.getGender().equals("0")) {
										activitiesinnumver_listtopage.setBackgroundResource(R.drawable.qj_woman);

									} else {
										activitiesinnumver_listtopage.setBackgroundResource(R.drawable.qj_neutral);
									}
									activitiesinnumver_listtopage.setText(STextUtils.getStrWithNoEmpty(qlist.getAge()));
									// setPadding takes raw pixels, so this left inset is 50 px on
									// every screen density.
									activitiesinnumver_listtopage.setPadding(50, 0, 0, 0);
									// Only the admin account gets the long-press listener, and it
									// also gets the hint toast on each load that includes the
									// admin row.
									if(QJAccountUtil.getAccount().getUserid().equals(userId)){
										ToastUtil.showToast(GroupInNumberActivity.this, "长按管理成员");
										activitiesinnumber_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

											@Override
											public boolean onItemLongClick(AdapterView<?> parent, View view,
													int position, long id) {
												final QJUser user = (QJUser) parent.getAdapter().getItem(position);
												AlertDialogs.getAlertDialog(GroupInNumberActivity.this).showAlertDialog("确认将"+user.getNickname()+"移出群组吗？", new View.OnClickListener() {

													@Override
													public void onClick(View v) {
														HashMap<String, Object> map = new HashMap<String, Object>();
														// The kick request names the signed-in account as
														// owner, along with the group and the member to
														// remove.
														map.put("ownerid", QJAccountUtil.getAccount().getUserid());
														map.put("groupid", groupid);
														map.put("userid", user.getUserid());
														Net.with(GroupInNumberActivity.this).fetch(SystemConfig.BASEURL
																+ "/social/groupkick", map,
																new TypeToken<QjResult<Object>>() {
																}, new QJNetUICallback<QjResult<Object>>(GroupInNumberActivity.this) {
																	public void onSuccess(QjResult<Object> body) {
																		ToastUtil.showToast(GroupInNumberActivity.this, "已成功移出");
																		// initEvent registers the refresh and click
																		// listeners again and calls startRefresh, so the
																		// member list is reloaded after a removal.
																		initEvent();
																	}

																});
														
													}
												});
												// Returning true consumes the long press, so the
												// item click listener does not also fire.
												return true;
											}
										});
									}
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * The header click compares the signed-in id with the header's user id text. Another user's id
	 * is parsed into an int for UserDetailNewActivity, while the account's own id opens its own
	 * detail screen, chosen by the consultant flag.
	 */
	private void touchLayout(LinearLayout l) {
		l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(QJAccountUtil.getAccount().getUserid()
						.equals(String.valueOf(activitiesinnumver_listtopuserid.getText().toString())))) {
					
					Bundle bundle = new Bundle();
					bundle.putInt(UserDetailActivity.USER_ID,
							Integer.parseInt(activitiesinnumver_listtopuserid.getText().toString()));
					bundle.putInt(UserDetailActivity.CU_USER_ID,
							Integer.parseInt(QJAccountUtil.getUserId(GroupInNumberActivity.this)));
					IntentHelper.getInstance(GroupInNumberActivity.this).gotoActivity(UserDetailNewActivity.class,
							bundle, true);
				} else {
					if("1".equals(QJAccountUtil.getAccount().getIsConsultant())){
						IntentHelper.getInstance(GroupInNumberActivity.this).gotoActivity(
								MyConsultantDetailActivity.class);
					}else{
						IntentHelper.getInstance(GroupInNumberActivity.this).gotoActivity(
								MyUserDeatilActivity.class);
					}
				}
			}
		});
	}

	private void initEvent() {
		activitiesinnumber_pulltorefreshview.setOnRefreshListener(new RentaTraRefreshListener() {

			@Override
			public void onLoad() {
				// The page advances before the search check, so a load during search still moves
				// it forward.
				page++;
				if(!isSearch){
					loadData(page, false);
				} else {
					activitiesinnumber_pulltorefreshview.finishLoading();
				}
			}

			@Override
			public void onRefresh() {
				page = 1;
				// A refresh leaves the search results and goes back to the paged members.
				if(isSearch){
					isSearch = false;
					activitiesinnumber_list.addHeaderView(headView);
				}
				// Always reloads page 1 with isHead true, so the success path clears the adapter
				// before refilling.
				loadData(1, true);
			}
		});
		// Called after the listener is set, so the refresh it starts reaches onRefresh's page
		// reset and load.
		activitiesinnumber_pulltorefreshview.startRefresh();
		activitiesinnumber_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// getItem goes through the header-wrapping adapter, so the header row yields
					// null and returns early.
					QJUser user = (QJUser) parent.getAdapter().getItem(position);
					if (user == null) {
						return;
					}
					if (!(QJAccountUtil.getAccount().getUserid().equals(String.valueOf(user.getUserid())))) {
						// Consultants open the counselor screen with a string id. Other members
						// need a numeric user id for the int extras.
						if("1".equals(user.getIsConsultant())){
							// 咨询师
							Bundle bundle = new Bundle();
							bundle.putString("counselorid", user.getUserid());
							IntentHelper.getInstance(GroupInNumberActivity.this).gotoActivity(
									CounselorDetailActivity.class, bundle);
						}else{
							Bundle bundle = new Bundle();
							bundle.putInt(UserDetailActivity.USER_ID, Integer.parseInt(user.getUserid()));
							bundle.putInt(UserDetailActivity.CU_USER_ID,
									Integer.parseInt(QJAccountUtil.getUserId(GroupInNumberActivity.this)));
							Intent intent = new Intent(GroupInNumberActivity.this, UserDetailNewActivity.class);
							intent.putExtras(bundle);
							// CLEAR_TOP reuses an existing UserDetailNewActivity in the task and
							// drops any activities above it.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
					} else {
								
							// Tapping one's own row opens the account's own detail screen, chosen
							// by the account's consultant flag.
							if("1".equals(QJAccountUtil.getAccount().getIsConsultant())){
								IntentHelper.getInstance(GroupInNumberActivity.this).gotoActivity(
										MyConsultantDetailActivity.class);
							}else{
								IntentHelper.getInstance(GroupInNumberActivity.this).gotoActivity(
										MyUserDeatilActivity.class);
							}
						
					}

			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The page start and resume calls here are paired with the end and pause calls in onPause.
		MobclickAgent.onPageStart("GroupInNumberActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GroupInNumberActivity");
		MobclickAgent.onPause(this);
	}

}
