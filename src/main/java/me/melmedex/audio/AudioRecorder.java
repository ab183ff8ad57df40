/*
 * Records from the microphone as AMR-NB into the fixed path sdcardTempFilePath. startRecording
 * deletes the old file, starts a MediaRecorder, notes the start time and, if a listener is set,
 * starts a 200 ms ticker on the main looper. stopRecording cancels the ticker, stops and releases
 * the recorder, and measures the duration. A non-null recorder field marks a recording in
 * progress.
 */
package me.melmedex.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import me.melmedex.mobi.config.SystemConfig;

/**
 * Records the microphone as AMR into one temp file on Android's MediaRecorder; each recording
 * replaces the one before.
 */
public class AudioRecorder {

    /**
     * Public and static, so changing it moves the file for every instance and for getAudioFile.
     */
    public static String sdcardTempFilePath = SystemConfig.MSG_AUDIO_LOCALPATH_TEMP + "record.amr";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private RecordListener listener;
    private long startTime;
    private long duration;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                listener.onRecording(recorder);
                handler.postDelayed(this, 200);
            }
        }
    };

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        File file = getAudioFile();
        // Makes sure the folder exists and removes the previous recording before writing.
        file.getParentFile().mkdirs();
        file.delete();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(sdcardTempFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and left null. stopRecording then
            // returns false and no listener event fires.
            recorder.release();
            recorder = null;
            return;
        }
        startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onStartRecord();
            // The ticker runs only if a listener was set when recording started.
            handler.postDelayed(ticker, 200);
        }
    }

    /** False when nothing was being recorded or the recording was too short to keep. */
    public boolean stopRecording() {
        if (recorder == null) {
            return false;
        }
        handler.removeCallbacks(ticker);
        MediaRecorder stopped = recorder;
        // Cleared before stop, so the ticker and any second stopRecording see no recording even if
        // stop throws.
        recorder = null;
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was captured, for
            // example when stopping right after starting. The partial file is then deleted.
            stopped.stop();
        } catch (RuntimeException e) {
            ok = false;
            getAudioFile().delete();
        }
        stopped.release();
        // Measured even when stop failed. A start at 1000 ms and a stop at 1800 ms gives 800.
        duration = System.currentTimeMillis() - startTime;
        if (ok && listener != null) {
            listener.onFinishRecord(stopped);
        }
        return ok;
    }

    /** Length of the last recording in milliseconds. */
    public long getAudioDuration() {
        return duration;
    }

    public File getAudioFile() {
        return new File(sdcardTempFilePath);
    }
}
