/*
 * Hosts the like screen. A two-button radio group in the action bar picks which of two list
 * fragments fills the like_fragment container. initActionBar must assign radioGroup before
 * onCreate's initEvent attaches the listener, or that call throws NullPointerException.
 * nowFragment records the class last shown, so each switch can pass it on as the one being
 * replaced.
 */
package me.melmedex.mobi.moudle.like.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.utils.FragmentUitls;

/**
 * 喜欢界面
 */
public class LikeActivity extends QjActivity {
	RadioGroup radioGroup;
	/**
	 * Class of the fragment now shown; null until the first showLikeMe call.
	 */
	public Class nowFragment;

	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		View titleview = LayoutInflater.from(this).inflate(
				R.layout.liketitle_layout, null);
		radioGroup = (RadioGroup) titleview.findViewById(R.id.like_group);
		setActionTitleView(titleview);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.like_layout);
		initEvent();
	}

	/**
	 * Registers the tab listener, then shows the first tab directly, since no check change fires
	 * when the screen opens.
	 */
	private void initEvent() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
				case R.id.like_rb1:
					// Swaps the group background so its highlighted half matches the checked
					// button.
					radioGroup.setBackgroundResource(R.drawable.advice_checkleft);
					showLikeMe();
					break;

				case R.id.like_rb2:
					radioGroup.setBackgroundResource(R.drawable.advice_checkright);
					showLikeOther();
					break;
				}

			}

		});
		showLikeMe();

	}

	private void showLikeMe() {
		FragmentUitls.turnToFragment(this, nowFragment, LikeMeFragment.class,
				R.id.like_fragment, null);
		nowFragment=LikeMeFragment.class;

	}

	private void showLikeOther() {
		FragmentUitls.turnToFragment(this, nowFragment, LikeOtherFragment.class,
				R.id.like_fragment, null);
		nowFragment=LikeOtherFragment.class;

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LikeActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LikeActivity");
		MobclickAgent.onPause(this);
	}
}
