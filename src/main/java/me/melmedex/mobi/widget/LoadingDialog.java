/*
 * Shows a dialog with a spinning progress bar beside a message and no title bar. getInstance keeps
 * one dialog per Context, so separate calls for the same screen get the same object and can show
 * and dismiss it in turn. The registry holds both the screen and the dialog weakly, so an entry
 * can disappear once neither is referenced elsewhere.
 */
package me.melmedex.mobi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A progress dialog with a message; getInstance gives one dialog per screen, so a later
 * getInstance(sameScreen).dismiss() closes the one shown.
 */
public class LoadingDialog extends Dialog {

    /**
     * The map is a WeakHashMap and its values are WeakReferences, so this cache keeps neither the
     * screen nor the dialog alive. The synchronized getInstance is the only code that touches it.
     */
    private static final Map<Context, WeakReference<LoadingDialog>> dialogs = new WeakHashMap<>();
    private final TextView message;

    public LoadingDialog(Context context, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 30, 40, 30);
        layout.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setPadding(30, 0, 0, 0);
        message.setText(msg);
        layout.addView(message);
        setContentView(layout);
        // A tap outside no longer closes the dialog. Back still does, because cancelable is left
        // at the Dialog default.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Returns the cached dialog for context, or builds one with the default loading text when none
     * was cached or the earlier one has been collected. A cached dialog keeps whatever text
     * show(String) last set.
     */
    public static synchronized LoadingDialog getInstance(Context context) {
        WeakReference<LoadingDialog> ref = dialogs.get(context);
        LoadingDialog dialog = ref == null ? null : ref.get();
        if (dialog == null) {
            dialog = new LoadingDialog(context, "正在加载...");
            dialogs.put(context, new WeakReference<>(dialog));
        }
        return dialog;
    }

    /**
     * Sets the message before showing, so one cached dialog can be reused with different texts.
     */
    public void show(String msg) {
        message.setText(msg);
        show();
    }
}
