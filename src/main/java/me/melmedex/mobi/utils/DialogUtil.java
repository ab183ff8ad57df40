package me.melmedex.mobi.utils;

import android.app.Dialog;
import android.content.Context;

import me.melmedex.mobi.widget.LoadingDialog;

/**
 * Builds the progress dialog that the upload screens show while they work.
 */
public class DialogUtil {

    public static Dialog getCustomDialog(Context context, String msg) {
        Dialog dialog = new LoadingDialog(context, msg);
        dialog.setCancelable(false);
        return dialog;
    }
}
