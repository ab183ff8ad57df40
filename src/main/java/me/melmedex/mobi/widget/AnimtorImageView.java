/*
 * Draws its bitmap revealed from the bottom edge upward. star starts a background thread that
 * moves the top edge h of the drawn band up by 10 px per step, sleeping x ms between steps and
 * requesting a redraw each time. onDraw paints only the rows from h to the bottom. When the loop
 * ends, a message through handler calls the listener's onComplete on the thread that created the
 * view.
 */
package me.melmedex.mobi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimtorImageView extends ImageView implements Runnable {
    Bitmap bitmap;
    Context context;
    int x = 30;
    int h = 0;

    AnimListener listener;

    public AnimtorImageView(Context context) {
        super(context);
        init();
    }

    public AnimtorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimtorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Takes the bitmap from the drawable set through XML src, if any; the drawable must be a
     * BitmapDrawable or the cast throws, and star needs a bitmap present.
     */
    void init() {
        Drawable draw = getDrawable();
        if (draw != null) {
            bitmap = ((BitmapDrawable) draw).getBitmap();
        }
    }

    /**
     * @param listener          动画结束回调
     * @param animationDuration 动画总时长(毫秒)
     */
    public void star(AnimListener listener, int animationDuration) {
        // The reveal moves 10 px per step, so x is the sleep per step. For example, height 300 and
        // duration 1500 give 30 steps of 50 ms. A bitmap shorter than 10 px makes steps zero and the
        // division throws.
        int bh = bitmap.getHeight();
        int steps = bh / 10;
        x = animationDuration / steps;

        Thread thread = new Thread(this);
        thread.start();
        this.listener = listener;
    }

    @Override
    public void run() {
        for (int i = 0; i < bitmap.getHeight(); i = i + 10) {
            // With height 300 the band's top runs 290, 280 and so on down to 0, so the last step
            // shows the whole bitmap.
            h = Math.max(0, bitmap.getHeight() - i - 10);
            try {
                Thread.sleep(x);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // postInvalidate rather than invalidate, because this runs off the UI thread.
            postInvalidate();
        }
        handler.sendEmptyMessage(1000);
    }

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000&&listener!=null) {
                listener.onComplete();
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so ImageView's own scaled drawing is replaced by the raw
        // bitmap band at the top-left; before star runs, h is 0 and the whole bitmap shows.
        if (bitmap != null) {
            canvas.save();
            Rect band = new Rect(0, h, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(bitmap, band, band, null);
            canvas.restore();
        }
    }

    public interface AnimListener {
        void onComplete();
    }
}
