/*
 * Shows queued chat messages as rows that slide across the view, using a fixed set of rows from
 * the inflated layout. sendDanmaku appends to a queue and starts a Handler loop if none is
 * running. Every 2 s, run places the oldest message in a free, INVISIBLE row, filling the avatar,
 * name and content. It then slides that row from the right edge until it is fully off the left
 * over 10 s, and makes it INVISIBLE again so it is free. Rows are found through tags set once in
 * initView, and row heights are set to a third of the root height after layout.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Deque;
import java.util.LinkedList;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.entity.RadioMsgEntity;

import org.rentatra.framework.network.Net;

public class RadioLiveDamakuView extends LinearLayout implements Runnable {
    private Context mContext;
    private LinearLayout mRootView;
    /**
     * Created in the constructor, so run executes on the looper of the thread that built this
     * view.
     */
    private Handler mHandler;
    /**
     * Messages waiting for a free row, oldest first: sendDanmaku adds at the tail and showDanmaku
     * takes from the head.
     */
    private Deque<RadioMsgEntity> mWaitingItems = new LinkedList<>();
    /**
     * True while no run loop is scheduled. sendDanmaku sets it false when it posts the loop, and
     * run sets it back once the queue is empty.
     */
    private boolean isFirst = true;


    public RadioLiveDamakuView(Context context) {
        this(context, null);
    }

    public RadioLiveDamakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioLiveDamakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating into this view makes the layout root child 0, which initView reads.
        LayoutInflater.from(context).inflate(R.layout.radio_live_danmaku, this);
        mHandler = new Handler();
        initView();
    }

    private void initView() {
        mRootView = (LinearLayout) getChildAt(0);
        int childCount = mRootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Tags like head0, name0 and content0 tie each view to its row index, so showDanmaku
            // can look it up with findViewWithTag.
            mRootView.getChildAt(i).findViewById(R.id.radio_live_danmaku_item_head).setTag("head" + i);
            mRootView.getChildAt(i).findViewById(R.id.radio_live_danmaku_item_name).setTag("name" + i);
            mRootView.getChildAt(i).findViewById(R.id.radio_live_danmaku_item_content).setTag("content" + i);
            // Rows start INVISIBLE, which getFreeView treats as free.
            mRootView.getChildAt(i).setVisibility(INVISIBLE);
        }
        // Row heights depend on the root's laid-out height, so they are set once layout has run.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                // Integer division gives each row a third of the root height, e.g. a 301 px root
                // gives 100 px rows.
                int height = mRootView.getHeight() / 3;
                for (int i = 0; i < mRootView.getChildCount(); i++) {
                    ViewGroup.LayoutParams params = mRootView.getChildAt(i).getLayoutParams();
                    params.height = height;
                }
                mRootView.requestLayout();
            }
        });
    }

    @Override
    public void run() {
        // Reposts itself every 2000 ms while messages wait. Once the queue is empty the loop
        // stops, and isFirst lets the next sendDanmaku start it again.
        if (mWaitingItems.size() > 0) {    // there are messages need to be displayed.
            showDanmaku();
            // If showDanmaku found no free row, the message stays queued and is retried on this
            // next pass.
            mHandler.postDelayed(this, 2000);
        } else {
            isFirst = true;
        }
    }


    public void sendDanmaku(RadioMsgEntity msgEntity) {
        mWaitingItems.add(msgEntity);
        if (isFirst) {
            // Posting instead of calling run directly shows the first message on the next looper
            // pass.
            mHandler.post(this);
            isFirst = false;
        }
    }

    private void showDanmaku() {
        // Checked before the queue test; a -1 result means every row is still animating.
        int position = getFreeView();
        if (mWaitingItems == null || mWaitingItems.size() <= 0 || position == -1) {
            return;
        }
        RadioMsgEntity gift = mWaitingItems.getFirst();
        // Removes the head just read with getFirst.
        mWaitingItems.remove(gift);

        Net.displayImage(gift.getAvatar(), ((ImageView) mRootView.findViewWithTag("head" + position)));
        ((TextView) mRootView.findViewWithTag("name" + position)).setText(gift.getNikeName());
        ((TextView) mRootView.findViewWithTag("content" + position)).setText(gift.getContent());
        // A VISIBLE row counts as busy, so getFreeView skips it until its animation ends.
        mRootView.getChildAt(position).setVisibility(VISIBLE);
        showAnimator(mRootView.getChildAt(position));
    }


    /**
     * 显示动画
     */
    private void showAnimator(final View view) {
        // Measuring with UNSPECIFIED specs gives the row's natural size even if it has not been
        // laid out.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        int rootWidth = this.getWidth();
        Log.d("RadioLiveDamakuView", "width:" + width + ", height:" + height + ", rootWidth:" + rootWidth);
        // Starts just past the right edge and ends fully off the left, e.g. a 1080 px root and a
        // 600 px row animate from 1080 to -600.
        int startX = rootWidth;
        int endX = -width;

        // Translate animation from right to left.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(view, "translationX", new float[] {startX, endX});
        // Set on the AnimatorSet, this 10 s duration overrides the child animator's own duration.
        final int duration = 10 * 1000;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.play(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Making the row INVISIBLE again returns it to the free pool for the next message.
                resetGiftView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        animatorSet.start();
    }

    private void resetGiftView(View view) {
        view.setVisibility(INVISIBLE);
    }

    private int getFreeView() {
        int count = mRootView.getChildCount();
        // Scans from the last child down, so the lowest free row is used first; returns -1 when
        // none is INVISIBLE.
        for (int i = count - 1; i >= 0; i--) {
            if (mRootView.getChildAt(i).getVisibility() == INVISIBLE) {
                return i;
            }
        }
        return -1;
    }
}
