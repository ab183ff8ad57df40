package me.melmedex.audio;

import android.media.MediaRecorder;

/**
 * Callbacks for one recording session: start, periodic progress, then finish.
 */
public interface RecordListener {
    /**
     * On finish record.
     *
     * @param result the result
     */
    public void onFinishRecord(MediaRecorder result);
    
    /**
     * On start record.
     */
    public void onStartRecord();
    
    /**
     * On recording.
     *
     * @param recorder the recorder
     */
    public void onRecording(MediaRecorder recorder);
}
