/*
 * Hosts the reward order lists in a ViewPager under two tab labels. Consultants get two
 * AllRwardFragment pages, type two then type three, with the tab bar shown. Other users get a
 * single type-one page and the tab bar hidden. Tab clicks and page swipes both go through
 * setImgSelect, which moves the underline, colors the chosen label and sets the pager item. The
 * consultant flag is read in onCreate before findById and init, because both depend on it.
 */
package me.melmedex.mobi.moudle.advice.reward.counselor;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.moudle.neardynamic.adapter.FragmentAdapter;
import me.melmedex.mobi.utils.QJAccountUtil;

/***
 * 悬赏列表
 */
public class RewardListActivity extends QjActivity implements
		View.OnClickListener {

	private List<Fragment> mFragmentList = new ArrayList<Fragment>();
	private ImageView img_line1,img_line2;
	private AllRwardFragment mNewFg,mHotFg;
	private FragmentAdapter mFragmentAdapter;
	private ViewPager mPageVp;
	private TextView mTabHotTv, mTabNewTv;
	protected boolean isVisible;
	private int currentIndex;
	Context context;
	private int screenWidth;
	private LinearLayout activity_main_reward_tab;
	
	/**
	 * Must be set before findById and init run, since it hides the tab bar and decides how many
	 * pages are built.
	 */
	private boolean isCounselor = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_reward_ts);
		context = this;
		//是否是咨询师
		if("1".equals(QJAccountUtil.getAccount().getIsConsultant())){
			isCounselor = true;
		}
		findById();
		init();
		// Starts with the first tab highlighted and its underline shown.
		setImgSelect(0, mTabHotTv, 1);

	}

	@Override
	protected void initActionBar() {
		setActionTitle("悬赏列表");
		enableActionBackBtn();
	}
	
	private void findById() {
		activity_main_reward_tab = (LinearLayout) findViewById(R.id.activity_main_reward_tab);
		img_line1 = (ImageView) findViewById(R.id.img_line1);
		img_line2 = (ImageView) findViewById(R.id.img_line2);
		mTabHotTv = (TextView) findViewById(R.id.id_chat_tv);
		mTabNewTv = (TextView) findViewById(R.id.id_friend_tv);
		mPageVp = (ViewPager) findViewById(R.id.id_page_vp);
		
		mTabHotTv.setText("所有抢单");
		mTabNewTv.setText("我的抢单");
		setActionTitle("抢单列表");
		
		if(!isCounselor){
			activity_main_reward_tab.setVisibility(View.GONE);
		}

		mTabNewTv.setOnClickListener(this);
		mTabHotTv.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page timing is started here and ended in onPause under the same TAG, so the calls
		// stay paired.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Both labels are reset first so that only the one chosen below ends up red.
		resetTextView();
		switch (v.getId()) {
		case R.id.id_chat_tv:
			setImgSelect(0, mTabHotTv, 1);
			break;
		case R.id.id_friend_tv:
			setImgSelect(1, mTabNewTv, 2);
			break;
		default:
			break;
		}
	}

	/** 初始化ViewPager **/
	private void init() {
		if(isCounselor){
			// The consultant's page 0 (first tab) is type two and page 1 (second tab) is type
			// three.
			mNewFg = AllRwardFragment.newInstance(AllRwardFragment.REWARD_FRAGMENT_TYPE_TWO);
			mHotFg = AllRwardFragment.newInstance(AllRwardFragment.REWARD_FRAGMENT_TYPE_THREE);
			mFragmentList.add(mNewFg);
			mFragmentList.add(mHotFg);
		}else{
			mNewFg = AllRwardFragment.newInstance(AllRwardFragment.REWARD_FRAGMENT_TYPE_ONE);
			mFragmentList.add(mNewFg);
		}
		mFragmentAdapter = new FragmentAdapter(
				getSupportFragmentManager(), mFragmentList);
		mPageVp.setAdapter(mFragmentAdapter);

		mPageVp.setCurrentItem(0);
		// Swiping applies the same tab highlighting as clicking, and currentIndex follows the
		// visible page.
		mPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				resetTextView();
				switch (position) {
				case 0:
					setImgSelect(position, mTabHotTv, 1);
					break;
				case 1:
					setImgSelect(position, mTabNewTv, 2);
					break;
				default:
					break;
				}
				currentIndex = position;
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * A num of 1 shows the first underline; any other value hides it with GONE and shows the
	 * second. For example, tapping the second tab calls setImgSelect(1, mTabNewTv, 2), which shows
	 * img_line2 and moves the pager to page 1.
	 */
	void setImgSelect(int item, TextView view,int num) {
		if(num==1){ 
			img_line1.setVisibility(View.VISIBLE);
			img_line2.setVisibility(View.INVISIBLE);
		}else{
			img_line1.setVisibility(View.GONE);
			img_line2.setVisibility(View.VISIBLE);
		}
		currentIndex = item;
		view.setTextColor(getResources().getColor(R.color.red_FD8372));
		mPageVp.setCurrentItem(currentIndex);
		mFragmentAdapter.notifyDataSetChanged();
	}

	/**
	 * 重置颜色
	 */
	private void resetTextView() {
		mTabHotTv.setTextColor(getResources().getColor(R.color.black2));
		// A color of 0 is fully transparent, which clears any background highlight.
		mTabHotTv.setBackgroundColor(0);
		mTabNewTv.setTextColor(getResources().getColor(R.color.black2));
		mTabNewTv.setBackgroundColor(0);
	}
}
