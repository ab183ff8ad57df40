/*
 * Gallery that moves its selection every three seconds and turns each fling into a single step. A
 * Timer started in each constructor posts a message to the handler, which moves the selection on
 * the view's thread by calling onKeyDown with a D-pad key.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class AdvGallery extends Gallery {

	/**
	 * 定时器执行的handler
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == TIME_ANIMATION) {
				int i = getSelectedItemPosition();
				/*
				 * getCount()方法为Adapter中方法
				 */
				if (i > getCount() - 1) {
					onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				} else {
					onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
			}
		};
	};
	
	/**
	 * 定时器
	 */
	private final Timer timer = new Timer();

	/**
	 * 定时器的任务
	 */
	private final TimerTask timerTask = new TimerTask() {

		@Override
		public void run() {
			handler.sendEmptyMessage(TIME_ANIMATION);
		}
	};
	
	/**
	 * 定时切换的时间
	 */
	private static final int TIME_ANIMATION = 0x01;

	public AdvGallery(Context context) {
		super(context);
		// The first tick comes after 3000 ms, then one every 3000 ms. The same TimerTask may be
		// scheduled only once.
		timer.schedule(timerTask, 3000, 3000);
	}

	public AdvGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		timer.schedule(timerTask, 3000, 3000);
	}

	public AdvGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		timer.schedule(timerTask, 3000, 3000);
	}

	/*
	 * 如果是返回true，则事件流到此结束，如果是false，则将事件流继续传递。
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		if (isScrolllingLeft(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// Returning true without calling super skips Gallery's own fling scroll, so each fling
		// moves exactly one item.
		onKeyDown(keyCode, null);
		return true;
	}

	/**
	 * 这个是把左右滑动做了一个判断左右滑动的
	 */
	private boolean isScrolllingLeft(MotionEvent e1, MotionEvent e2) {
		float x1 = e1.getX();
		float x2 = e2.getX();
		// A finger moving right, for example from x 100 to 300, returns true and shows the
		// previous item.
		return x2 > x1;
	}
	
	/**
	 * 页面销毁时，停止定时器
	 */
	public void destroy(){
		timer.cancel();
	}
}
