/*
 * Registers for screen-on and screen-off broadcasts between requestScreenStateUpdate and
 * stopScreenStateUpdate, and passes the new state to one listener.
 */
package me.melmedex.mobi.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning on and off.
 */
public class ScreenObserver {

    public interface ScreenStateListener {
        void onScreenStateChange(boolean isScreenOn);
    }

    private final Context context;
    private ScreenStateListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (listener != null) {
                // The receiver only gets the two registered actions, so any action other than
                // SCREEN_ON means the screen is off.
                listener.onScreenStateChange(Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
            }
        }
    };

    public ScreenObserver(Context context) {
        this.context = context;
    }

    public void requestScreenStateUpdate(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts are delivered only to receivers registered in code like
        // this, not to ones declared in the manifest.
        context.registerReceiver(receiver, filter);
    }

    public void stopScreenStateUpdate() {
        listener = null;
        // Throws an IllegalArgumentException if the receiver is not registered, so call this once
        // per request.
        context.unregisterReceiver(receiver);
    }
}
