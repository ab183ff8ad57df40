/*
 * Builds the confirmation dialog in code: a title that stays hidden until setTitle, a message, and
 * a row of two equal-width buttons with cancel on the left. Callers get a fresh instance from
 * getAlertDialog, set the texts and the cancel listener, then call showAlertDialog with the
 * message and the OK listener. The static dialogTitle and dialogContent point at the views of the
 * dialog most recently built or shown, and go back to null when that dialog closes.
 */
package me.melmedex.mobi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog: an optional title, a message, a cancel and an OK button. Both buttons close
 * it; OK then runs the listener given to showAlertDialog, cancel the one given to setListeners.
 */
public class AlertDialogs {

    /**
     * Shared across all instances: each constructor and each show overwrites these.
     */
    public static TextView dialogTitle;
    public static TextView dialogContent;

    private final Dialog dialog;
    private final TextView title;
    private final TextView content;
    private final Button ok;
    private final Button cancel;
    /**
     * Both may stay null; a click then only closes the dialog.
     */
    private View.OnClickListener okListener;
    private View.OnClickListener cancelListener;

    private AlertDialogs(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 30, 40, 20);
        dialogTitle = title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.GONE);
        dialogContent = content = new TextView(activity);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, 20, 0, 20);
        LinearLayout buttons = new LinearLayout(activity);
        cancel = new Button(activity);
        cancel.setText("取消");
        ok = new Button(activity);
        ok.setText("确定");
        // Zero width with weight 1 splits the row evenly; the second button gets a copy so the two
        // buttons don't share one params object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, lp);
        buttons.addView(ok, new LinearLayout.LayoutParams(lp));
        layout.addView(title);
        layout.addView(content);
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the static fields only if they still point at this dialog's views, so
                // closing an older dialog does not wipe the views of a newer one.
                if (dialogTitle == title) {
                    dialogTitle = null;
                }
                if (dialogContent == content) {
                    dialogContent = null;
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and only then runs the listener.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
    }

    public static AlertDialogs getAlertDialog(Activity activity) {
        // Each call builds a new dialog; nothing is reused between calls.
        return new AlertDialogs(activity);
    }

    public void setTitle(String title) {
        this.title.setText(title);
        // Setting any title, even an empty one, makes the title row visible, and nothing here
        // hides it again.
        this.title.setVisibility(View.VISIBLE);
    }

    public void setOk(String text) {
        ok.setText(text);
    }

    public void setOk(int resId) {
        ok.setText(resId);
    }

    public void setCancel(String text) {
        cancel.setText(text);
    }

    public void setCancel(int resId) {
        cancel.setText(resId);
    }

    public void setListeners(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void showAlertDialog(String content, View.OnClickListener okListener) {
        this.okListener = okListener;
        this.content.setText(content);
        // Points the static fields back at this dialog in case another one was built since.
        dialogTitle = title;
        dialogContent = this.content;
        dialog.show();
    }
}
