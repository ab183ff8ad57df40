/*
 * Reacts to the user_take broadcast by opening ActivityDialog with the four order extras copied
 * across, and ignores every other action.
 */
package me.melmedex.mobi.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *  收到指定接口的广播事件后， 调用相应的处理方法
 */
public class OrderBroadcastReceiver extends BroadcastReceiver {

    String takenid;
    String userid;
    String username;
    String useravatar;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Putting the literal first means an intent with no action simply fails the comparison
        // instead of throwing.
        if ("me.melmedex.mobi.user_take".equals(action)) {
            takenid = intent.getStringExtra("takenid");
            userid = intent.getStringExtra("userid");
            username = intent.getStringExtra("username");
            useravatar = intent.getStringExtra("useravatar");
            Intent dialogIntent = new Intent(context, ActivityDialog.class);
            dialogIntent.putExtra("takenid", takenid);
            dialogIntent.putExtra("userid", userid);
            dialogIntent.putExtra("username", username);
            dialogIntent.putExtra("useravatar", useravatar);
            // A receiver's context is not an activity, so the new-task flag is needed for
            // startActivity to launch the dialog from here.
            dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialogIntent);
        }
    }
}
