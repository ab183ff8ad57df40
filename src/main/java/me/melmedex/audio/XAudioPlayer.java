/*
 * Plays one audio URL, first asking the holder to download it when it is not yet stored locally,
 * then playing the local file through a MediaPlayer. Preparation runs synchronously in doPlay.
 * Starting is posted as an AUDIO_PLAY message, and a runnable then polls every 100 ms, reporting
 * progress until playback ends and releasing the player. The holder must be set before play or
 * doPlay runs, because both use it without a null check. The listener is optional, and each
 * callback checks it for null.
 */
package me.melmedex.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import me.melmedex.mobi.utils.StringUtils;

public class XAudioPlayer {
    public static final String TAG = "AudioPlayer";
    private final static int AUDIO_LOAD = 0;
    private final static int AUDIO_PLAY = 1;

    private Context context;
    private String audioUrl;
    private String groupName;

    private MediaPlayer mPlayer;

    private XAudioPlayerHolder holder;
    private XAudioPlayerListener listener;

    private XAudioPlayer() {
    }

    /**
     * Only audioUrl and context are fixed here; the holder, listener and group name are set
     * through their setters.
     */
    XAudioPlayer(Context context, String audioUrl) {
        this.context = context;
        this.audioUrl = audioUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHolder(XAudioPlayerHolder holder) {
        this.holder = holder;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setListener(XAudioPlayerListener callback) {
        listener = callback;
    }

    /**
     * If the holder reports that the URL is already downloading, this call does nothing. A
     * successful download callback leads into doPlay.
     */
    public void play() {
        if (StringUtils.isEmpty(audioUrl)) {
            Log.e(TAG, "Audio URL cannot empty!");
            return;
        }

        // play if already downloaded, otherwise download audio first
        if (holder.isDownloaded(audioUrl)) {
            doPlay();
        } else if (!holder.isDownloading(audioUrl)) {
            try {
                holder.download(audioUrl, new XAudioPlayerHolder.FileDownloadCallback() {
                    @Override
                    public void onSuccess(File file) {
                        if (listener != null) {
                            listener.onDownloadSuccess();
                        }
                        doPlay();
                    }

                    @Override
                    public void onFailure(Exception e, File file) {
                        if (listener != null) {
                            listener.onDownloadFailed(e, file);
                        }
                    }
                });
            } catch (IOException e) {
                // A synchronous download error is logged and reported to the listener.
                e.printStackTrace();
                if (listener != null) {
                    listener.onDownloadFailed(e, null);
                }
            }
        }
    }

    /**
     * Removing timeTracer keeps the poller from seeing a non-playing state and calling stop, which
     * would release the paused player. onPause is reported even if nothing was playing.
     */
    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            audioHandler.removeCallbacks(timeTracer);
        }
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * onStop fires only when a player exists. Nulling the field after release makes the next
     * doPlay create a fresh MediaPlayer.
     */
    public void stop() {
        if (mPlayer != null) {
            if (listener != null) {
                listener.onStop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    public boolean isPlaying() {

        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }

        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * start and polling run on that thread.
     */
    Handler audioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUDIO_PLAY:
                    if (mPlayer != null) {
                        mPlayer.start();
                        if (listener != null) {
                            listener.onStartPlay(mPlayer);
                        }
                        // The first progress report comes 100 ms after start.
                        postDelayed(timeTracer, 100);
                    }
                    break;
                default:
            }
        }
    };

    private Runnable timeTracer = new Runnable() {
        @Override
        public void run() {
            // When playback has finished or stopped, isPlaying is false, so the else branch calls
            // stop, which releases the player and ends the polling.
            if (mPlayer != null && mPlayer.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying();
                }
                audioHandler.postDelayed(this, 100);
            } else {
                stop();
            }
        }
    };

    private void doPlay() {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            // A call made while audio is already playing is ignored and does not restart it.
            if (!mPlayer.isPlaying()) {

                // The reset returns a reused player to the idle state, because setDataSource is
                // only valid from that state.
                mPlayer.reset();
                String targetFileName = holder.getTargetFileName(audioUrl);

                mPlayer.setDataSource(targetFileName);
                mPlayer.prepare();

                Message msg = new Message();
                msg.what = AUDIO_PLAY;

                // The start is deferred to the handler, so it runs after doPlay returns.
                audioHandler.sendMessage(msg);

                holder.playerGroupMutex(this);

            }
        } catch (IOException e) {
            // Failures from setDataSource or prepare are reported as download failures, with the
            // local target file attached.
            e.printStackTrace();
            if (listener != null) {
                listener.onDownloadFailed(e, new File(holder.getTargetFileName(audioUrl)));
            }
        }
    }

}
