// Stand-in for ExoMedia's video controls button listener.
package com.devbrackets.android.exomedia.listener;

public interface VideoControlsButtonListener {
    boolean onPlayPauseClicked();

    boolean onPreviousClicked();

    boolean onNextClicked();

    boolean onRewindClicked();

    boolean onFastForwardClicked();
}
