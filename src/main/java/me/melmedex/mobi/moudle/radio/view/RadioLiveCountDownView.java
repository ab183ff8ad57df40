/*
 * Implements a combo countdown overlay. showCountDown makes it visible, hides the paired send view
 * and starts a 3-second timer whose ticks print the remaining tenths of a second. Each accepted
 * tap on the button raises a shared click count, restarts the timer from 3 seconds and reports the
 * count to the listener. Taps within 500 ms of the last accepted one are ignored. When the timer
 * runs out, or hideCountDown is called, the count resets to 1, this view is hidden and the send
 * view is shown again. A listener must be set before the first tap, because onClick calls it
 * without a null check.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.melmedex.mobi.R;

public class RadioLiveCountDownView extends RelativeLayout implements View.OnClickListener {

    private String TAG = RadioLiveCountDownView.class.getSimpleName();
    private Context mContext;
    //点击事件
    private OnCountDownViewClickListener mListener;
    private TextView mCountTv;
    //倒计时
    private CountDownTimer mDownTimer;
    /**
     * Epoch milliseconds of the last accepted click; it starts at 0, so the first click always
     * passes the 500 ms check.
     */
    private long lastClickTime;
    //连点次数
    private int count = 1;
    private View mRadioLiveGiftSend;

    public RadioLiveCountDownView(Context context) {
        this(context, null);
    }

    public RadioLiveCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioLiveCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with a null root drops the layout's own root params, which is why params are
        // built in code just below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.radio_live_count_down_view_layout, null);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Here -1 means true, so the inflated layout is pinned to the bottom-right corner of this
        // view.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        view.setLayoutParams(params);
        ImageButton countDownBtn = (ImageButton) view.findViewById(R.id.count_down_btn);
        mCountTv = (TextView) view.findViewById(R.id.count_down_time);
        // One timer is built once and reused; startTick cancels and restarts it instead of
        // creating a new one.
        mDownTimer = newCountDownTimer();
        countDownBtn.setOnClickListener(this);
        addView(view);
    }

    /**
     * The view that swaps with this one: hidden while the countdown shows and shown again when it
     * ends. It may stay null, and every use checks for that.
     */
    public void setSendView(View radioLiveGiftSend) {
        mRadioLiveGiftSend = radioLiveGiftSend;
    }

    public void setOnCountDownViewClickListener(OnCountDownViewClickListener listener) {
        mListener = listener;
    }

    private void startTick() {
        if (mDownTimer != null) {
            // Cancel first so a running countdown restarts from the full 3000 ms.
            mDownTimer.cancel();
            mDownTimer.start();
        }
    }

    /**
     * 连击倒计时
     */
    CountDownTimer newCountDownTimer() {
        // Runs 3000 ms in total and fires onTick about every 100 ms.
        return new CountDownTimer(3000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the time left in tenths of a second by integer division, e.g. 2950 ms left
                // displays 29.
                mCountTv.setText(String.valueOf((millisUntilFinished / 100)));
            }

            @Override
            public void onFinish() {
                count = 1;
                RadioLiveCountDownView.this.setVisibility(GONE);
                if (mRadioLiveGiftSend != null) {
                    mRadioLiveGiftSend.setVisibility(VISIBLE);
                }
            }
        };
    }

    public void showCountDown() {
        count = 1;
        this.setVisibility(VISIBLE);
        if (mRadioLiveGiftSend != null) {
            mRadioLiveGiftSend.setVisibility(INVISIBLE);
        }
        startTick();
    }

    public void hideCountDown() {
        count = 1;
        this.setVisibility(GONE);
        if (mRadioLiveGiftSend != null) {
            mRadioLiveGiftSend.setVisibility(VISIBLE);
        }
        if (mDownTimer != null) mDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {//防抖动
            // Count rises only for accepted taps, so a rejected fast tap neither counts nor
            // restarts the timer.
            count++;
            startTick();
            mListener.onCountDownViewClick(count);
        }
    }

    /**
     * Returns true for a click under 500 ms after the last accepted one and leaves lastClickTime
     * unchanged in that case. The window is therefore measured from the last accepted click:
     * clicks at 1000, 1300 and 1600 ms accept 1000 and 1600.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 点击事件
     */
    public interface OnCountDownViewClickListener {
        /**
         * Receives the count after the increment, so the value is 2 or more.
         */
        void onCountDownViewClick(int count);
    }

}
