package me.melmedex.audio;

import android.media.MediaPlayer;

/**
 * Events of one AudioNetPlayer clip, in order: loading, loaded (or failed), start, playing ticks,
 * then complete or stop.
 */
public interface AudioListener {
    void onAudioLoading();

    void onLoadSuccess(MediaPlayer mediaPlayer);

    void onLoadFailed();

    void onStartPlay(MediaPlayer mediaPlayer);

    void onPlaying(MediaPlayer mediaPlayer);

    void onCompletePlay(MediaPlayer mediaPlayer);

    void onStopPlay();
}
