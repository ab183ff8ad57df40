/*
 * Hosts two comment lists in a ViewPager: page 0 is the BeCommentedFragment and page 1 the
 * BeenCommentedFragment, both taken from their shared newInstance handles. onCreate must run
 * findById, then init, then initTabLineWidth, since init needs the pager view and the indicator
 * math needs screenWidth. Tapping a tab label and swiping both end in setImgSelect, which
 * recolours the chosen label and records currentIndex. During a swipe, onPageScrolled slides the
 * half-screen-wide indicator image under the labels by changing its left margin.
 */
package me.melmedex.mobi.moudle.usercenter.ui.mycomment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.neardynamic.adapter.FragmentAdapter;

public class MyConmmentListActivity extends QjActivity implements View.OnClickListener {

	private TextView mTabHotTv, mTabNewTv;
	Context context;
	private ImageView mTabLineIv;
	protected boolean isVisible;
	private ViewPager mPageVp;
	/**
	 * Index of the selected page; onPageScrolled reads it to tell which side a swipe starts from.
	 */
	private int currentIndex;
	/**
	 * Display width in pixels, set once by initTabLineWidth; the indicator width and every margin
	 * below are derived from half of it.
	 */
	private int screenWidth;
	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private BeCommentedFragment mHotFg;
	private BeenCommentedFragment mNewFg;
	private FragmentAdapter mFragmentAdapter;
	private ImageView head_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main_comm_ts);
		context = this;
		findById();
		init();
		initTabLineWidth();
	}

	@Override
	protected void initActionBar() {
		setActionTitle("我的评论");
		enableActionBackBtn();
	}

	private void findById() {
		mTabHotTv = (TextView) findViewById(R.id.id_chat_tv);
		mTabHotTv.setOnClickListener(this);
		mTabNewTv = (TextView) findViewById(R.id.id_friend_tv);
		mTabNewTv.setOnClickListener(this);
		mTabLineIv = (ImageView) findViewById(R.id.id_tab_line_iv);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is reported to the analytics agent as "SubjectListActivity"; onPause ends the
		// same name, so the two strings must stay in step.
		MobclickAgent.onPageStart("SubjectListActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SubjectListActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Both labels are cleared first, so only the tab chosen below ends up highlighted.
		resetTextView();
		switch (v.getId()) {
		case R.id.id_chat_tv:
			setImgSelect(0, mTabHotTv);
			break;
		case R.id.id_friend_tv:
			setImgSelect(1, mTabNewTv);
			break;
		default:
			break;
		}

	}

	private void init() {
		mNewFg = BeenCommentedFragment.newInstance();
		mHotFg = BeCommentedFragment.newInstance();
		// The order of this list fixes the page numbers: position 0 is mHotFg and position 1 is
		// mNewFg, matching the cases in onClick and onPageSelected.
		mFragmentList.add(mHotFg);
		mFragmentList.add(mNewFg);
		mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),
				mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);
		mPageVp.setCurrentItem(0);
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				resetTextView();
				switch (position) {
				case 0:
					setImgSelect(position, mTabHotTv);
					break;
				case 1:
					setImgSelect(position, mTabNewTv);
					break;
				default:
					break;
				}
				currentIndex = position;

			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
						.getLayoutParams();
				Log.e("offset:", offset + "");
				// 两个相邻页面的偏移量
				if (currentIndex == 0 && position == 0) {
					// Swipe from page 0 toward page 1: offset grows from 0 to 1, so with
					// screenWidth 1080 and offset 0.5 the margin is 0.5 × 540 + 0 = 270.
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 0) {
					// Swipe from page 1 back toward page 0: position is 0 and offset falls from 1
					// to 0; with offset 0.25 the margin is -0.75 × 540 + 540 = 135.
					lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));

				} else if (currentIndex == 1 && position == 1) {
					lp.leftMargin = (int) (offset * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				} else if (currentIndex == 2 && position == 1) {
					lp.leftMargin = (int) (-(1 - offset) * (screenWidth * 1.0 / 2) + currentIndex
							* (screenWidth / 2));
				}
				// If no branch matched, the unchanged params are set back.
				mTabLineIv.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	void setImgSelect(int item, TextView view) {
		currentIndex = item;
		view.setTextColor(getResources().getColor(R.color.red_ff986f));
		// When the page actually changes, the pager fires onPageSelected, which calls setImgSelect
		// again with the same index.
		mPageVp.setCurrentItem(currentIndex);
		mFragmentAdapter.notifyDataSetChanged();
	}

	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv
				.getLayoutParams();
		// The indicator spans one tab, half the display width by integer division, so 1081 px
		// gives 540.
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}

	private void resetTextView() {
		mTabHotTv.setTextColor(getResources().getColor(R.color.black2));
		// Background colour 0 is fully transparent ARGB, which removes any highlight.
		mTabHotTv.setBackgroundColor(0);
		mTabNewTv.setTextColor(getResources().getColor(R.color.black2));
		mTabNewTv.setBackgroundColor(0);
	}

}
