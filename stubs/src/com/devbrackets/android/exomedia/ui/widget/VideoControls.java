// Stand-in for ExoMedia's video controls: previous, play/pause and next buttons that report to the
// button listener.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener;

public class VideoControls extends LinearLayout implements View.OnClickListener {
    private final Button previous, next;
    private VideoControlsButtonListener listener;

    public VideoControls(Context context) {
        super(context);
        previous = button("<<");
        button("||");
        next = button(">>");
    }

    private Button button(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setPreviousButtonRemoved(boolean removed) {
        previous.setVisibility(removed ? GONE : VISIBLE);
    }

    public void setNextButtonRemoved(boolean removed) {
        next.setVisibility(removed ? GONE : VISIBLE);
    }

    public void setButtonListener(VideoControlsButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v == previous) {
                listener.onPreviousClicked();
            } else if (v == next) {
                listener.onNextClicked();
            } else {
                // The return value is ignored and playback is never toggled here, unlike the
                // library, which plays or pauses itself when the listener returns false.
                listener.onPlayPauseClicked();
            }
        }
    }
}
