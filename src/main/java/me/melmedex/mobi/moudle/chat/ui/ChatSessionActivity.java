package me.melmedex.mobi.moudle.chat.ui;

import android.os.Bundle;
import android.view.View;

import me.melmedex.mobi.IFragmentClickListener;
import me.melmedex.mobi.common.QjActivity;

/**
 * The session list (ChatSessionFragment) on a screen of its own; its action bar button goes back.
 */
public class ChatSessionActivity extends QjActivity implements IFragmentClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addIfNotExists(new ChatSessionFragment());
	}

	@Override
	protected void initActionBar() {
	}

	@Override
	public void actionBarLeftOnClick() {
		finish();
	}

	@Override
	public void showContent() {
	}

	@Override
	public void hideSlidingMenu(View mainView) {
	}

	@Override
	public void clearUserContent() {
	}

	@Override
	public void fragmentItemClick(String tag, int postion) {
	}
}
