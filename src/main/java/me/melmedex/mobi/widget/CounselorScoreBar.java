package me.melmedex.mobi.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import org.rentatra.framework.utils.DensityUtil;

/**
 * 咨询师评分条
 */
public class CounselorScoreBar extends View {

    Paint mPaint;
    private Rect mBounds;
    private int progress;
    LayoutInflater inflater;
    private int heightPixel;
    private int widthPixel;
    int p1x;


    /**
     * progress is a percentage, with 0 to 100 meaning the filled share. A value of 0 covers the
     * whole bar and a value of 100 draws nothing.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public CounselorScoreBar(Context context) {
        super(context);
        init(context);
    }

    public CounselorScoreBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CounselorScoreBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBounds = new Rect();
        inflater = LayoutInflater.from(context);

        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);

        // This is the 1 dp border inset, converted to pixels for this screen.
        p1x = DensityUtil.dip2px(context, 1);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (progress < 100) {
            widthPixel = getMeasuredWidth();
            heightPixel = getMeasuredHeight();

            // 线的粗细1dp
            int luoWidth = widthPixel - p1x * 2;
            int i = heightPixel - p1x * 2;
            // needWidth is the unfilled share of the inner width. For example, width 202 px, a 1
            // px inset and progress 80 give luoWidth 200 and needWidth 40.
            int needWidth = (int) ((100 - progress) * luoWidth / 100.0);

            // White paint covers the right-hand unfilled part, inset from the top, right and
            // bottom edges. With the numbers above, it runs from x 161 to 201.
            canvas.drawRect(p1x + luoWidth - needWidth, p1x, widthPixel - p1x, heightPixel - p1x, mPaint);
        }

    }

}
