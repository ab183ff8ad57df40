/*
 * Shows a pull-to-refresh list of groups under a header row area. The header holds group
 * categories laid out three to a row, plus recommended groups, and both are fetched from the
 * server when the view is built. The list is paged: gpage holds the next page to request, is saved
 * in shared preferences, is reset to 1 by a pull-down refresh and moves on with each non-empty
 * server page. Each server page is also written to a local cache through NearbyDao. On resume,
 * cached groups fill an empty list, a refresh starts when the cache is empty or a static refresh
 * flag is set, and a broadcast receiver is registered until onPause. The action bar's right button
 * toggles a popup, built on first use, for searching or creating a group.
 */
package me.melmedex.mobi.moudle.nearby.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.SearchGroupActivity;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.Constants.DataRefresh;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SharedPreferneceKey;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.group.ui.GroupCreatActivity;
import me.melmedex.mobi.moudle.group.ui.GroupDetailsActivitys;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.nearby.bean.GroupCatg;
import me.melmedex.mobi.moudle.nearby.dao.NearbyDao;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class NearbyFragment extends QjFragment {

	/**
	 * Page name passed to the analytics page start and end calls in onResume and onPause.
	 */
	private static final String TAG = "NearbyFragment";
	
	@InjectView(R.id.nearby_group_pulltorefreshview)
	RentaTraRefreshLayout nearby_group_pfv;
	@InjectView(R.id.nearby_group_list)
	ListView nearby_group_list;
	/**
	 * Containers inside the list header, filled when the category and recommended-group requests
	 * answer; they stay null until initView runs.
	 */
	LinearLayout layout_recommend;
	LinearLayout gridview;
	/**
	 * Next page number to request from the server: 1 at first, 2 after a head refresh, and one
	 * more after each appended page.
	 */
	private int gpage = 1;
	// 兴趣小组
	private NearGroupSmallAdapter groupAdapter;
	View v;
	PopupWindow popGroup;
	public static NearbyFragment instance;
	/**
	 * Sentinel for initData: while it is null, the DAO, adapter and page have not been built, so a
	 * later onCreateView on the same instance keeps them.
	 */
	private Object object = null;
	private NearbyDao nearbyDao;
	private IFragmentClickListener fragmentClickListener;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement IFragmentClickListener, or this cast throws
		// ClassCastException; the avatar button forwards its clicks here.
		fragmentClickListener = (IFragmentClickListener)activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_nearby, null);
		// Injection must come before initView and initEvent, which use both injected views, and
		// initData must come before initView, which hands groupAdapter to the list.
		ButterKnife.inject(this, v);
		initData();
		initView();
		initEvent();
		return v;
	}

	private void initData() {

		if (object == null) {
			object = new Object();
			nearbyDao = NearbyDao.newInstance(getActivity());
			String arg = SharePrefenceUitl.getInstance(context).get(SharedPreferneceKey.MENU3_NEAR_GROUP_PAGE)
					.toString();
			// The saved page comes back as text, and an empty value means none was saved and gives
			// page 1; a stored 3, for example, resumes loading at page 3.
			gpage = arg.equals("") ? 1 : Integer.parseInt(arg);
			groupAdapter = new NearGroupSmallAdapter(context);
		}
	}
	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.head_view_group, null);
		
		layout_recommend = (LinearLayout) view
				.findViewById(R.id.layout_recommend);
		gridview = (LinearLayout) view
				.findViewById(R.id.gridview);

		// The header is added before setAdapter, which older platform versions require for
		// ListView headers.
		nearby_group_list.addHeaderView(view);
		nearby_group_list.setAdapter(groupAdapter);
		// Both requests are asynchronous, and each fills its header container only when its
		// response arrives.
		loadGroupType();
		loadRecomGroup();
	}
	// 创建每行的布局
	private LinearLayout createLinearLayout(LinearLayout.LayoutParams params) {
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		return linearLayout;
	}

	// 添加推荐小组
	private void addRecomGroup(List<NearGroup> list,
			LinearLayout layout) {
		// Appends one card per group after whatever the layout already holds; the layout is not
		// cleared first.
		for (int i = 0; i < list.size(); i++) {
			final NearGroup item = list.get(i);
			View view = LayoutInflater.from(context).inflate(
					R.layout.group_list_item1, null);
			TextView item_title = (TextView) view.findViewById(R.id.item_title);
			TextView item_introduction = (TextView) view
					.findViewById(R.id.item_introduction);
			TextView intro = (TextView) view.findViewById(R.id.intro);
			TextView address = (TextView) view.findViewById(R.id.address);
			TextView join_number = (TextView) view.findViewById(R.id.join_number);
			ImageView item_ico = (ImageView) view.findViewById(R.id.item_ico);
			 item_title.setText(item.getName());
			// The image URL is the gallery address plus a width suffix built from the window
			// width, with the default drawable used as the placeholder.
			Net.displayImage(item.getGallery() + SystemConfig.WidthX_Y + Constants.APPWindow.WINDOW_W, item_ico,
					R.drawable.group_list_item_default);
			String slogan = item.getSlogan();
			// Slogans over 10 characters are cut to their first 10 plus "...". A 14-character
			// slogan therefore shows as 13 characters, while a slogan of 10 or fewer is shown
			// whole.
			if(slogan.length() > 10 ){
				slogan = slogan.substring(0, 10) + "...";
			}
			item_introduction
					.setText(slogan);
			intro.setText(item.getSubject() + "\n" + item.getBroadcastTime());
			address.setText(item.getLocation());
			join_number.setText(item.getMember());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 10-pixel top margin separates successive cards.
			params.setMargins(0, 10, 0, 0);
			layout.addView(view, params);
		}
	}

	// 小组分类
	private void addGroupTypeView(List<GroupCatg> datas,
			LinearLayout layouts) {
		// Earlier rows are removed so that a repeated load replaces the categories instead of
		// adding them twice.
		layouts.removeAllViews();
		int perRow = 3;// 每一行显示
		// Each cell is a third of the window width; a 1080-pixel window gives 360-pixel cells.
		int w = Constants.APPWindow.WINDOW_W / 3;
		int width = LayoutParams.MATCH_PARENT;
		int height = LayoutParams.WRAP_CONTENT;

		LinearLayout.LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.gravity = Gravity.CENTER;

		// 创建的单列的布局
		LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(
				w, height);
		paramsLinear.gravity = Gravity.CENTER;
		// 头标题分类图标
		String compre = CommonUtils.getViewWithByDimen(context, R.dimen.psychtest_top_category_icon_width);
		
		// 创建行数
		int datasize = datas.size();
		// fullRows rows of 3 come first, and the last row takes the remainder. For example, 7 items
		// give rows of 3, 3, 1. A size that divides by 3, including 0, ends with an empty row.
		int fullRows = datasize / 3;
		// remain is the cell count of the current row: perRow for each full row, then datasize % 3
		// for the last one. With 5 categories, fullRows is 1, so row 0 covers j from 0 to 2 and
		// row 1 covers j 3 and 4.
		int remain = perRow;
		for (int i = 0; i <= fullRows; i++) {
			LinearLayout linearLayout = createLinearLayout(layoutParams);
			linearLayout.setPadding(0, 5, 0, 5);
			if (i == fullRows) {
				remain = datasize % 3;
			}
			int rowStart = i * 3;
			for (int j = rowStart; j < rowStart + remain; j++) {
				View view = LayoutInflater.from(getActivity()).inflate(
						R.layout.group_gridview_item, null);
				ImageView ico = (ImageView) view
						.findViewById(R.id.gridview_itme_image);
				TextView text = (TextView) view
						.findViewById(R.id.gridview_itme_text);
				view.setLayoutParams(paramsLinear);

				// Declared final so the click listener below can capture it.
				final GroupCatg groupCatg = datas.get(j);
				text.setText(groupCatg.getLabel());

				Net.displayImage(groupCatg.getIcon()+ compre, ico,
						R.drawable.default_ps_category);

				linearLayout.addView(view);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						Bundle bundle = new Bundle();
						bundle.putString("id", groupCatg.getId());
						bundle.putString("title", groupCatg.getLabel());
						bundle.putString("type", "type");
					}
				});
			}

			layouts.addView(linearLayout);
		}
	}
	private void initEvent() {

		// A pull-up load requests page gpage and appends it. A pull-down refresh first sets gpage
		// back to 1, and the response then replaces the list.
		nearby_group_pfv.setOnRefreshListener(new RentaTraRefreshListener() {
			@Override
			public void onLoad() {
				loadGroupData(false);
			}
			@Override
			public void onRefresh() {
				gpage = 1;
				loadGroupData(true);
			}
		});
		nearby_group_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle params = new Bundle();
				// List positions count the header, so subtracting the header count gives the
				// adapter index; with one header, position 1 is item 0. A tap on the header gives
				// a negative index and is ignored.
				int index = position - nearby_group_list.getHeaderViewsCount();
				if (index < 0) {
					return;
				}
				// The group ID is held as a string and parsed to an int for the details screen.
				params.putInt("groupId",Integer.parseInt(groupAdapter.getItem(index).getId()));
				IntentHelper.getInstance(context).gotoActivity(GroupDetailsActivitys.class, params);
			}
		});
	}


	@Override
	public void onResume() {
		super.onResume();
		// A fresh receiver is registered on each resume and paired with the unregister in onPause.
		registerReceiver();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(context);
		// Local data is loaded first. When it is shown or found empty, the static flag is cleared,
		// so the following refreshGROUPData starts no second refresh.
		loadLocalGROUPData();
		refreshGROUPData();
	}
	@Override
	protected void initActionBar(BaseActivity activity) {
		initActionBars(activity);
	}
	private void initActionBars(final BaseActivity activity) {

		resetActionBar(activity);
		showActionBar(activity);
		setActionAvatarBtn(activity, new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentClickListener.actionBarLeftOnClick();
				// Stores 1 under the key firstinchatsession when the avatar button is tapped, then
				// stops the avatar's animation.
				SharePrefenceUitl.getInstance(context).save("firstinchatsession", 1);
				getAvatarView(activity).clearAnimation();
			}
		});
		setActionRightBtn(activity, R.drawable.more_black, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built on the first tap and reused afterwards; each tap either
				// dismisses it or shows it just below the button.
				if (popGroup == null) {
					initPopGroupEvent();
				}
				if (popGroup.isShowing()) {
					popGroup.dismiss();
				} else {
					popGroup.showAsDropDown(v, 0, 0);
				}
			}
		});
	
		setActionTitle(activity, getResources().getString(R.string.group_group));
	}
	/**
	 * 初始化小组
	 */
	private void initPopGroupEvent() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.nearby_fr_popgroupwindow, null);

		popGroup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		// Setting a background lets outside touches and the back key dismiss the window on older
		// platform versions.
		popGroup.setBackgroundDrawable(new BitmapDrawable());
		popGroup.setOutsideTouchable(true);
		// 设置可以获取焦点
		popGroup.setFocusable(true);
		// 点击窗口外边窗口消失
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popGroup.dismiss();
			}
		});
		LinearLayout creat_group = (LinearLayout) view
				.findViewById(R.id.creat_group);
		LinearLayout searchgroup = (LinearLayout) view
				.findViewById(R.id.searchgroup);
		searchgroup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popGroup.dismiss();
				Bundle bundle = new Bundle();
				IntentHelper.getInstance(context).gotoActivity(SearchGroupActivity.class, bundle);
			}
		});

		creat_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				popGroup.dismiss();
				String uid = QJAccountUtil.getUserId(context);
				if(uid.equals("0")){//未登录
					IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
					ToastUtil.showToast(context, "请先登录");
				} else {
					IntentHelper.getInstance(context).gotoActivity(GroupCreatActivity.class);
				}
				
				
			}
		});
		TextView tv = (TextView) view.findViewById(R.id.cancelbtn);
		tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popGroup.isShowing()) {
					popGroup.dismiss();
				}
			}
		});
	}
	/**
	 * 刷新数据
	 */
	private void refreshGROUPData() {
		// The static flag is cleared as soon as it is acted on, so each setting of it starts at
		// most one refresh here.
		if (DataRefresh.MENU3_NEAER_GROUP_ISREFRESH) {
			nearby_group_pfv.startRefresh();
			DataRefresh.MENU3_NEAER_GROUP_ISREFRESH = false;
		}
	}
	

	/** 加载本地缓存数据 **/
	private void loadLocalGROUPData(){
		// This runs only while the list is empty, so returning to a filled list does not reload it
		// from the cache. With an empty cache it starts a server refresh at once and clears the
		// flag, since that refresh already covers it.
		if (groupAdapter == null || groupAdapter.isEmpty()) {
			List<NearGroup> list = nearbyDao.retrieveNearGroup();
			if (list.isEmpty()){
				nearby_group_pfv.startRefresh();
				DataRefresh.MENU3_NEAER_GROUP_ISREFRESH = false;
			} else {
				// Cached rows are passed with islocal true, which leaves gpage, the saved page and
				// the cache untouched.
				loadGroupData(list, false, true);
				refreshGROUPData();
			}
		}
	}

	/** 加载服务器热门推荐小组 **/
	private void loadRecomGroup(){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(context));
		Net.with(context).fetch(SystemConfig.BASEURL + "/social/loadRecommendGroups", map, new TypeToken<QjResult<List<NearGroup>>>() {},
				new QJNetUICallback<QjResult<List<NearGroup>>>(context) {
					public void onCompleted(Exception error, QjResult<List<NearGroup>> qjResult) {
						super.onCompleted(error, qjResult);
					}

					@Override
					public void onSuccess(QjResult<List<NearGroup>> qjResult) {
						List<NearGroup> nears = qjResult.getResults();
						// A null result list leaves the recommended section empty.
						if (nears != null) {
							addRecomGroup(nears, layout_recommend);
						}
					}

					@Override
					public void onError(Exception error, QjResult<List<NearGroup>> qjResult) {
						super.onError(error, qjResult);
					}
				});
	}

	/** 分类小组 */
	private void loadGroupType() {

		HashMap<String, Object> map = new HashMap<String, Object>();
		Net.with(context).fetch(SystemConfig.BASEURL + "/social/loadGroupCatgs", map, new TypeToken<QjResult<List<GroupCatg>>>() {},
				new QJNetUICallback<QjResult<List<GroupCatg>>>(context) {
					public void onCompleted(Exception error, QjResult<List<GroupCatg>> qjResult) {
						super.onCompleted(error, qjResult);
					}

					@Override
					public void onSuccess(QjResult<List<GroupCatg>> qjResult) {
						List<GroupCatg> groupCatgs = qjResult.getResults();
						// A null result list leaves the category rows empty.
						if (groupCatgs != null) {
							addGroupTypeView(groupCatgs, gridview);
						}
					}
					@Override
					public void onError(Exception error, QjResult<List<GroupCatg>> qjResult) {
						super.onError(error, qjResult);
					}
				});
	}
	
	
	/**
	 * 加载附近的小组
	 * @param ishead
	 */
	private void loadGroupData(final boolean ishead) {
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("searchtype", 0);
		// gpage is read when the request is built and changes only when a non-empty response
		// arrives.
		map.put("page", gpage);
		Net.with(context).fetch(SystemConfig.BASEURL + "/social/mygroups", map, new TypeToken<QjResult<List<NearGroup>>>() {},
				new QJNetUICallback<QjResult<List<NearGroup>>>(context) {
					@Override
					public void onCompleted(Exception error, QjResult<List<NearGroup>> qjResult) {
						super.onCompleted(error, qjResult);
						// Stops the indicator that matches how this request was started:
						// finishRefresh after a pull-down, finishLoading after a pull-up.
						if (ishead) {
							nearby_group_pfv.finishRefresh();
						} else {
							nearby_group_pfv.finishLoading();
						}
					}
					@Override
					public void onSuccess(QjResult<List<NearGroup>> qjResult) {
						loadGroupData(qjResult.getResults(), ishead, false) ;
					}
					
					@Override
					public void onError(Exception error, QjResult<List<NearGroup>> qjResult) {
						super.onError(error, qjResult);
						// On failure, cached groups are shown only if the list is empty, so a
						// failed page load keeps the rows already on screen.
						if (groupAdapter.isEmpty()) {
							List<NearGroup> list = nearbyDao.retrieveNearGroup();
							loadGroupData(list, false, true);
						}
					}

				});
	}

	/** 加载小组数据 **/
	private void loadGroupData(List<NearGroup> data, boolean ishead, boolean islocal){
		// An empty or null page returns early, so gpage does not advance. Only a server head
		// refresh clears the list and the cache.
		if (data == null || data.size() == 0){
			if (ishead && !islocal) {
				groupAdapter.clear();
				groupAdapter.notifyDataSetChanged();
				nearbyDao.delAllNearGroupCache();
			}
			return;
		}
		if (islocal) {
			// 本地数据仅当没有数据的时候加载
			if (groupAdapter.isEmpty()) {
				for (NearGroup ng : data) {
					groupAdapter.add(ng);
				}
				groupAdapter.notifyDataSetChanged();
			}
		} else {
			// isdelete asks the DAO to replace the cache instead of appending to it, and is set
			// only on a head refresh. After a refresh gpage is 2, so the next pull-up asks for
			// page 2, and each later page adds one more.
			boolean isdelete = false;
			if (ishead) {
				gpage = 2;
				groupAdapter.clear();
				isdelete = true;
			} else {
				gpage++;
			}
			for (NearGroup ng : data) {
				groupAdapter.add(ng);
			}
			nearbyDao.saveNearGroupCache(data, isdelete);
			groupAdapter.notifyDataSetChanged();
			// The next page number is saved so that a new fragment instance resumes from it in
			// initData.
			SharePrefenceUitl.getInstance(context).save(SharedPreferneceKey.MENU3_NEAR_GROUP_PAGE, gpage);
		}
	}
	
	@Override
	public void onFragmentShow(BaseActivity activity) {
		super.onFragmentShow(activity);
	}
	
	/**
	 * Created anew by each registerReceiver call; onPause unregisters the most recent one.
	 */
	BroadcastReceiver receiver;
	IntentFilter filter;

	private void registerReceiver() {
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, final Intent intent) {
				String action = intent.getAction();
				// The actions tested here are the three added to the filter below.
				if ("me.melmedex.mobi.avatar_change".equals(action)) {
					final Activity activity = getActivity();
					if (activity instanceof BaseActivity) {
						// On an avatar change the action-bar avatar is updated from this intent's
						// extras.
						String strWithNoEmpty = STextUtils.getStrWithNoEmpty(intent.getStringExtra("avatar"));
						// When the helper yields an empty string, the current avatar is left as it
						// is.
						if (!"".equals(strWithNoEmpty)) {
							setAvatar((BaseActivity) activity, intent.getStringExtra("avatar"));
						}
					}
				} else if (action.equals("groupSuccess")) { // 小组创建成功
					// A newly created group resets paging and starts a pull-down refresh, so the
					// list reloads from page 1.
					gpage = 1;
					nearby_group_pfv.startRefresh();
				} else if (action.equals("me.melmedex.mobi.condition_change")) {
					ToastUtil.showToast(context, "用户筛选更新...");
				}
			}
		};
		filter = new IntentFilter();
		filter.addAction("me.melmedex.mobi.condition_change");
		filter.addAction("me.melmedex.mobi.avatar_change");
		filter.addAction("groupSuccess");// 小组创建成功
		// Registration uses the fragment's context field, and onPause unregisters from that same
		// context.
		context.registerReceiver(receiver, filter);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(context);
		// receiver is set on the first resume, so this unregisters the receiver added by the
		// matching onResume.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
