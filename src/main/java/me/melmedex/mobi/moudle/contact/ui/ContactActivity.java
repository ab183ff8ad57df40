/*
 * Hosts a contact screen whose four radio buttons swap fragments in one container: friends,
 * followed users, fans and groups by the user. Each show method passes the current fragment class
 * and the target class to FragmentUitls.turnToFragment. It then records the target in nowFragment,
 * so the next switch knows which fragment to leave. Views are bound first, then the listener is
 * set and the friends tab is shown as the starting page.
 */
package me.melmedex.mobi.moudle.contact.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;
import me.melmedex.mobi.utils.FragmentUitls;

public class ContactActivity extends QjActivity {
	@InjectView(R.id.contact_rg)
	RadioGroup rg;

	/**
	 * Class of the fragment now in the container; null until the first switch, and read as the one
	 * being left on the next.
	 */
	public Class nowFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_contact);
		ButterKnife.inject(this);
		initEvent();
	}

	@Override
	protected void initActionBar() {
		setActionTitle("联系人");
		enableActionBackBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initEvent() {

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i) {
				case R.id.contact_rb1:
					showFriends();
					break;

				case R.id.contact_rb2:
					showAttention();
					break;
				case R.id.contact_rb3:
					showFans();
					break;
				case R.id.contact_rb4:
					showGroupByMe();
					break;
				default:
					break;
				}
			}
		});

		// Shows the first tab directly, since no check change has happened yet to trigger the
		// listener.
		showFriends();
	}

	private void showFriends() {
		// nowFragment still holds the previous class during this call; it is updated only
		// afterwards.
		FragmentUitls.turnToFragment(this, nowFragment, FriendsFragment.class,
				R.id.contact_fragment, null);
		nowFragment = FriendsFragment.class;
	}

	private void showAttention() {
		FragmentUitls.turnToFragment(this, nowFragment,
				AttentionFragment.class, R.id.contact_fragment, null);
		nowFragment = AttentionFragment.class;
	}

	private void showGroupByMe() {
		FragmentUitls.turnToFragment(this, nowFragment,
				GroupByMeFragment.class, R.id.contact_fragment, null);
		nowFragment = GroupByMeFragment.class;
	}

	private void showFans() {
		FragmentUitls.turnToFragment(this, nowFragment, FansFragment.class,
				R.id.contact_fragment, null);
		nowFragment = FansFragment.class;
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("ContactActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ContactActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
