/*
 * Fragment for the group home screen: a list header with a category grid and recommended groups,
 * above a paged list of the user's groups with pull-to-refresh and load-more. onCreateView binds
 * views, builds the header and starts the category and recommendation requests. onResume registers
 * a broadcast receiver, fills an empty list from the local cache and refreshes if a shared flag
 * asks for it. Each page result goes through the three-argument loadGroupData, which updates the
 * adapter, the cache, the page counter gpage and the page number saved in preferences. gpage is
 * shared by refresh, load-more and the receiver.
 */
package me.melmedex.mobi.moudle.group.ui;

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
import android.widget.ImageButton;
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
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjFragment;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SharedPreferneceKey;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.chat.ui.GroupChatActivity;
import me.melmedex.mobi.moudle.group.adapter.NearGroupSmallAdapter;
import me.melmedex.mobi.moudle.group.bean.NearGroup;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.nearby.bean.GroupCatg;
import me.melmedex.mobi.moudle.nearby.dao.NearbyDao;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.utils.ToastUtil;

import org.rentatra.framework.app.BaseActivity;
import org.rentatra.framework.helper.FontHelper;
import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.STextUtils;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

/**
 * 交友--托付群
 */
public class GroupHomeFragment extends QjFragment
{

	@InjectView(R.id.action_more_view)
	ImageButton					actionMoreView;

	@InjectView(R.id.nearby_group_pulltorefreshview)
	RentaTraRefreshLayout			nearby_group_pfv;

	@InjectView(R.id.nearby_group_list)
	ListView					nearby_group_list;
	private NearGroupSmallAdapter groupAdapter;

	public static GroupHomeFragment	instance;

	private IFragmentClickListener	fragmentClickListener;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host activity must implement IFragmentClickListener; any other activity makes this
		// cast throw a ClassCastException at attach time.
		fragmentClickListener = (IFragmentClickListener) activity;
	}

	PopupWindow					popGroup;

	private static final String	TAG	= "NearbyFragment";

	View						v;
	IntentFilter				filter;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		v = inflater.inflate(R.layout.fragment_nearby, null);
		// Binding must come before the init calls below, because they all use the injected fields.
		ButterKnife.inject(this, v);
		initActionBar();
		initData();
		initView();
		initEvent();
		return v;
	}

	private void initActionBar()
	{
		actionMoreView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is built on the first tap only; each later tap toggles it between
				// shown and dismissed.
				if (popGroup == null)
				{
					initPopGroupEvent();
				}
				if (popGroup.isShowing())
				{
					popGroup.dismiss();
				}
				else
				{
					popGroup.showAsDropDown(v, 0, 0);
				}
			}
		});
	}

	/**
	 * Next page number to request from the server. It is 1 for a fresh load, becomes 2 after a
	 * head refresh and grows by one with each appended page.
	 */
	private int				gpage	= 1;

	/**
	 * Acts as a run-once guard, so a recreated view keeps the existing DAO, adapter and page
	 * counter instead of resetting them.
	 */
	private Object			object	= null;

	private NearbyDao		nearbyDao;

	LinearLayout			layout_mygroup;
	LinearLayout			layout_recommend;

	private void initData()
	{
		if (object == null)
		{
			object = new Object();
			nearbyDao = NearbyDao.newInstance(getActivity());

			String arg = SharePrefenceUitl.getInstance(context).get(SharedPreferneceKey.MENU3_NEAR_GROUP_PAGE).toString();
			// An empty saved value starts at page 1; otherwise the saved number is resumed, e.g. a
			// stored "3" requests page 3 next.
			gpage = arg.equals("") ? 1 : Integer.parseInt(arg);

			groupAdapter = new NearGroupSmallAdapter(context);
		}
	}

	LinearLayout							gridview;
	private void initView()
	{
		
		View view = LayoutInflater.from(context).inflate(R.layout.head_view_group, null);
		 
		layout_mygroup=(LinearLayout) view.findViewById(R.id.layout_mygroup);
		layout_recommend=(LinearLayout) view.findViewById(R.id.layout_recommend);
		
		gridview=(LinearLayout) view.findViewById(R.id.gridview);
		
		// Passing false makes the header non-selectable. It also shifts list positions by one,
		// which the item click handler relies on by asking the parent for its adapter.
		nearby_group_list.addHeaderView(view, null, false);
		nearby_group_list.setAdapter(groupAdapter);
		loadGroupType();
		loadRecomGroup();

	}

	private LinearLayout createLinearLayout(LayoutParams params)
	{
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setLayoutParams(params);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		return linearLayout;
	}
	/**
	 * Rebuilds the recommended block from scratch on every call, so a refresh replaces the old
	 * rows rather than stacking them. The first group uses the larger official layout with its
	 * slogan and broadcast time; every other group uses the plain recommend layout. Each row gets
	 * a 10 px bottom margin and opens the group through clickedGroup.
	 */
	private void addRecomGroup(List<NearGroup> list, LinearLayout layout)
	{
		layout.removeAllViews();
		
		for(int i=0;i<list.size();i++)
		{
			final NearGroup item=list.get(i);
			
			View layoutView=null;
			if(i==0)
			{
				layoutView=LayoutInflater.from(context).inflate(R.layout.group_offical_item, null);
			}else
			{
				layoutView=LayoutInflater.from(context).inflate(R.layout.group_recommend_item, null);
			}
			
			ImageView groupGalleryView=(ImageView) layoutView.findViewById(R.id.group_gallery);
			TextView titleView=(TextView) layoutView.findViewById(R.id.group_title);
			TextView subTitleView=(TextView) layoutView.findViewById(R.id.group_sub_title);
			TextView groupAddressView=(TextView) layoutView.findViewById(R.id.group_address);
			TextView groupMemberView=(TextView) layoutView.findViewById(R.id.group_member);
			
			
			Net.displayImage(item.getGallery(), groupGalleryView);
			titleView.setText(item.getName());
			subTitleView.setText(item.getSubject());
			groupAddressView.setText(item.getLocation());
			groupMemberView.setText(item.getMember());
			if(i==0)
			{
				TextView groupBroadcasterView=(TextView) layoutView.findViewById(R.id.group_broadcaster);
				TextView groupBroadcastTimeView=(TextView) layoutView.findViewById(R.id.group_broadcast_time);
				groupBroadcasterView.setText(item.getSlogan());
				groupBroadcastTimeView.setText(item.getBroadcastTime());	
			}
			
			LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 10);
			layout.addView(layoutView,params);
			
			
			
			layoutView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickedGroup(item);
				}
			});
			
		}
	}


	/**
	 * Joined groups, marked by the string "1", open the chat screen with the chat and linked group
	 * ids; any other value, including null, opens the details screen. The ids are parsed as
	 * integers, so a non-numeric id throws here.
	 */
	private void clickedGroup(NearGroup nearGroup) {

		if (nearGroup.getJoined() != null && nearGroup.getJoined().equals("1"))
		{

			Bundle bundle = new Bundle();
			bundle.putInt("CHAT_GROUP_ID", Integer.parseInt(nearGroup.getId()));
			bundle.putString("GROUP_NAME", nearGroup.getName());
			bundle.putString("GROUP_AVATAR", nearGroup.getIcon());
			bundle.putInt("TALDELOR_GROUP_ID", Integer.valueOf(nearGroup.getTaldelorGroupId()));
			IntentHelper.getInstance(context).gotoActivity(GroupChatActivity.class, bundle);
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putInt("groupId", Integer.parseInt(nearGroup.getId()));
			IntentHelper.getInstance(context).gotoActivity(GroupDetailsActivitys.class, bundle);
		}

	
		
	}

	/**
	 * Lays categories out in rows of three. The loop runs size/3 + 1 times and the last pass takes
	 * size % 3 cells. For example, 7 categories give rows of 3, 3 and 1, while 6 give rows of 3, 3
	 * and an empty row. Cell j of row i is list index i*3 + j.
	 */
	private void addGroupTypeView(List<GroupCatg> list, LinearLayout layout)
	{	
		layout.removeAllViews();

		final int columns=3;
		int window_Width = Constants.APPWindow.WINDOW_W;
		
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.CENTER;
		
		// Each cell gets a third of the window width, e.g. 1080 px gives 360 px cells.
		LinearLayout.LayoutParams pm = new LayoutParams(window_Width/columns, LayoutParams.WRAP_CONTENT);
		pm.gravity=Gravity.CENTER;

		// A size suffix appended to each icon URL below, so the server can return an image scaled
		// to the icon dimension.
		String compresValue = CommonUtils.getViewWithByDimen(context, R.dimen.psychtest_top_category_icon_width);

		int size = list.size();
		for (int i = 0; i <=size/columns; i++)
		{
			LinearLayout linearLayout = createLinearLayout(params);
			linearLayout.setPadding(0, 5, 0, 5);

			int end = 0;
			if (i == size / columns)
			{
				end = size % columns;
			} else
			{
				end = columns;
			}
			
			int start=i*columns;
			for (int j = start; j < start+end; j++)
			{
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.group_gridview_item, null);
				ImageView icon = (ImageView) view.findViewById(R.id.gridview_itme_image);
				TextView text = (TextView) view.findViewById(R.id.gridview_itme_text);
				FontHelper.getInstance().applyFont(text);
				view.setLayoutParams(pm);
				
				final GroupCatg groupCatg = list.get(j);
				text.setText(groupCatg.getLabel());
				
				Net.displayImage(groupCatg.getIcon() + compresValue, icon, R.drawable.default_ps_category);
				linearLayout.addView(view);
				
				
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						
						// Logs an analytics event before opening the category list for the tapped
						// category.
						MobclickAgent.onEvent(context, "group_list");
						
						Bundle bundle = new Bundle();
						bundle.putString("catgId", groupCatg.getId());
						bundle.putString("catgNmae", groupCatg.getLabel());
						IntentHelper.getInstance(context).gotoActivity(GroupTypeActivity.class, bundle);

						
					}
				});
			}

			layout.addView(linearLayout);

	
		}

		
	}

	private void initEvent()
	{
		// onLoad appends the next page. onRefresh reloads both header sections and then asks again
		// for the first page as a head load.
		nearby_group_pfv.setOnRefreshListener(new RentaTraRefreshListener()
		{
			@Override
			public void onLoad()
			{
				loadGroupData(false);
			}

			@Override
			public void onRefresh()
			{
				loadGroupType();
				loadRecomGroup();
				// Reset before the request, because the request reads gpage into its page
				// parameter.
				gpage = 1;
				loadGroupData(true);
			}
		});

		nearby_group_list.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The parent's adapter is the header-wrapping one, so this position lines up with
				// the header offset and maps to the right group.
				NearGroup ng = (NearGroup) parent.getAdapter().getItem(position);
				clickedGroup(ng);
				
			}
		});

	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A new receiver is registered on each resume; onPause unregisters it, keeping the two
		// calls paired.
		registerReceiver();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(context);
		// Cached data is shown first. refreshGROUPData then fetches only if the shared refresh
		// flag is still set.
		loadLocalGROUPData();
		refreshGROUPData();

	}

	@Override
	protected void initActionBar(BaseActivity activity)
	{

	}

	/**
	 * 交友选择的弹出控件
	 */
	private void initPopGroupEvent()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.nearby_fr_popgroupwindow, null);
		
		// 创建PopupWindow
		popGroup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, false);
		// A background drawable lets outside touches dismiss the popup, together with the
		// outside-touchable setting.
		popGroup.setBackgroundDrawable(new BitmapDrawable());
		popGroup.setOutsideTouchable(true);
		popGroup.setFocusable(true);

		view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popGroup.dismiss();
			}
		});
		
		LinearLayout creat_group=(LinearLayout) view.findViewById(R.id.creat_group);
		LinearLayout searchgroup=(LinearLayout) view.findViewById(R.id.searchgroup);
		
		searchgroup.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				popGroup.dismiss();
				Bundle bundle=new Bundle();
				IntentHelper.getInstance(context).gotoActivity(SearchGroupActivity.class, bundle);
			}
			});

		creat_group.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				popGroup.dismiss();
				// A user id of "0" is treated as logged out and sends the user to login instead of
				// group creation.
				if (!QJAccountUtil.getUserId(context).equals("0"))
				{
					// 创建群
					IntentHelper.getInstance(context).gotoActivity(GroupCreatActivity.class);
				}
				else
				{
					IntentHelper.getInstance(context).gotoActivity(LoginActivity.class);
					ToastUtil.showToast(context, "请先登录");
				}
			}
		});

		TextView tv = (TextView) view.findViewById(R.id.cancelbtn);
		tv.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (popGroup.isShowing())
				{
					popGroup.dismiss();
				}
			}
		});
	}

	/**
	 * 刷新托付群的数据
	 */
	private void refreshGROUPData()
	{
		// The flag is consumed when the refresh starts, so a single set of the flag triggers just
		// one refresh.
		if (Constants.DataRefresh.MENU3_NEAER_GROUP_ISREFRESH)
		{
			// 刷新数据
			nearby_group_pfv.startRefresh();
			Constants.DataRefresh.MENU3_NEAER_GROUP_ISREFRESH = false;
		}
	}

	/**
	 * 先加载托付群本地数据
	 */
	private void loadLocalGROUPData()
	{
		// Runs only when the list is empty, so returning to the screen never overwrites groups
		// already shown.
		if (groupAdapter == null || groupAdapter.isEmpty())
		{
			// 加载本地数据
			List<NearGroup> list = nearbyDao.retrieveNearGroup();

			if (list.isEmpty())
			{
				// 刷新数据
				nearby_group_pfv.startRefresh();
				// The refresh just started covers any pending request, so the flag is cleared to
				// avoid a second refresh.
				Constants.DataRefresh.MENU3_NEAER_GROUP_ISREFRESH = false;
			}
			else
			{
				loadGroupData(list, false, true);
				// 刷新数据
				refreshGROUPData();

			}
		}
	}
	
	
	/*
	 * 加载推荐群
	 */

	private void loadRecomGroup()
	{
		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", QJAccountUtil.getUserId(context));

		Net.with(context).fetch(SystemConfig.BASEURL + "/social/loadRecommendGroups", map, new TypeToken<QjResult<List<NearGroup>>>()
		{
		}, new QJNetUICallback<QjResult<List<NearGroup>>>(context)
		{
			@Override
			public void onCompleted(Exception e, QjResult<List<NearGroup>> result)
			{
				super.onCompleted(e, result);
			}

			@Override
			public void onSuccess(QjResult<List<NearGroup>> result)
			{
				// A null result leaves the previously shown recommendations in place.
				List<NearGroup> recomGroup = result.getResults();
				if (recomGroup != null)
				{
					addRecomGroup(recomGroup, layout_recommend);

				}

			}

			@Override
			public void onError(Exception e, QjResult<List<NearGroup>> result)
			{
				super.onError(e, result);
			}

		});
	}

	
	/*
	 * gridView；groupType
	 */
	
	private void loadGroupType()
	{
		HashMap<String, Object> map = new HashMap<>();

		Net.with(context).fetch(SystemConfig.BASEURL + "/social/loadGroupCatgs", map, new TypeToken<QjResult<List<GroupCatg>>>()
		{
		}, new QJNetUICallback<QjResult<List<GroupCatg>>>(context)
		{
			@Override
			public void onCompleted(Exception e, QjResult<List<GroupCatg>> result)
			{
				super.onCompleted(e, result);
			}

			@Override
			public void onSuccess(QjResult<List<GroupCatg>> result)
			{	
				List<GroupCatg> groupCatgs = result.getResults();
				// A null result keeps the current category grid.
				if (groupCatgs != null)
				{
					addGroupTypeView(groupCatgs, gridview);

				}
			}

			@Override
			public void onError(Exception e, QjResult<List<GroupCatg>> result)
			{
				super.onError(e, result);
			}

		});
	}

	/**
	 * 托付群的数据
	 */
	private void loadGroupData(final boolean isHead)
	{
		
		
		// When logged out, the my-groups header is hidden and the list emptied before the request
		// is sent.
		if (QJAccountUtil.checkLogin(context))
		{
			layout_mygroup.setVisibility(View.VISIBLE);
		}else
		{
			 layout_mygroup.setVisibility(View.GONE);
			 if(groupAdapter!=null)
			 {
				 groupAdapter.clear();
			 }
			 
		}
		
		
       
		HashMap<String, Object> map = new HashMap<>();
		map.put("userid", QJAccountUtil.getUserId(context));
		map.put("searchtype", 0);
		// Uses the current counter: 1 after a reset, or the next unseen page when loading more.
		map.put("page", gpage);

		Net.with(context).fetch(SystemConfig.BASEURL + "/social/mygroups", map, new TypeToken<QjResult<List<NearGroup>>>()
		{
		}, new QJNetUICallback<QjResult<List<NearGroup>>>(context)
		{
			@Override
			public void onCompleted(Exception e, QjResult<List<NearGroup>> result)
			{
				super.onCompleted(e, result);
				// isHead picks which indicator to stop: the pull-to-refresh spinner or the
				// load-more footer.
				if (isHead)
				{
					nearby_group_pfv.finishRefresh();
				}
				else
				{
					nearby_group_pfv.finishLoading();
				}

			}

			@Override
			public void onSuccess(QjResult<List<NearGroup>> result)
			{
				loadGroupData(result.getResults(), isHead, false);
			}

			@Override
			public void onError(Exception e, QjResult<List<NearGroup>> result)
			{
				super.onError(e, result);
				// 先从本地读取
				if (groupAdapter.isEmpty())
				{

					List<NearGroup> list = nearbyDao.retrieveNearGroup();
					loadGroupData(list, false, true);
				}

			}

		});
	}

	/**
	 * 加载托付群数据
	 * 
	 * @param list
	 * @param isHead
	 * @param isLocal
	 *            是否是本地数据
	 */
	private void loadGroupData(List<NearGroup> list, boolean isHead, boolean isLocal)
	{
		// An empty or null result returns early. A network head refresh first empties the list
		// and the cache; otherwise gpage, the adapter and the cache stay untouched.
		if (list == null || list.size() == 0)
		{
			if (isHead && !isLocal)
			{
				groupAdapter.clear();
				groupAdapter.notifyDataSetChanged();
				nearbyDao.delAllNearGroupCache();
			}
			return;
		}
		// Local data only fills an empty list and never changes gpage, the cache or the saved
		// page.
		if (isLocal)
		{
			// 读取本地数据
			if (groupAdapter.isEmpty())
			{
				for (NearGroup ng : list)
				{
					groupAdapter.add(ng);
				}
				groupAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			boolean isdelete = false;
			if (isHead)
			{
				// Page 1 has just loaded, so the next load-more asks for page 2. Later appends
				// count on from there: 2, 3, 4.
				gpage = 2;
				groupAdapter.clear();
				isdelete = true;
			}
			else
			{
				gpage++;
			}
			for (NearGroup ng : list)
			{
				groupAdapter.add(ng);
			}
			// A head load replaces the whole cache with this page, while an appended page is added
			// to it.
			nearbyDao.saveNearGroupCache(list, isdelete);
			groupAdapter.notifyDataSetChanged();
			// Saving the counter lets initData resume from this page after the fragment is created
			// again.
			SharePrefenceUitl.getInstance(context).save(SharedPreferneceKey.MENU3_NEAR_GROUP_PAGE, gpage);
		}
	}

	@Override
	public void onFragmentShow(BaseActivity activity)
	{
		super.onFragmentShow(activity);
	}

	BroadcastReceiver	receiver;

	private void registerReceiver()
	{
		receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, final Intent intent)
			{
				String action = intent.getAction();
				// 头像更新
				if (action.equals("me.melmedex.mobi.avatar_change"))
				{
					Activity activity = getActivity();
					if (activity instanceof BaseActivity)
					{
						String path = STextUtils.getStrWithNoEmpty(intent.getStringExtra("avatar"));
						// Acts only when the avatar extra is non-empty after normalizing, and only
						// when the host is a BaseActivity.
						if (!"".equals(path))
						{
							setAvatar((BaseActivity) activity, intent.getStringExtra("avatar"));
						}
					}
				}
				else if (action.equals("groupSuccess"))
				{
					// After a group action succeeds, paging restarts from 1 and the list refreshes
					// with a head load.
					gpage = 1;
					nearby_group_pfv.startRefresh();
				}
				// 更新用户筛选数据
				else if (action.equals("me.melmedex.mobi.condition_change"))
				{
					// For condition changes this only shows a toast; no data is reloaded.
					ToastUtil.showToast(context, "用户筛选更新...");
				}
			}

		};

		filter = new IntentFilter();
		filter.addAction("me.melmedex.mobi.condition_change");
		filter.addAction("me.melmedex.mobi.avatar_change");
		filter.addAction("groupSuccess");
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(context);
		// The null check covers a pause that comes before any resume has registered a receiver.
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}


}
