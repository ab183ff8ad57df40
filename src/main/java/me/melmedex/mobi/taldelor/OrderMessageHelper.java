/*
 * Shows a modal dialog with a counselor's name and a close button. The two public methods differ
 * only in the flag they pass to the shared builder, and the flag decides whether the icon is
 * swapped for the "yes" drawable. The context given to the constructor is used to inflate and
 * style every dialog.
 */
package me.melmedex.mobi.taldelor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.melmedex.mobi.R;

/**
 * 查看咨询师历史记录时弹出的提示对话框
 */

public class OrderMessageHelper {

    private Context context;

    public OrderMessageHelper(Context context) {
        this.context = context;
    }

    /**
     * 当前咨询师查看其他人的历史记录对应的dia
     *
     * @param counselorName
     */

    public void showCheckOtherCounselorDialog(String counselorName) {

        showDialog(false, counselorName);
    }


    /**
     * 当前咨询师查看自己的历史咨询的记录的 dia
     *
     * @param counselorName
     */

    public void showCheckMeCounselorDialog(String counselorName) {

        showDialog(true, counselorName);
    }


    /**
     * Builds a fresh Dialog on every call. The layout is inflated with a null parent because
     * setContentView attaches it afterwards. When isMe is false, the icon keeps whatever image the
     * layout defines.
     */
    private void showDialog(boolean isMe, String counselorName) {

        final Dialog dialog = new Dialog(context, R.style.ChatDialogStyle);
        View myDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_checke_other_counselor, null);
        TextView counselor_text = (TextView) myDialogView.findViewById(R.id.check_counselor_text);
        ImageView btn_close = (ImageView) myDialogView.findViewById(R.id.check_counselor_close);
        ImageView counselor_icon = (ImageView) myDialogView.findViewById(R.id.check_counselor_icon);
        counselor_text.setText(counselorName);

        if (isMe) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.check_counselor_dialog_yes);
            counselor_icon.setImageDrawable(drawable);
        }

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is declared final so this listener can capture it, and the close icon
                // is the only control here that dismisses it.
                dialog.dismiss();
            }
        });
        dialog.setContentView(myDialogView);
        dialog.show();




    }



}
