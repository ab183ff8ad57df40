/*
 * Shows queued questions one at a time as a card that slides in from the left, stays about six
 * seconds and slides back out. sendDanmaku appends to a queue and starts a Handler loop on the
 * first item. run polls the queue every 2000 ms while it is non-empty, and showDanmaku takes the
 * head only when the view is idle. Visibility is the busy flag: INVISIBLE means free, VISIBLE
 * means a card is on screen, and the end of the slide-out sets it back.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Deque;
import java.util.LinkedList;

import me.melmedex.mobi.R;
import me.melmedex.mobi.moudle.radio.entity.Question;

/**
 *  直播间提问面板
 */
public class RadioLiveQuestionView extends RelativeLayout implements Runnable {


    private Context mContext;

    private TextView mIvBg;

    private SimpleDraweeView mImageView;

    private RelativeLayout mRelativeLayout;

    private TextView mTvTittle;

    private TextView mTvContent;

    private Handler mHandler;

    /**
     * Questions waiting to be shown, oldest first.
     */
    private Deque<Question> mWaitingItems = new LinkedList<>();

    public RadioLiveQuestionView(Context context) {
        this(context,null);
    }

    public RadioLiveQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RadioLiveQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.radio_live_question,this,true);
        // Bound to the looper of the thread that builds the view; sendDanmaku and run share
        // isFirst and the queue with no locking, so call them on that thread.
        mHandler = new Handler();


    }

    /** 初始化View */
    private void initView(){

        // Child views are resolved only in onFinishInflate, so the view must come from an XML
        // layout before any question is sent.
        mRelativeLayout = (RelativeLayout) findViewById(R.id.radio_live_content_layout);

        // view的层次关系
        mIvBg = (TextView) findViewById(R.id.radio_live_question_bg);

        mImageView = (SimpleDraweeView) findViewById(R.id.radio_live_question_icon);

        mTvContent = (TextView) findViewById(R.id.radio_live_question_content);

        mTvTittle = (TextView) findViewById(R.id.radio_live_question_title);

        // Starts INVISIBLE so the first isFree check reports idle.
        setVisibility(INVISIBLE);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    @Override
    public void run() {
        // While items remain, shows one if the view is free and checks again in 2000 ms. An empty
        // queue ends the loop and resets isFirst, so the next sendDanmaku restarts it.
        if (mWaitingItems.size() > 0) {
            showDanmaku();
            mHandler.postDelayed(this, 2000);
        } else {
            isFirst = true;
        }
    }

    /**
     * True when no run loop is pending; it keeps a second loop from being posted for each new
     * question.
     */
    private boolean isFirst = true;

    public void sendDanmaku(Question question) {
        mWaitingItems.add(question);
        if (isFirst) {
            mHandler.post(this);
            isFirst = false;
        }
    }

    /** 展示弹幕和动画 */
    private void showDanmaku() {

        if(null==mWaitingItems||mWaitingItems.size()<=0)return;

        // A busy view leaves the head in the queue for the next poll to retry. Example: a card
        // shown at 0 ms is still busy at the 2000, 4000 and 6000 ms polls and ends near 7000 ms,
        // so the next question appears at the 8000 ms poll.
        if (!isFree())return;

        Question question = mWaitingItems.getFirst();
        mWaitingItems.remove(question);

        mImageView.setImageURI(Uri.parse(question.getAvatar()));

        mTvTittle.setText(question.getNickname());

        mTvContent.setText(question.getContent());

        mIvBg.setText(question.getContent());

        setVisibility(VISIBLE);

        showAnimator();

    }



    /**
     * 滑入显示，停留后滑出
     */
    private void showAnimator() {

        // Offsets are whole view widths, so each panel starts and ends fully past the left edge;
        // before layout the width is 0 and nothing moves.
        final int width = getWidth();

        ObjectAnimator ivBgAnimator = ObjectAnimator.ofFloat(mIvBg,"translationX",-width,0f);

        ObjectAnimator relativeLayoutAnimator = ObjectAnimator.ofFloat(mRelativeLayout,"translationX",-width,0f);

        AnimatorSet showAnimatorSet = new AnimatorSet();

        // The slide-in runs in sequence: the background panel over 500 ms, then the content layout
        // over 500 ms.
        showAnimatorSet.play(relativeLayoutAnimator).after(ivBgAnimator);

        showAnimatorSet.setDuration(500);

        showAnimatorSet.start();

        ObjectAnimator aivBgAnimator2 = ObjectAnimator.ofFloat(mIvBg,"translationX",0f,-width);

        ObjectAnimator relativeLayoutAnimator2 = ObjectAnimator.ofFloat(mRelativeLayout,"translationX",0f,-width);

        AnimatorSet showAnimator2 = new AnimatorSet();

        // The slide-out reverses the order, content first and background second, and begins 6000
        // ms after start is called.
        showAnimator2.play(aivBgAnimator2).after(relativeLayoutAnimator2);

        showAnimator2.setDuration(500);

        showAnimator2.setStartDelay(6000);

        showAnimator2.start();

        showAnimator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 滑出结束后隐藏
                resetGiftView();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /** 重置状态 */
    private void resetGiftView() {
        // 这里只是控件不显示
        setVisibility(INVISIBLE);
    }

    /** 是否空闲 */
    private boolean isFree() {
        // Only INVISIBLE counts as idle; the visibility set in showDanmaku and resetGiftView acts
        // as the queue's lock.
        return this.getVisibility() == INVISIBLE;
    }

}
