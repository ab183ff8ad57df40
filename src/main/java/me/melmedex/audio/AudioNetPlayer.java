/*
 * Wraps one MediaPlayer per instance and turns its callbacks into AudioListener events. Loading
 * starts in the constructor with prepareAsync. Calling play before onPrepared only sets
 * playWhenPrepared, and onPrepared then starts playback. While playing, a main-looper handler
 * reposts the ticker every 200 ms until stop, completion or error removes it. After release the
 * player field is null, so play and stop do nothing.
 */
package me.melmedex.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one clip, a URL or a local file, on Android's MediaPlayer. Only one clip plays at a time:
 * getInstance stops and releases the clip made before.
 */
public class AudioNetPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * The instance that getInstance made last, guarded by the class lock.
     */
    private static AudioNetPlayer current;

    private final AudioListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenPrepared;

    /**
     * Reposts itself only while the player is playing, so it also ends once playback pauses or
     * finishes.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                listener.onPlaying(player);
                handler.postDelayed(this, 200);
            }
        }
    };

    private AudioNetPlayer(Context context, String url, AudioListener listener) {
        this.listener = listener;
        listener.onAudioLoading();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // A failed setDataSource or prepareAsync releases the player and reports onLoadFailed,
            // so later play and stop calls do nothing.
            release();
            listener.onLoadFailed();
        }
    }

    public static synchronized AudioNetPlayer getInstance(Context context, String url, AudioListener listener) {
        if (current != null) {
            // The previous clip is stopped first, which fires onStopPlay if it was playing, and
            // then its player is released.
            current.stop();
            current.release();
        }
        current = new AudioNetPlayer(context, url, listener);
        return current;
    }

    public void play() {
        if (player == null) {
            return;
        }
        // Not prepared yet, so the request is remembered and onPrepared calls play again.
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        player.start();
        listener.onStartPlay(player);
        handler.post(ticker);
    }

    public void stop() {
        // Cleared so that a stop before preparing finishes cancels a pending play.
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            // Rewinds to the start, so the next play begins at 0 rather than where it paused.
            player.seekTo(0);
            handler.removeCallbacks(ticker);
            listener.onStopPlay();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        listener.onLoadSuccess(mp);
        if (playWhenPrepared) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(ticker);
        listener.onCompletePlay(mp);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(ticker);
        release();
        listener.onLoadFailed();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
