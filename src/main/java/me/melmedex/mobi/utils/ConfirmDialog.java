/*
 * Shows a two-button confirmation dialog built from an inflated layout, with a title, a message
 * and listener callbacks for confirm and cancel. getInstance creates the dialog and records the
 * Activity; show then binds the listener to both buttons, fills the texts, shows the dialog and
 * swaps its window content for the inflated view. The default ConfirmListener dismisses the dialog
 * on either button, so callers override only the callbacks they need.
 */
package me.melmedex.mobi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import me.melmedex.mobi.R;

public class ConfirmDialog extends AlertDialog {
    /**
     * Views looked up once in initView from the inflated layout; show writes to them on each call.
     */
    Button confirmBtn, cancelBtn;
    TextView dialogTitle, dialogContent;
    private View view;
    /**
     * Default title passed by the two-argument show.
     */
    private String title = "提示";
    private String message = "消息内容";
    private AlertDialog dialog;

    private Activity activity;
    private static ConfirmDialog instance;

    /**
     * Every call builds a new dialog and overwrites the static instance. Click handlers pass the
     * dialog whose button was clicked.
     */
    public static ConfirmDialog getInstance(Activity activity) {
        instance = new ConfirmDialog(activity);
        instance.activity = activity;
        return instance;
    }

    /**
     * Protected, so instances come from getInstance, which also sets activity; a dialog whose
     * activity is never set never shows.
     */
    protected ConfirmDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog_layout, null);
        dialogTitle = (TextView) view.findViewById(R.id.title);
        dialogContent = (TextView) view.findViewById(R.id.content);
        confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
    }

    public void show(String title, String message, final ConfirmListener listener) {
        // Nothing is shown if no Activity was set or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            // With a null listener the buttons keep any earlier handlers, or none on a fresh
            // dialog.
            if (listener != null) {
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOK(ConfirmDialog.this, v);
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCancel(ConfirmDialog.this, v);
                    }
                });
            }
            dialogTitle.setText(title);
            dialogContent.setText(message);
            // The content view is set after show(), since AlertDialog installs its own layout when
            // first shown; the inflated view then replaces it, on a transparent window background.
            show();
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setContentView(view);
        }
    }


    public void show(String message, final ConfirmListener listener) {
        show(title, message, listener);
    }

    /**
     * Both callbacks dismiss by default; an override that does not call super leaves the dialog
     * open.
     */
    public static class ConfirmListener {
        public void onOK(ConfirmDialog dialog, View v) {
            dialog.dismiss();
        }

        public void onCancel(ConfirmDialog dialog, View v) {
            dialog.dismiss();
        }
    }
}
