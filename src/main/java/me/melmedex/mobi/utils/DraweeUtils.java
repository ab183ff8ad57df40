/*
 * Loads an address into a Fresco drawee view, which does the fetching and display itself.
 */
package me.melmedex.mobi.utils;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image view helpers.
 */
public class DraweeUtils {

    public static void showThumb(Uri uri, SimpleDraweeView draweeView) {
        draweeView.setImageURI(uri);
    }
}
