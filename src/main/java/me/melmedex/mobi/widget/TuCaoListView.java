/*
 * Adds a ListView that shares vertical drags with its parent. On each move it compares only the
 * horizontal and vertical change since the last event. A mostly sideways move returns false, so
 * the list does not take it. For vertical moves the state given through setCurrentState decides
 * whether the parent may intercept, using the point saved when the finger went down.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义列表上下滑动事件，协调列表与父容器之间的滑动冲突
 *
 */
public class TuCaoListView extends ListView {
	private float xDistance, yDistance, xLast, yLast;
	/**
	 * setCurrentState takes plain ints. 1 means top and 2 means bottom, and any other value, such
	 * as the default 0, falls to the last branch.
	 */
	private final int TOP = 1, BOTTOM = 2;
	private int STATE = 0;

	public TuCaoListView(Context context) {
		super(context);
	}

	public TuCaoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TuCaoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		xDistance = yDistance = 0f;
		// Saves the down point once per gesture. Both it and the last point are needed, because
		// moves are compared with each of them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			xLast = ev.getX();
			yLast = ev.getY();
			downP.x = ev.getX();
			downP.y = ev.getY();
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		xDistance = yDistance = 0f;// 每次事件全部初始化

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:

			final float curX = ev.getX();
			final float curY = ev.getY();
			// Because both distances are zeroed on every event, these hold only the change since
			// the previous event, not a running total.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;

			if (xDistance > yDistance) {// 当x轴距离大于y轴距离时，做侧滑处理，不做上下滑处理
				// 左右滑动
				return false;
			} else if (STATE == BOTTOM) {

				// At the bottom, an upward drag, with Y below the down point, gives control back
				// to the parent. A downward drag leaves the earlier disallow setting as it was.
				if (curY < downP.y) {// 向上滑动，解决方法是父类不拦截剥夺此次事件
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else if (STATE == TOP) {
				if (curY > downP.y) {// 向下滑动，解决方法是父类不拦截剥夺此次事件
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			} else {// 父类拦截，不允许剥夺此次事件，事件为父类的viewpager来处理
				// In no edge state, the parent is kept from stealing the vertical drag for the
				// rest of the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}

			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置移动的状态
	 * 
	 * @param state
	 */
	public void setCurrentState(int state) {
		// Affects only ACTION_MOVE events that come later.
		STATE = state;
	}

	// 获得ActionMove事件的初始坐标
	PointF downP = new PointF();
	// 获得移动过程中的坐标
	PointF curP = new PointF();

}
