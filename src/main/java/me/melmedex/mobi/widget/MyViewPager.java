/*
 * Decides per gesture whether the pager takes a touch by comparing the current raw screen position
 * with the one saved at ACTION_DOWN, and both methods share that point and the isIntercept flag. A
 * move counts as vertical only when |dy| exceeds both |dx| and 30 px; otherwise the pager claims
 * it.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 处理滑动冲突：明显的竖直滑动不由本控件强制拦截
 */
public class MyViewPager extends ViewPager {

	private boolean isIntercept = true;
	boolean isX = false;

	/**
	 * Raw screen coordinates of the last down event, written by both methods.
	 */
	private int xLast;
	private int yLast;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int y = (int) ev.getRawY();
		int x = (int) ev.getRawX();
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			isIntercept = false;
			yLast = y;
			xLast = x;
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Distances are measured from the down point, not from the previous move: with dx 5
			// and dy 20, dy stays under 30, so the pager intercepts.
			float yInstance = y - yLast;
			float xInstance = x - xLast;
			if (Math.abs(xInstance) < Math.abs(yInstance)
					&& Math.abs(yInstance) > 30f) {
				isIntercept = false;
			} else {
				isIntercept = true;
			}
		}
		// A true flag returns true directly, so ViewPager's own check runs only for the down
		// event and vertical drags. With dx 10 and dy 40, super decides.
		return isIntercept ? isIntercept : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result = true;
		try {
			int y = (int) ev.getRawY();
			int x = (int) ev.getRawX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				yLast = y;
				xLast = x;
			}

			if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				float yInstance = y - yLast;
				float xInstance = x - xLast;
				if (Math.abs(xInstance) < Math.abs(yInstance)
						&& Math.abs(yInstance) > 30f) {
					isIntercept = false;
					isX = false;
				} else {
					isIntercept = true;
					isX = true;
				}
			}
			// If this call throws IllegalArgumentException, the event is still reported as
			// consumed, because result starts as true.
			result = super.onTouchEvent(ev);
		} catch (IllegalArgumentException iae) {
			iae.printStackTrace();
		}
		return result;
	}

}
