/*
 * Shows a one-action message dialog from an inflated layout, with a title, a message and a
 * listener for the confirm button. getInstance creates the dialog and records the Activity, and
 * show fills the texts, shows the dialog and replaces its window content with the inflated view.
 * The default DialogListener dismisses the dialog, and the one-argument show relies on that.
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

public class MsgDialog extends AlertDialog {
    /**
     * Both buttons are looked up, but show attaches a handler only to confirmBtn.
     */
    Button confirmBtn, cancelBtn;
    TextView dialogTitle, dialogContent;
    private View view;
    private String title = "提示";
    private String message = "消息内容";
    private AlertDialog dialog;

    private Activity activity;
    private static MsgDialog instance;

    /**
     * Every call builds a new dialog and overwrites the static instance. onOK receives the dialog
     * whose show was called.
     */
    public static MsgDialog getInstance(Activity activity){
        instance = new MsgDialog(activity);
        instance.activity = activity;
        return instance;
    }

    /**
     * Protected; getInstance is what sets activity, and without it show draws nothing.
     */
    protected MsgDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.msg_dialog_layout, null);
        dialogTitle = (TextView) view.findViewById(R.id.title);
        dialogContent = (TextView) view.findViewById(R.id.content);
        confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
    }

    public void show(String title, String message, final DialogListener listener){
        // Nothing is shown when no Activity is set or it is finishing.
        if (activity != null && !activity.isFinishing()) {
            if(listener != null){
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOK(MsgDialog.this, v);
                    }
                });
            }
            dialogTitle.setText(title);
            dialogContent.setText(message);
            // Showing first lets AlertDialog build its own layout; the inflated view then replaces
            // it, on a transparent background.
            show();
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setContentView(view);
        }
    }


    public void show(String message ,final DialogListener listener) {
        show(title, message, listener);
    }

    /**
     * Uses the default title and a listener whose onOK only calls the base version, so confirming
     * dismisses the dialog.
     */
    public void show(String message) {
        show(message, new DialogListener(){

            @Override
            public void onOK(MsgDialog dialog, View v) {
                super.onOK(dialog, v);
            }
        });
    }

    /**
     * Override onOK for custom handling; without calling super the dialog stays open.
     */
    public static class DialogListener{
        public void onOK(MsgDialog dialog,View v){
            dialog.dismiss();
        }
    }
}
