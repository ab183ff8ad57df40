/*
 * Callback receiving a long-pressed view and the image entry it shows.
 */
package me.melmedex.mobi.moudle.loginandregister;

import android.view.View;

public interface onItemLongCilc {
    public void onLongClick(View view, String url);
}
