/*
 * Shows a paged list of encyclopedia entries filtered by a top-level category, picked from three
 * tabs, and a sub-category, picked in a drop-down popup of check boxes. Shared fields carry the
 * current filter and paging state: clicks, pull gestures and network callbacks change type,
 * catgId, childCatgId and page, and loadListDate sends them to the server. On create,
 * loadClassData fetches the categories, titles the tabs and sets the default filter from the first
 * tab and its first sub-category. The popup is built on demand from categoryList for the current
 * tab, and tapping a row opens a detail screen.
 */
package me.melmedex.mobi.moudle.encyclopedia.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import me.melmedex.mobi.moudle.encyclopedia.adapter.EncyclopediaAdapter;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaChildClassEntity;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaClassEntity;
import me.melmedex.mobi.moudle.encyclopedia.bean.EncyclopediaEntity;
import me.melmedex.mobi.utils.NoViewUtil;
import me.melmedex.mobi.utils.QJAccountUtil;
import me.melmedex.mobi.widget.LoadingDialog;
import me.melmedex.mobi.widget.PullToRefreshView;

import org.rentatra.framework.network.Net;

/**
 * 心理百科
 */

public class EncyclopediaActivity extends QjActivity {
	private EncyclopediaAdapter adapter;
	private String userid, catgId;
	private String childCatgId = null;
	private View viewLeft, viewCenter, viewRight, myview;
	private TextView[] textViews;
	/**
	 * type is the selected tab's index into categoryList, textViews and imageViews; previous holds
	 * the tab selected before the latest click; page is the 1-based page number sent with each
	 * list request.
	 */
	private int type = 0, previous = 0, page = 1;
	private ImageView[] imageViews;
	/**
	 * The sub-category popup for the current tab; it is set to null to force a rebuild the next
	 * time it is shown.
	 */
	private PopupWindow pop;
	/**
	 * Null until the first category load succeeds; while it is null or empty, a tab click retries
	 * the load instead of switching tabs.
	 */
	List<EncyclopediaClassEntity> categoryList;
	private ListView listView;

	private PullToRefreshView pollList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initObject must run before loadClassData, because the category callback writes to
		// textViews and pollList.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.encyclopedia_layout);

		initObject();
		loadClassData();
	}

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		changeActionLeftText("");
		setActionTitle(getResources().getString(R.string.label_psychological_wikipedia));
	}

	/**
	 * 初始化组件
	 */
	private void initObject() {
		myview = findViewById(R.id.myview);
		textViews = new TextView[] { (TextView) findViewById(R.id.tv_left), (TextView) findViewById(R.id.tv_center),
				(TextView) findViewById(R.id.tv_right) };

		viewLeft = findViewById(R.id.view_left);
		viewCenter = findViewById(R.id.view_center);
		viewRight = findViewById(R.id.view_right);

		imageViews = new ImageView[] { (ImageView) findViewById(R.id.img_left),
				(ImageView) findViewById(R.id.img_center), (ImageView) findViewById(R.id.img_right) };
		listView = (ListView) findViewById(R.id.encyclopedia_listview);
		adapter = new EncyclopediaAdapter(this, listener);
		listView.setAdapter(adapter);

		viewLeft.setOnClickListener(onClickListener);
		viewCenter.setOnClickListener(onClickListener);
		viewRight.setOnClickListener(onClickListener);

		// Read once at creation and sent with every list request.
		userid = QJAccountUtil.getAccount().getUserid();

		pollList = (PullToRefreshView) findViewById(R.id.neardynamic_pulltorefreshview);
		// The footer listener appends the next page, while the header listener restarts from page
		// 1 and replaces the list.
		pollList.setOnFooterRefreshListener(onFooterRefreshListener);
		pollList.setOnHeaderRefreshListener(onHeaderRefreshListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 如果数据还未加载出来，点击按钮再次加载数据
			if (categoryList == null || categoryList.size() == 0)
				loadClassData();
			else {
				// Keeping the old tab lets a click on the already selected tab just toggle its
				// popup without reloading the list.
				previous = type;
				switch (v.getId()) {
				case R.id.view_left:
					type = 0;
					break;
				case R.id.view_center:
					type = 1;
					break;

				case R.id.view_right:
					type = 2;
					break;
				}

				changerTextViewColor();

				EncyclopediaClassEntity encyclopediaClassEntity = categoryList.get(type);
				catgId = encyclopediaClassEntity.getId();

				// On a tab change the filter falls back to the new tab's first sub-category and
				// page 1, and the old popup is dismissed because its boxes belong to the old tab.
				// showOrDismiss then finds a hidden popup and rebuilds it for the new tab.
				if (previous != type) {
					// A tab with no sub-categories has no default sub-category filter.
					childCatgId = (encyclopediaClassEntity.getSub() == null || encyclopediaClassEntity.getSub().isEmpty()) ? null : encyclopediaClassEntity.getSub().get(0).getId();
					page = 1;
					loadListDate(true);
					if (pop != null)
						pop.dismiss();

					showOrDismiss();
				} else
					showOrDismiss();
			}
		}

	};

	/**
	 * 设置当前显示的是哪个字段的文本颜色
	 */
	private void changerTextViewColor() {
		// Highlights the tab at index type and gives every other tab the unselected arrow.
		for (int i = 0; i < textViews.length; i++) {
			if (i == type) {
				textViews[i].setTextColor(getResources().getColor(R.color.tucao_light_red));
				imageViews[i].setImageResource(R.drawable.encyclopedia_arrow_normal);
			} else {
				textViews[i].setTextColor(getResources().getColor(R.color.tucao_txt_red));
				imageViews[i].setImageResource(R.drawable.encyclopedia_arrow_no_selected);
			}

		}
	}

	View.OnClickListener onCheckBoxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pop != null)
				pop.dismiss();

			// addPopWindow tagged each box with its sub-category id, so this becomes the new
			// filter.
			childCatgId = v.getTag().toString();

			// loadListDate shows the same dialog again itself.
			LoadingDialog.getInstance(EncyclopediaActivity.this).show("数据加载中...");
			page = 1;
			loadListDate(true);
		}
	};

	/**
	 * 子目录加载
	 * 
	 * @param postion
	 * @param layout
	 * @return
	 */
	private View addPopWindow(int postion, LinearLayout layout) {
		// Returns null when the tab has no sub-categories; otherwise it appends one inflated row
		// per group of three to the given layout and returns that layout.
		List<EncyclopediaChildClassEntity> list = categoryList.get(postion).getSub();
		if (list == null || list.size() <= 0)
			return null;

		int size = list.size();
		// Sub-categories are laid out three per row. With 7 entries, number = 2 and extra = 1, so
		// rows 0 and 1 are full and row 2 shows one box. With 6 entries, number = 2 and extra = 0,
		// so a third row is still inflated with all three boxes invisible.
		int number = size / 3;
		int extra = size % 3;
		// Reused for every row and rebound to that row's three boxes.
		CheckBox[] checkBoxes = new CheckBox[3];
		for (int i = 0; i <= number; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow, null, false);

			CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb_1);
			CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb_2);
			CheckBox cb3 = (CheckBox) view.findViewById(R.id.cb_3);

			checkBoxes[0] = cb1;
			checkBoxes[1] = cb2;
			checkBoxes[2] = cb3;

			for (int j = 0; j < 3; j++) {

				// On the last row only the first `extra` boxes map to entries; the rest stay in the
				// layout but are hidden, so the row keeps its three-column spacing.
				if (i == number && j > extra - 1)
					checkBoxes[j].setVisibility(View.INVISIBLE);
				else {
					// Entries fill rows left to right; with 7 entries, row 2, box 0 maps to index
					// 2 * 3 + 0 = 6.
					EncyclopediaChildClassEntity entity = list.get(i * 3 + j);
					// The checked state mirrors childCatgId, so a rebuilt popup shows the filter
					// currently in use.
					if (entity.getId().equals(childCatgId))
						checkBoxes[j].setChecked(true);
					else
						checkBoxes[j].setChecked(false);

					checkBoxes[j].setTag(entity.getId());
					checkBoxes[j].setText(entity.getTitle());
					checkBoxes[j].setOnClickListener(onCheckBoxClickListener);

					// 判断第一次家在是否选择
					if (i == 0 && j == 0 && childCatgId == null)
						checkBoxes[j].setChecked(true);
				}

			}
			layout.addView(view);
		}
		return layout;
	}

	/**
	 * 列表数据加载
	 */
	private void loadListDate(final boolean isNeedClear) {
		// Sends the current tab, sub-category and page; isNeedClear true replaces the list, false
		// appends to it.
		LoadingDialog.getInstance(this).show("数据加载中...");
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userid", userid);
		map.put("catgId", catgId);
		map.put("subCatgId", childCatgId);
		map.put("page", page);

		Net.with(this).fetch(SystemConfig.BASEURL + "/psychology/loadency", map,
				new TypeToken<QjResult<List<EncyclopediaEntity>>>() {
				}, new QJNetUICallback<QjResult<List<EncyclopediaEntity>>>(this) {

					@Override
					public void onSuccess(QjResult<List<EncyclopediaEntity>> result, String url) {
						if (!isResultEmpty(result)) {
							// Clearing only after a non-empty reply keeps old rows on screen until
							// new rows arrive.
							if (isNeedClear)
								adapter.clear();
							List<EncyclopediaEntity> list = result.getResults();
							for (EncyclopediaEntity encyclopediaEntity : list)
								adapter.add(encyclopediaEntity);
						} else {
							// An empty reply to a refresh empties the list, while an empty reply
							// to a load-more leaves the rows already shown.
							if (isNeedClear) {
								adapter.clear();
								adapter.notifyDataSetChanged();
							}
						}
						NoViewUtil.hideNullBgView(pollList);
						pollList.onHeaderRefreshComplete();

					}

					@Override
					public void onError(Exception e, QjResult<List<EncyclopediaEntity>> result) {
						super.onError(e, result);
						// The footer listener raises page before requesting, so a failed load-more
						// rolls it back; a failure while loading page 3 leaves page at 2 and the
						// next pull asks for 3 again.
						if (!isNeedClear)
							page--;
					}

					@Override
					public void onSuccess(QjResult<List<EncyclopediaEntity>> result) {
						super.onSuccess(result);
					}

					@Override
					public void onCompleted(Exception e, QjResult<List<EncyclopediaEntity>> result) {
						super.onCompleted(e, result);
						// Runs after success or failure, so both pull indicators stop in every
						// case.
						pollList.onFooterRefreshComplete();
						pollList.onHeaderRefreshComplete();
					}

				});

	}

	/**
	 * 数据类数据加载
	 */
	private void loadClassData() {
		// The category request carries no parameters.
		LoadingDialog.getInstance(this).show("数据加载中...");
		HashMap<String, Object> map = new HashMap<String, Object>();
		Net.with(this).fetch(SystemConfig.BASEURL + "/psychology/loadencycatgs", map,
				new TypeToken<QjResult<List<EncyclopediaClassEntity>>>() {
				}, new QJNetUICallback<QjResult<List<EncyclopediaClassEntity>>>(this) {

					@Override
					public void onSuccess(QjResult<List<EncyclopediaClassEntity>> result, String url) {
						if (!isResultEmpty(result)) {
							categoryList = result.getResults();
							// type is 0 on first load, so the first tab supplies the default
							// category and sub-category.
							EncyclopediaClassEntity encyclopediaClassEntity = categoryList.get(type);
							catgId = encyclopediaClassEntity.getId();
							childCatgId = (encyclopediaClassEntity.getSub() == null || encyclopediaClassEntity.getSub().isEmpty()) ? null : encyclopediaClassEntity.getSub().get(0).getId();

							for (int i = 0; i < categoryList.size(); i++) {
								textViews[i].setText(categoryList.get(i).getTitle());
							}
							// Starts the header refresh on the pull view once the filter fields
							// are set.
							pollList.headerRefreshing();
						}
					}

					@Override
					public void onError(Exception e, QjResult<List<EncyclopediaClassEntity>> result) {
						super.onError(e, result);
					}

					@Override
					public void onSuccess(QjResult<List<EncyclopediaClassEntity>> result) {
						super.onSuccess(result);
					}

					@Override
					public void onCompleted(Exception e, QjResult<List<EncyclopediaClassEntity>> result) {
						super.onCompleted(e, result);
					}

				});

	}

	/**
	 * popwindow
	 * 
	 * @param postion
	 */
	private void initPopEvent(int postion) {
		// Built only when pop is null; the content comes from addPopWindow for the given tab.
		if (pop == null) {
			LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.encyclopedia_popowindow,
					null);
			linearLayout.setBackgroundResource(R.drawable.xlj_bgwithcorer);
			pop = new PopupWindow(addPopWindow(postion, linearLayout), LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, false);

			// A background drawable is set so the popup reacts to touches outside it, together
			// with the outside-touchable flag.
			pop.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
			pop.setOutsideTouchable(true);
			pop.setFocusable(true);
			// However the popup closes, the window's full brightness and the current tab's normal
			// arrow come back.
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);

					imageViews[type].setImageResource(R.drawable.encyclopedia_arrow_normal);
				}
			});
		}

		// Dims the window to 0.7 alpha while the popup hangs 3 pixels below myview.
		if (!pop.isShowing()) {
			pop.showAsDropDown(myview, 0, 3);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.7f;
			getWindow().setAttributes(lp);
		}
	}

	/**
	 * Toggles the popup: a showing popup is dismissed and dropped, and a hidden one is discarded
	 * and rebuilt so its boxes reflect the current childCatgId.
	 */
	private void showOrDismiss() {
		if (pop != null) {
			if (pop.isShowing()) {
				imageViews[type].setImageResource(R.drawable.encyclopedia_arrow_normal);
				pop.dismiss();
				pop = null;// 如果不为空，去除后，值也为空
			} else {
				imageViews[type].setImageResource(R.drawable.encyclopedia_arrow_selected);
				pop = null;
				initPopEvent(type);
			}
		} else {
			imageViews[type].setImageResource(R.drawable.encyclopedia_arrow_selected);
			initPopEvent(type);
		}
	}

	/**
	 * 列表条点击事件
	 */
	private EncyclopediaAdapter.IListItemClickListener listener = new EncyclopediaAdapter.IListItemClickListener() {

		@Override
		public void onItemClickListener(EncyclopediaEntity entity) {
			// The detail screen receives the entry id under the key ency_id.
			Bundle b = new Bundle();
			b.putString("ency_id", entity.getId());
			IntentHelper.getInstance(EncyclopediaActivity.this).gotoActivity(EncyclopediaDetailActivity.class, b);
		}
	};

	private PullToRefreshView.OnFooterRefreshListener onFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Raised before the request; the error callback in loadListDate lowers it again if the
			// load fails.
			page++;
			loadListDate(false);
		}
	};

	private PullToRefreshView.OnHeaderRefreshListener onHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// A pull from the top always restarts at the first page and replaces the list.
			page = 1;
			loadListDate(true);
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking for analytics; onPause ends the same page name.
		MobclickAgent.onPageStart("EncyclopediaActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EncyclopediaActivity");
		MobclickAgent.onPause(this);
	}

}
