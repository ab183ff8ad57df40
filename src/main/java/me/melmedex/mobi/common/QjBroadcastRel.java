/*
 * Builds the IntentFilters that receivers register with. The message filter and the login filter
 * share the logout and avatar-change actions, so a receiver using either filter gets both.
 */
package me.melmedex.mobi.common;

import android.content.IntentFilter;

public class QjBroadcastRel {
    /**
     * Matches avatar changes, logout and the send-failed and send-succeeded message results.
     */
    public  static IntentFilter getQJMsgFilter(){
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("me.melmedex.mobi.avatar_change");
        mIntentFilter.addAction("me.melmedex.mobi.login_out");
        mIntentFilter.addAction("me.melmedex.mobi.send_message_fail");
        mIntentFilter.addAction("me.melmedex.mobi.send_message_success");
        return mIntentFilter;
    }
    /**
     * Matches logout, avatar change, the two login-failure kinds, logged in, logging in and
     * side-open.
     */
    public static IntentFilter getQJLoginFilter(){
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("me.melmedex.mobi.login_out");
        mIntentFilter.addAction("me.melmedex.mobi.avatar_change");
        mIntentFilter.addAction("me.melmedex.mobi.login_fail_other");
        mIntentFilter.addAction("me.melmedex.mobi.login_fail_net");
        mIntentFilter.addAction("me.melmedex.mobi.login_in");
        mIntentFilter.addAction("me.melmedex.mobi.login_ing");
        mIntentFilter.addAction("me.melmedex.mobi.sideopen");
        return mIntentFilter;
    }
}
