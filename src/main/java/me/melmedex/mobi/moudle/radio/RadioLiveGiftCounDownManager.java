/*
 * Runs one shared 3-second countdown that ticks every 100 ms and passes each tick and the finish
 * to a single listener, while recording whether it has ticked since it last finished. A listener
 * must be set before startTick, because the timer callbacks call it without a null check. Calling
 * startTick again cancels the running countdown and starts over from 3 seconds.
 */
package me.melmedex.mobi.moudle.radio;

import android.os.CountDownTimer;
import android.util.Log;

public class RadioLiveGiftCounDownManager {
    private CountDownTimer mDownTimer;
    private TickListener mTickListener;

    /**
     * The holder class creates the instance the first time getInstance is called.
     */
    private static class SingletonHolder {
        private static final RadioLiveGiftCounDownManager INSTANCE = new RadioLiveGiftCounDownManager();
    }

    public interface TickListener {
        public void onTick(long millisUntilFinished);

        public void onFinish();
    }

    /**
     * Becomes true on the first tick and false only in onFinish, so it stays false between
     * startTick and the first tick.
     */
    private boolean isTick = false;

    public static RadioLiveGiftCounDownManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RadioLiveGiftCounDownManager() {
        mDownTimer = newCountDownTimer();
    }

    CountDownTimer newCountDownTimer() {
        return new CountDownTimer(3 * 1000, 100) {
            public void onTick(long millisUntilFinished) {
                Log.d("RadioLiveCountDownView", "millisUntilFinished:" + millisUntilFinished);
                mTickListener.onTick(millisUntilFinished);
                isTick = true;
            }

            public void onFinish() {
                mTickListener.onFinish();
                isTick = false;
            }
        };
    }

    public boolean isTick() {
        return isTick;
    }

    public void startTick() {
        if (mDownTimer != null) {
            mDownTimer.cancel();
            mDownTimer.start();
        }
    }

    public void setTickListener(TickListener tickListener) {
        this.mTickListener = tickListener;
    }
}
