/*
 * ViewPager that ignores swipes starting in the rightmost fifth of the screen, so touches there
 * can reach the child views. Each constructor measures the display width once. The two touch
 * methods compare the raw X of the down event with four fifths of that width.
 */
package me.melmedex.mobi.radio.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 直播界面专用ViewPager，在屏幕宽度五分之四以右的位置按下时不处理滑动
 * 
 */
public class RadioLiveViewPager extends ViewPager {



	/**
	 * If this stays 0, the edge checks are turned off and the pager behaves like a normal one.
	 */
	private int screenWidth = 0;
	@SuppressWarnings("deprecation")
	public RadioLiveViewPager(Context context) {
		super(context);

		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Display.getSize is used from API 13 on. Older versions use the deprecated getWidth.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			screenWidth = size.x;
		} else {
			screenWidth = wm.getDefaultDisplay().getWidth(); // deprecated
		}

	}

	@SuppressWarnings("deprecation")
	public RadioLiveViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			wm.getDefaultDisplay().getSize(size);
			screenWidth = size.x;
		} else {
			screenWidth = wm.getDefaultDisplay().getWidth(); // deprecated
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	float event = ev.getRawX();
            // Uses integer division before multiplying. For example, a width of 1080 gives 216*4 =
            // 864, so a press at raw X 900 is ignored. A down anywhere else falls through to the
            // default case.
            if (screenWidth>0 && event > screenWidth / 5 * 4) {
                return false;
            }
        default:
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Remembers where the current gesture started, so its later move events are also left to the
     * children.
     */
    private boolean downOnRightEdge;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw X is measured in screen coordinates, which is why it is compared with the screen
            // width and not the pager's own width.
            downOnRightEdge = screenWidth > 0 && ev.getRawX() > screenWidth / 5 * 4;
        }
        if (downOnRightEdge) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

}
