/*
 * Keeps page swipes from starting in the bottom fifth of the screen, so touches there reach other
 * views. The screen size is read once, at construction. Both the touch handler and the intercept
 * handler compare the raw y of a press against four fifths of the screen height.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 屏蔽屏幕底部区域滑动事件的ViewPager
 */
public class RadioLiveViewPager extends ViewPager{
    public RadioLiveViewPager(Context context) {
        super(context);
        detectScreenWidth();
    }

    public RadioLiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detectScreenWidth();

    }

    private int screenWidth = 0;
    private int screenHeight = 0;

    private void detectScreenWidth(){

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        // Display.getSize exists from API 13; older versions use the width and height getters.
        if (Build.VERSION.SDK_INT >= 13) {
            Point p = new Point();
            wm.getDefaultDisplay().getSize(p);
            screenWidth = p.x;
            screenHeight = p.y;
        } else {
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = false;
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Integer math sets the cutoff: for a height of 1920, 1920/5*4 is 1536, so a press
                // below y 1536 breaks out before the pager's handling. Any other press falls
                // through to default.
                float x = ev.getRawX();
                float y = ev.getRawY();
                // 屏蔽屏幕下方五分之一区域的滑动事件
                if(screenHeight>0
                    &&y>screenHeight/5*4){

                        break;
                }
            default:
                ret = super.onTouchEvent(ev);
                break;
        }
        return ret;
    }

    private boolean interceptBlocked = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按下位置在屏幕下方五分之一区域时，整个手势都不拦截
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            // The decision is made on the press and kept for the rest of the gesture, so moves
            // that began with a bottom press are never intercepted.
            interceptBlocked = screenHeight > 0 && ev.getRawY() > screenHeight / 5 * 4;
        }
        if (interceptBlocked) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }


}
