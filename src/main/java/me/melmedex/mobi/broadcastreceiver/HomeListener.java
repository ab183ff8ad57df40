/*
 * Registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS between start and stop. It maps the
 * broadcast's "reason" extra to the listener, with "homekey" as a press and "recentapps" as a long
 * press.
 */
package me.melmedex.mobi.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports presses of the Home key (the system's close-dialogs broadcast).
 */
public class HomeListener {

    public interface OnHomeBtnPressLitener {
        void onHomeBtnPress();

        void onHomeBtnLongPress();
    }

    private final Context context;
    private OnHomeBtnPressLitener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts with no reason, or that arrive before a listener is set, are dropped. Any
            // other reason also falls through with no call.
            if (listener == null || reason == null) {
                return;
            }
            if ("homekey".equals(reason)) {
                listener.onHomeBtnPress();
            } else if ("recentapps".equals(reason)) {
                listener.onHomeBtnLongPress();
            }
        }
    };

    public HomeListener(Context context) {
        this.context = context;
    }

    public void setOnHomeBtnPressListener(OnHomeBtnPressLitener listener) {
        this.listener = listener;
    }

    public void start() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Must follow start, because unregistering a receiver that is not registered throws an
     * IllegalArgumentException.
     */
    public void stop() {
        context.unregisterReceiver(receiver);
    }
}
