/*
 * Shows the psychology test home screen: a header with category tiles and a card entry, a pager of
 * recommended tests that cycles on its own, and a paged list of popular tests below. On create,
 * initData restores the saved page number and fills the screen from the PsychTestDao cache. If any
 * of the three cached sets is empty, it starts the pull-to-refresh instead. A refresh runs three
 * separate network requests. Each success replaces what is shown and rewrites the cache, while
 * each failure falls back to the cache only if nothing of that kind is shown yet. The page field
 * drives paging of the popular list and is also saved in shared preferences.
 */
package me.melmedex.mobi.moudle.psychology.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.R;
import me.melmedex.mobi.common.Constants;
import me.melmedex.mobi.common.QJNetUICallback;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.common.QjResult;
import me.melmedex.mobi.config.SharedPreferneceKey;
import me.melmedex.mobi.config.SystemConfig;
import me.melmedex.mobi.helper.IntentHelper;
import me.melmedex.mobi.moudle.loginandregister.ui.LoginActivity;
import me.melmedex.mobi.moudle.psychology.adapter.PsychPopularListAdapter;
import me.melmedex.mobi.moudle.psychology.adapter.PsychSrcollAdapter;
import me.melmedex.mobi.moudle.psychology.bean.Card;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestBean;
import me.melmedex.mobi.moudle.psychology.bean.PsychTestType;
import me.melmedex.mobi.moudle.psychology.dao.PsychTestDao;
import me.melmedex.mobi.utils.CommonUtils;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.utils.SharePrefenceUitl;
import me.melmedex.mobi.widget.LoadingDialog;

import org.rentatra.framework.network.Net;
import org.rentatra.framework.utils.DensityUtil;
import org.rentatra.framework.view.AdView;
import org.rentatra.framework.widget.refresh.RentaTraRefreshLayout;
import org.rentatra.framework.widget.refresh.RentaTraRefreshListener;

public class PsychTestActivity extends QjActivity {
	private PsychPopularListAdapter listAdapter;
	private PsychSrcollAdapter psychSrcollAdapter;
	private IFragmentClickListener fragmentClickListener;
	/**
	 * Last non-empty list shown in each section. Each stays null until its section gets data, and
	 * loadLocalCounselorData reads the cache only while all three are still null.
	 */
	private List<PsychTestBean> psychTestPopulars = null;
	private List<PsychTestType> psychTestTypes = null;
	private List<PsychTestBean> psychTestRecommendExams = null;
	private Handler handler = new Handler();
	private LinearLayout gridView, psych_card;
	private ListView psych_list;
	private AdView viewPager;
	private Context context;
	private PsychTestDao psychTestDao; // 用于缓存数据
	/**
	 * Set on the first initData pass, so the adapter, the DAO and the saved page number are set up
	 * only once.
	 */
	private Object object; // 标识是否第一次
	/**
	 * Page the next hot-exams request asks for. A head refresh loads page 1 and then sets it to 2,
	 * and each successful load-more raises it by one.
	 */
	private int page = 1; // 第一页,页码
	private RentaTraRefreshLayout psych_prv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_psychtest);
		context = this;
		// The header is inflated without a parent and added to the list in initView, so the
		// category tiles and the card entry scroll together with the list.
		View head = LayoutInflater.from(PsychTestActivity.this).inflate(
				R.layout.psychology_list_head, null);
		initView(head);
		initData();
	}

	@Override
	protected void initActionBar() {
		resetActionBar();
		showActionBar();
		enableActionBackBtn();
		setActionTitle("心理测试");
		setActionRightBtn(R.drawable.psych_test_history, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (QJAccountUtil.checkAuth()) {
					IntentHelper.getInstance(context).gotoActivity(
							PsychTestHistoryListActivity.class);
				} else {
					IntentHelper.getInstance(context).gotoActivity(
							LoginActivity.class);
				}
			}
		});
	}

	private void initView(View head) {
		psych_prv = (RentaTraRefreshLayout) findViewById(R.id.psych_prv);
		psych_list = (ListView) findViewById(R.id.psych_list);
		gridView = (LinearLayout) head.findViewById(R.id.psych_gridview); // 标签容器的布局
		// The header is added here, before initData calls setAdapter, so the list is built with
		// the header in place.
		psych_list.addHeaderView(head);
		psych_list.setOnItemClickListener(onItemClickListener);
		psych_card = (LinearLayout) head.findViewById(R.id.psych_card);
		psych_card.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentHelper.getInstance(context).gotoActivity(
						PaychCardActivity.class);
			}
		});
		psych_prv.setOnRefreshListener(new RentaTraRefreshListener() {
			@Override
			public void onLoad() {
				loadListViewData(false);
			}

			@Override
			public void onRefresh() {
				// Resetting to 1 makes the head request fetch the first page again; loadListView
				// then moves page on to 2.
				page = 1;
				loadDataFromNet();
			}
		});

		viewPager = (AdView) findViewById(R.id.psych_viewpager);
		viewPager.setTitleViewVisibility(View.GONE);
		viewPager.setmCanScroll(false);
		viewPager.setIndicatorGravity(Gravity.CENTER_HORIZONTAL);
		viewPager.setDuration(3000);
		// Returning false leaves every touch event unconsumed, so the pager still handles it.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		if (psychSrcollAdapter != null) {
			viewPager.setAdapter(psychSrcollAdapter);
		}
	}

	private void initData() {
		if (object == null) {
			object = new Object();
			listAdapter = new PsychPopularListAdapter(context, 0);
			psychTestDao = PsychTestDao.newInstance(getActivity());

			// The stored page comes back as an object. Its string form is parsed, and an empty
			// string means nothing was saved, so page 1 is used.
			Object ob = SharePrefenceUitl.getInstance(context).get(
					SharedPreferneceKey.MENU2_PSYCH_TEST_PAGE);
			String str = ob.toString();
			page = str.equals("") ? 1 : Integer.parseInt(str);
		}
		// The cache is consulted only when the list has no rows yet.
		if (listAdapter == null || listAdapter.isEmpty()) {
			loadLocalCounselorData(); // 加载数据
		}
		psych_list.setAdapter(listAdapter);

		// Rebuilds the category tiles from the types already held, if any.
		if (psychTestTypes != null) {
			addPsychTypeView(psychTestTypes);
		}
	}

	private void loadDataFromNet() {
		// Opens the loading dialog, then fires the three requests one after another. Their
		// callbacks may arrive in any order.
		LoadingDialog.getInstance(context).show("正在加载数据...");
		loadGridViewData(); // 加载标签数据
		loadListViewData(true); // 加载列表数据
		loadRecommendExamData(); // 加载推荐测试
	}

	private void loadLocalCounselorData() {
		// Runs only before any section has data. Once a refresh or an earlier cache load has
		// filled a list, this does nothing.
		if (psychTestPopulars == null && psychTestTypes == null
				&& psychTestRecommendExams == null) {
			// ------------------- 加载测试数据----------------------------
			List<PsychTestBean> localPopulars = psychTestDao
					.retrievePsychTestBean("nor");
			List<PsychTestBean> localRecommends = psychTestDao
					.retrievePsychTestBean("re");

			// -------------------加载标签数据----------------------------
			List<PsychTestType> localTypes = psychTestDao
					.retrievePsychTestType();
			// If any one of the three cached sets is empty, a full refresh is started. The flag is
			// cleared so that refreshData in onResume does not start a second one.
			if (localPopulars.isEmpty() || localRecommends.isEmpty()
					|| localTypes.isEmpty()) {
				psych_prv.startRefresh();
				Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH = false;
			} else {
				loadListView(localPopulars, true, false);
				loadRecommendExam(localRecommends, true);
				loadGridView(localTypes, true);
			}
		}
	}

	/** 数据刷新 */
	private void refreshData() {
		// Checked from onResume. Clearing the flag first means each request for a refresh triggers
		// only one start.
		if (Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH) {
			Constants.DataRefresh.MENU2_COUNSELOR_ISREFRESH = false;
			// Posting defers startRefresh to a later pass of the main looper, after onResume has
			// returned.
			handler.post(new Runnable() {
				@Override
				public void run() {
					psych_prv.startRefresh();
				}
			});
		}
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// parent.getAdapter() is the adapter that wraps the header, so position counts the
			// header row. getItem returns null for that row, and the null check skips it.
			PsychTestBean ps = (PsychTestBean) parent.getAdapter().getItem(
					position);
			if (ps != null) {
				gotoPsyChTest(ps);
			}
		}
	};

	/** 加载Pulist数据 */
	private void loadListViewData(final boolean isHead) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("page", page);

		Net.with(context).fetch(SystemConfig.BASEURL + "/psychology/hotexams",
				map, new TypeToken<QjResult<List<PsychTestBean>>>() {
				}, new QJNetUICallback<QjResult<List<PsychTestBean>>>(context) {
					@Override
					public void onSuccess(QjResult<List<PsychTestBean>> result) {
						super.onSuccess(result);
						// Empty results leave the current list and the cache untouched.
						if (!isResultEmpty(result)) {
							loadListView(result.getResults(), false, isHead);
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<PsychTestBean>> result) {
						super.onError(e, result);
						// The cache is used only if no popular tests are shown yet, so a failed
						// load-more never replaces rows that are already visible.
						if (psychTestPopulars == null
								|| psychTestPopulars.size() == 0) {
							// 加载缓存数据
							List<PsychTestBean> list = psychTestDao
									.retrievePsychTestBean("nor");
							loadListView(list, true, false);
						}
					}

					@Override
					public void onCompleted(Exception e,
							QjResult<List<PsychTestBean>> result) {
						super.onCompleted(e, result);
						// 刷新完成
						if (isHead) {
							psych_prv.finishRefresh();
						} else {
							psych_prv.finishLoading();
						}
					}
				});
	}

	/*** 加载列表内容*/
	private void loadListView(List<PsychTestBean> list, boolean isLocal,
			boolean isHead) {
		// An empty or null list returns early and keeps psychTestPopulars and page as they were.
		if (list == null || list.size() == 0) {
			return;
		}
		psychTestPopulars = list;
		/** 如果是从本地加载的数据，如果listAdapter为空，添加数据，并更新UI */
		if (isLocal) {
			// Cached rows go in only while the adapter is empty, so cache data never mixes with
			// rows loaded from the network.
			if (listAdapter.isEmpty()) {
				listAdapter.addAll(psychTestPopulars);
				listAdapter.notifyDataSetChanged();
			}
		} else {
			boolean isdelete = false;
			// Example: a refresh loads page 1, clears the adapter, sets page to 2 and replaces the
			// cache. A later load-more fetches page 2, appends it, sets page to 3 and appends to
			// the cache, because isdelete stays false.
			if (isHead) {
				isdelete = true;
				page = 2;
				listAdapter.clear(); // 清空集合
			} else {
				page++;// 获取下一页数据时，页码充值
			}
			listAdapter.addAll(psychTestPopulars);// 添加
			psychTestDao.savePsychTestBean("nor",
					psychTestPopulars, isdelete);
			// Saving page lets the next launch continue load-more from the same page.
			SharePrefenceUitl.getInstance(context).save(
					SharedPreferneceKey.MENU2_PSYCH_TEST_PAGE, page);
			listAdapter.notifyDataSetChanged();
		}
	}

	/** 加载推荐测试的内容 */
	private void loadRecommendExamData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Recommendations are requested for the current account's userid.
		map.put("userid", QJAccountUtil.getAccount().getUserid());

		Net.with(context).fetch(
				SystemConfig.BASEURL + "/psychology/recommendExams", map,
				new TypeToken<QjResult<List<PsychTestBean>>>() {
				}, new QJNetUICallback<QjResult<List<PsychTestBean>>>(context) {
					@Override
					public void onSuccess(QjResult<List<PsychTestBean>> result) {
						super.onSuccess(result);
						if (!isResultEmpty(result)) {
							loadRecommendExam(result.getResults(), false);
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<PsychTestBean>> result) {
						super.onError(e, result);
						if (psychTestRecommendExams == null
								|| psychTestRecommendExams.size() == 0) {
							// 加载缓存数据
							List<PsychTestBean> list = psychTestDao
									.retrievePsychTestBean("re");
							loadRecommendExam(list, true);
						}
					}
				});
	}

	/** 加载推荐测试 */
	private void loadRecommendExam(List<PsychTestBean> list, boolean isLocal) {
		if (list == null || list.size() == 0) {
			return;
		}
		psychTestRecommendExams = list;
		// A new adapter is built for every non-empty list, and cycling restarts on it.
		psychSrcollAdapter = new PsychSrcollAdapter(getActivity(),
				psychTestRecommendExams);
		viewPager.setAdapter(psychSrcollAdapter);
		viewPager.startAutoCycle();
		// Only network results are cached, and they replace the previously stored recommendations.
		if (!isLocal) {
			psychTestDao.savePsychTestBean("re",
					psychTestRecommendExams, true);
		}
	}

	/** 加载GridView数据 */
	private void loadGridViewData() {
		// The category request sends no parameters.
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/psychology/loadcatgs",
				new HashMap<String, Object>(),
				new TypeToken<QjResult<List<PsychTestType>>>() {
				}, new QJNetUICallback<QjResult<List<PsychTestType>>>(context) {
					@Override
					public void onSuccess(QjResult<List<PsychTestType>> result) {
						super.onSuccess(result);
						if (!isResultEmpty(result)) {
							loadGridView(result.getResults(), false);
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<PsychTestType>> result) {
						super.onError(e, result);
						// 加载缓存数据
						if (psychTestTypes == null
								|| psychTestTypes.size() == 0) {
							List<PsychTestType> list = psychTestDao
									.retrievePsychTestType();
							loadGridView(list, true);
						}
					}
				});
	}

	/** 加载GridView的内容 */
	private void loadGridView(List<PsychTestType> list, boolean isLocal) {
		if (list == null || list.size() == 0) {
			return;
		}
		psychTestTypes = list;
		addPsychTypeView(psychTestTypes);
		if (!isLocal) {
			// 如果不是从本地加载数据，那么就保存到本地
			psychTestDao.savePsychTestType(psychTestTypes);
		}
	}

	/** 加载分类标签，每行4个 */
	private void addPsychTypeView(List<PsychTestType> list) {

		// Both the cache path and the network path can call this, so old rows are removed before
		// new ones are built.
		gridView.removeAllViews(); // 先将容器中的所有View删除

		int window_Width = Constants.APPWindow.WINDOW_W;
		int remain = 4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Each tile gets a quarter of the window width, so four tiles fill a row.
		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(window_Width / 4,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pm.gravity = Gravity.CENTER;
		// This value is appended to every icon URL below.
		String compresValue = CommonUtils.getViewWithByDimen(context,
				R.dimen.psychtest_top_category_icon_width);

		int size = list.size();
		// Example: 10 types give passes j = 0, 1, 2. The first two rows hold 4 tiles each. On the
		// last pass remain becomes 10 % 4 = 2, covering indexes 8 and 9. With 8 types the last
		// pass has remain 0 and adds a row with no tiles.
		for (int j = 0; j <= size / 4; j++) {
			LinearLayout rowLayout = createLinearLayout(params);
			rowLayout.setPadding(0, 5, 0, 5);
			if (j == size / 4) {
				remain = size % 4;
			}
			// Tiles for row j use list indexes j*4 up to rowStart + remain - 1.
			final int rowStart = j * 4;
			for (int i = rowStart; i < rowStart + remain; i++) {
				View view = LayoutInflater.from(getActivity()) // 获取content的模型
						.inflate(R.layout.psychology_gridview_item, null);
				ImageView icon = (ImageView) view
						.findViewById(R.id.psych_gridview_itme_image);
				TextView text = (TextView) view
						.findViewById(R.id.psych_gridview_itme_text);
				view.setLayoutParams(pm);
				// Declared final so the click listener keeps the type of its own tile.
				final PsychTestType psychTestType = list.get(i);
				text.setText(psychTestType.getTitle());
				Net.displayImage(psychTestType.getIcon() + compresValue, icon,
						R.drawable.default_ps_category);
				rowLayout.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The type screen receives the category id and title, with "type" set as
						// the value of the type key.
						bundle.putString("id", psychTestType.getId());
						bundle.putString("title", psychTestType.getTitle());
						bundle.putString("type", "type");
						IntentHelper.getInstance(context).gotoActivity(
								PsychTestTypeListActivity.class, bundle);
					}
				});
			}
			gridView.addView(rowLayout);
		}
	}

	private void loadListViewData() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", QJAccountUtil.getAccount().getUserid());
		Net.with(context).fetch(
				SystemConfig.BASEURL + "/psychology/randomExams", map,
				new TypeToken<QjResult<List<Card>>>() {
				}, new QJNetUICallback<QjResult<List<Card>>>(context) {
					@Override
					public void onSuccess(QjResult<List<Card>> result) {
						super.onSuccess(result);
						if (!isResultEmpty(result)) {
							List<Card> mCardList = result.getResults();
							ArrayList<String> arrayList = new ArrayList<String>();
							for (Card card : mCardList) {
								arrayList.add(card.getTitle());
							}
						}
					}

					@Override
					public void onError(Exception e,
							QjResult<List<Card>> result) {
						super.onError(e, result);
					}
				});
	}

	/** 创建LinearLayout */
	private LinearLayout createLinearLayout(LinearLayout.LayoutParams params) {
		// A horizontal row; addPsychTypeView fills it with up to four tiles.
		LinearLayout rowLayout = new LinearLayout(getActivity());
		rowLayout.setLayoutParams(params);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		return rowLayout;
	}

	/** 跳转到心里测试 */
	private void gotoPsyChTest(PsychTestBean ps) {
		// IsHistory is false here, while the history list opens the same details screen with true.
		Bundle bundle = new Bundle();
		bundle.putString("id", ps.getId());
		bundle.putString("icon", ps.getIcon());
		bundle.putBoolean("IsHistory", false);
		IntentHelper.getInstance(context).gotoActivity(
				PsychTestDetailsActivity.class, bundle);
		DensityUtil.getScreenWidth(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cycling is restarted only once a recommendation adapter exists.
		if (psychSrcollAdapter != null) {
			viewPager.stopAutoCycle();
			viewPager.startAutoCycle();
		}
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());
		// Starts a refresh on resume if another screen has set the refresh flag.
		refreshData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
