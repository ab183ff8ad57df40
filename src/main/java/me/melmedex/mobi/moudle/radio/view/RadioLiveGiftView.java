/*
 * Shows incoming gifts in a fixed set of stacked GiftView slots inside the inflated layout.
 * sendGift queues a gift, with the user's own gifts at the front, and starts a drain loop on the
 * main-thread handler every 300 ms. Each pass either updates a slot already showing a matching
 * gift or fills an invisible slot and chains the slide-in, icon and count-pop animations. A Timer
 * fires every 2 s and slides out and fades any visible slot that has been idle at least 3 s, then
 * resets it to invisible so it becomes free again. The timer starts at construction, is cancelled
 * on detach and is recreated on the next attach.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Deque;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.entity.RadioLiveGift;
import me.melmedex.mobi.widget.MagicTextView;

import org.rentatra.framework.network.Net;

public class RadioLiveGiftView extends LinearLayout implements Runnable {

    private Context mContext;

    private LinearLayout rootView;

    /**
     * Gifts not yet placed. The head is the next one tried, and it leaves the deque only once it
     * has a slot.
     */
    private Deque<RadioLiveGift> mWaitingItems = new LinkedList<>();

    /**
     * Created in init on the constructing thread and runs the drain loop there.
     */
    private Handler mHandler;

    /**
     * Null only between a detach and the next attach.
     */
    private Timer mTimer;

    private SparseArray<RadioLiveGift> mSparseArray = new SparseArray<>();

    /**
     * True when no drain pass is pending. sendGift posts the loop only in that case, so a single
     * loop runs at a time.
     */
    private boolean isFirst = true;

    /**
     * Receives removal work from the Timer's background thread, so the exit animations run on the
     * thread that built the view.
     */
    private Handler mRemoveHandler;

    /**
     * Measured height of the most recently animated slot. Both the entry and exit animations
     * overwrite it.
     */
    private int height;

    /**
     * The other constructors delegate here, so init runs once per instance.
     */
    public RadioLiveGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RadioLiveGiftView(Context context) {
        this(context, null);
    }

    public RadioLiveGiftView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot true makes the layout's root child 0 of this view, which
     * initView reads. The timer starts here, before the view is attached.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.radio_live_gift_view, this, true);
        initView();
        mHandler = new Handler();

        mTimer = new Timer();
        // First check after 2 s, then every 2 s. With the 3 s age test, a gift updated at time t
        // leaves on the first check in [t+3 s, t+5 s).
        mTimer.schedule(getTimerTask(), 2000, 2000);
        mRemoveHandler = getRemoveHandler();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already scheduled a timer, so a new one is built only after
        // onDetachedFromWindow has cleared it.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(getTimerTask(), 2000, 2000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped and rebuilt on the
            // next attach.
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initView() {
        rootView = (LinearLayout) getChildAt(0);
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            // INVISIBLE is the marker getFreeView uses for a free slot.
            rootView.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        // Slot heights depend on the root's laid-out height, so they are set once layout has run.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // Each slot gets half the root's height whatever the child count. For example, a
                // 400 px root gives 200 px per slot.
                int height = rootView.getHeight() / 2;
                for (int i = 0; i < rootView.getChildCount(); i++) {
                    //获取第i个子元素的布局参数，存储到lp中，通过lp操作，来设置其布局
                    ViewGroup.LayoutParams lp = rootView.getChildAt(i).getLayoutParams();
                    lp.height = height;
                }
                rootView.requestLayout();
            }
        });
    }

    /**
     * Places the head gift and re-posts itself every 300 ms until the queue is empty, then sets
     * isFirst so the next sendGift restarts the loop. A gift that finds no slot stays at the head
     * and blocks every gift behind it until a slot frees.
     */
    @Override
    public void run() {
        if (mWaitingItems.size() > 0) {
            showGift();
            mHandler.postDelayed(this, 300L);
        } else {
            isFirst = true;
        }
    }

    /**
     * Own gifts jump the queue, and others wait behind every gift already queued.
     */
    public void sendGift(RadioLiveGift gift, boolean isSelf) {
        if (isSelf) {
            mWaitingItems.addFirst(gift);
        } else {
            mWaitingItems.addLast(gift);
        }
        // If a pass is already pending, it will pick up this gift, so nothing more is posted.
        if (isFirst) {
            mHandler.post(this);
            isFirst = false;
        }
    }

    /**
     * Returns the first INVISIBLE slot in child order, or -1 when all are taken. A slot that is
     * sliding out stays VISIBLE until resetGiftView, so it still counts as busy.
     */
    private int getFreeView() {
        int i;
        int count = rootView.getChildCount();
        for (i = 0; i < count; i++) {
            if (rootView.getChildAt(i).getVisibility() == View.INVISIBLE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Peeks at the head without removing it. A slot that isSameView accepts takes priority over a
     * free slot. When neither exists, the gift stays queued for the next pass.
     */
    private void showGift() {
        if (mWaitingItems == null || mWaitingItems.size() <= 0) {
            return;
        }
        RadioLiveGift gift = mWaitingItems.getFirst();
        int position = getFreeView();
        boolean isGoOn = false;
        GiftView giftView = null;
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            // Assumes every child of the root is a GiftView.
            GiftView temp = (GiftView) rootView.getChildAt(i);
            if (temp.isSameView(gift)) {
                giftView = temp;
                break;
            }
        }
        if (giftView != null) {
            isGoOn = true;
        }

        if (isGoOn) {
            MagicTextView radioLiveGiftViewItemGiftCount = (MagicTextView) giftView.findViewById(R.id.radio_live_gift_view_item_gift_count);
            // The shown count is replaced, not added to, e.g. a gift with count 5 shows "X5".
            // Refreshing the send time restarts the 3 s idle period.
            radioLiveGiftViewItemGiftCount.setText("X" + String.valueOf(gift.getCount()));
            giftView.setSendTime(System.currentTimeMillis());
            showGiftCountAnimator(giftView);
            // onShow stays true until the count pop ends, and the timer skips slots while it is
            // set.
            giftView.setOnShow(true);
            // Removes the first element equal to gift, which is the head peeked above.
            mWaitingItems.remove(gift);
        } else {
            if (position != -1) {
                GiftView giftChildView = (GiftView) rootView.getChildAt(position);
                // The tag holds the sender name until resetGiftView sets it to "".
                giftChildView.setTag(gift.getSenderName());
                giftChildView.setSendName(gift.getSenderName());
                giftChildView.setGiftName(gift.getName());
                giftChildView.setSendTime(System.currentTimeMillis());
                giftChildView.setOnShow(true);
                ImageView headDraweeView = (ImageView) giftChildView.findViewById(R.id.radio_live_gift_view_item_head);
                Net.displayImage(gift.getSenderAvartar(), headDraweeView);

                TextView headName = (TextView) giftChildView.findViewById(R.id.radio_live_gift_view_item_name);
                headName.setText(gift.getSenderName());

                TextView radioLiveModeViewSaySomethingTv = (TextView) giftChildView.findViewById(R.id.radio_live_gift_view_item_content);
                radioLiveModeViewSaySomethingTv.setText(gift.getContent());

                ImageView giftDraweeView = (ImageView) giftChildView.findViewById(R.id.radio_live_gift_view_item_gift);
                Net.displayImage(gift.getImage(), giftDraweeView);

                MagicTextView radioLiveGiftViewItemGiftCount = (MagicTextView) giftChildView.findViewById(R.id.radio_live_gift_view_item_gift_count);
                radioLiveGiftViewItemGiftCount.setText("X" + String.valueOf(gift.getCount()));

                // Starts the chain: slide-in, then the icon slide, then the count pop that clears
                // onShow.
                showGiftEnterAnimator(giftChildView);
                mWaitingItems.remove(gift);
            }
        }
    }

    /**
     * Measures with UNSPECIFIED specs to get the slot's natural width. It then slides in from a
     * full width off the left edge to 0 over 300 ms with overshoot, and turns VISIBLE as the
     * animation starts.
     */
    private void showGiftEnterAnimator(final GiftView view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        height = view.getMeasuredHeight();
        final int width = view.getMeasuredWidth();
        final ObjectAnimator inTranslationX = ObjectAnimator.ofFloat(view, "translationX", -width, 0);
        inTranslationX.setInterpolator(new OvershootInterpolator());
        inTranslationX.setDuration(300);
        inTranslationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showGiftIconEnterAnimator(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        inTranslationX.start();
    }

    /**
     * Moves the slot up by its own measured height while fading alpha from 1 to 0 over 400 ms. At
     * the end it resets the slot and hides the icon layout so the next entry starts with the icon
     * hidden.
     */
    private void showGiftOutAnimator(final GiftView view) {
        final View iconView = view.findViewById(R.id.radio_live_gift_icon_layout);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        height = view.getMeasuredHeight();

        final ObjectAnimator outTranslationY = ObjectAnimator.ofFloat(view, "translationY", 0, -height);
        final ObjectAnimator outAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0);
        AnimatorSet out = new AnimatorSet();
        out.playTogether(outTranslationY, outAlpha);
        out.setDuration(400);
        out.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resetGiftView(view);
                iconView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        out.start();
    }

    /**
     * Reads the placeholder's on-screen position and writes it into the placeholder's text. It
     * then slides the icon layout horizontally from 0 to that x minus 160 over 200 ms, e.g. x =
     * 400 ends at 240.
     */
    private void showGiftIconEnterAnimator(final GiftView view) {
        final TextView radioLivePlaceHolder = (TextView) view.findViewById(R.id.radio_live_place_holder);
        int[] location = new int[2];
        radioLivePlaceHolder.getLocationOnScreen(location);//获取相对于整个屏幕左上角的绝对坐标
        radioLivePlaceHolder.setText("x:" + location[0] + ",y:" + location[1]);

        final View iconView = view.findViewById(R.id.radio_live_gift_icon_layout);

        final ObjectAnimator inTranslationX = ObjectAnimator.ofFloat(iconView, "translationX", 0, location[0] - 160);
        inTranslationX.setDuration(200);
        inTranslationX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                iconView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showGiftCountAnimator(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        inTranslationX.start();
    }

    /**
     * Casting to RelativeLayout assumes GiftView is one. X and Y scale together through 0 → 1.6 →
     * 1.0 over 200 ms. Clearing onShow at the end lets the timer remove the slot once it has been
     * idle 3 s. Returns the started set.
     */
    private AnimatorSet showGiftCountAnimator(final GiftView view) {
        RelativeLayout relativeLayout = (RelativeLayout) view;
        final MagicTextView imageView = (MagicTextView) relativeLayout.findViewById(R.id.radio_live_gift_view_item_gift_count);
        //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.0f, 1.6f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.0f, 1.6f, 1.0f);

        AnimatorSet in = new AnimatorSet();
        in.play(scaleX).with(scaleY);
        in.setDuration(200);//设置动画时间
        in.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setOnShow(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        in.start();//启动动画
        return in;
    }

    /**
     * handleMessage only defers to super. This handler is used only through post, which runs
     * Runnables without going through handleMessage.
     */
    private Handler getRemoveHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Runs on the Timer's own thread. The first test does not check visibility, so free slots can
     * also queue a post. The posted Runnable therefore checks visibility and onShow again on the
     * handler's thread, because the slot may have changed since the scan.
     */
    private TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                int count = rootView.getChildCount();
                for (int i = 0; i < count; i++) {
                    final GiftView giftView = (GiftView) rootView.getChildAt(i);
                    long nowTime = System.currentTimeMillis();
                    long upTime = giftView.getSendTime();
                    if (nowTime - upTime >= 3000 && !giftView.isOnShow()) {
                        mRemoveHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (giftView.getVisibility() == View.VISIBLE && !giftView.isOnShow()) {
                                    showGiftOutAnimator(giftView);
                                }
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Making the slot INVISIBLE returns it to the free pool. The zero-duration set restores
     * translationY 0 and alpha 1 after the exit animation left it moved and transparent, so the
     * next entry starts from the normal position and opacity.
     */
    private void resetGiftView(GiftView view) {
        view.reset();
        view.setTag("");
        view.setVisibility(View.INVISIBLE);
        AnimatorSet at = new AnimatorSet();
        ObjectAnimator atTranslationY = ObjectAnimator.ofFloat(view, "translationY",
                0f);
        ObjectAnimator atAlpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f);
        at.playTogether(atTranslationY, atAlpha);
        at.setDuration(0);
        at.start();
    }
}
