/*
 * Callbacks a player sends for playback state changes and for the result of its audio download.
 */
package me.melmedex.audio;

import android.media.MediaPlayer;

import java.io.File;

public interface XAudioPlayerListener {
	public void onStartPlay(MediaPlayer mediaPlayer);
	public void onPlaying();
	public void onPause();
	public void onStop();
	public void onDownloadFailed(Exception e, final File partialFile);
	public void onDownloadSuccess();
}
