package me.melmedex.audio;

import android.media.MediaRecorder;

/**
 * Callbacks for one recording session: start, periodic progress, then finish.
 */
public interface RecordListener {
    /**
     * On finish record.
     *
     * @param recorder the recorder
     */
    public void onFinishRecord(MediaRecorder recorder);
    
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
