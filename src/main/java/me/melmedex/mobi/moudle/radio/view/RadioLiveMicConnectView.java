/*
 * Asks the user to confirm connecting to the mic, with a 20-second countdown after which the
 * dialog closes itself. The countdown starts only when the dialog is shown with a
 * ConnectConfirmListener already set. That listener receives the show, dismiss, confirm and cancel
 * events. Set the listener before showDialog, since both the timer and the dismissal on cancel
 * depend on it.
 */
package me.melmedex.mobi.moudle.radio.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import me.melmedex.mobi.R;

/**
 * 直播间连麦确认FM
 */

public class RadioLiveMicConnectView extends DialogFragment implements View.OnClickListener {

    TextView radioLiveMicCountDownView;

    Button radioLiveMicConfirmBtn;

    Button radioLiveMicCancelBtn;

    private Context mContext;

    private ConnectConfirmListener listener;



   /**
    * Counts 20000 ms down in 1000 ms ticks; onTick gets the remaining milliseconds and shows whole
    * seconds, so 19400 ms remaining is displayed as "19s" through integer division.
    */
   private CountDownTimer timer = new CountDownTimer(20000,1000) {
        @Override
        public void onTick(long l) {
            // The text view is null until onCreateView has run, so ticks before that are skipped.
            if(null!=radioLiveMicCountDownView){
                radioLiveMicCountDownView.setText(l/1000+"s");
            }
        }

        @Override
        public void onFinish() {
            /* display time's up */
            dismiss();

        }
    };


    public static RadioLiveMicConnectView newInstance(Context mContext) {
        RadioLiveMicConnectView micConnectView = new RadioLiveMicConnectView();
        micConnectView.mContext = mContext;
        return micConnectView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        // The timer starts here rather than in onCreateView, so counting begins once the dialog is
        // actually on screen.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if(null!=listener) {
                    timer.start();
                    listener.onShow(dialogInterface);
                }
            }
        });


        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (null != listener) {
                    listener.onDismiss(dialogInterface);
                }
            }
        });

        // The views looked up below are the ones the timer and the click handler use.
        View view = inflater.inflate(R.layout.radio_live_mic_connect_layout, container);

        radioLiveMicCountDownView = (TextView) view.findViewById(R.id.radio_live_mic_count_down_view);

        radioLiveMicConfirmBtn = (Button) view.findViewById(R.id.radio_live_mic_confirm_btn);

        radioLiveMicCancelBtn = (Button) view.findViewById(R.id.radio_live_mic_cancel_btn);

        radioLiveMicConfirmBtn.setOnClickListener(this);

        radioLiveMicCancelBtn.setOnClickListener(this);

        return view;
    }

    public void showDialog(FragmentManager manager) {
        show(manager,"dialog");
    }

    /**
     * Passes the fragment's own dismiss event on to the listener after the base class has done its
     * cleanup.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(null!=listener) {
            listener.onDismiss(dialog);
        }
    }

    public void setConnectConfirmListener(ConnectConfirmListener listener){
        this.listener = listener;
    }



    @Override
    public void onClick(View view) {
        switch(view.getId()) {

            // Confirming only reports onOk; the dialog stays open, and closing is left to the
            // listener or the timer.
            case R.id.radio_live_mic_confirm_btn:
                if(null!=listener){
                    listener.onOk();
                }
                break;
            // Cancelling reports onCancel and then closes the dialog, both only when a listener is
            // set.
            case R.id.radio_live_mic_cancel_btn:
                if(null!=listener){
                    listener.onCancel();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    // 回调函数定义
    public interface ConnectConfirmListener {

        void onShow(DialogInterface dialogInterface);

        void onDismiss(DialogInterface dialogInterface);

        void onOk();

        void onCancel();
    }
}
