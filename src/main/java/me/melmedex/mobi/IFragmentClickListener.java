/*
 * Callbacks that fragments invoke on their host for menu, content and item clicks.
 */
package me.melmedex.mobi;

import android.view.View;

public interface IFragmentClickListener {
	public void actionBarLeftOnClick();
	public void showContent();
	public void hideSlidingMenu(View mainView);
	public void clearUserContent();
	public void fragmentItemClick(String tag, int postion);
}
