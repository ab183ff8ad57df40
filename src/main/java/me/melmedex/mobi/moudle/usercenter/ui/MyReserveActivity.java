/*
 * Reservations screen: it only sets a back button and a title and inflates myreserve_layout, and
 * loads no data of its own.
 */
package me.melmedex.mobi.moudle.usercenter.ui;

import android.os.Bundle;

import me.melmedex.mobi.R;
import me.melmedex.mobi.common.QjActivity;

public class MyReserveActivity extends QjActivity{
	@Override
	protected void initActionBar() {
		enableActionBackBtn();
		setActionTitle("我的预约");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myreserve_layout);
	}
}
