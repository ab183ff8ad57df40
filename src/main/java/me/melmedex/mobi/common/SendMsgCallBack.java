/*
 * The callback the chat input uses to send a message, with action codes 0 to 4 for text,
 * recording, picture, photo and gift, and recorder states 1 and 2.
 */
package me.melmedex.mobi.common;

import me.melmedex.audio.AudioRecorder;

/**
 * 发送信息的回调
 *
 */
public interface SendMsgCallBack {
    public static final int ACTION_TEXT = 0;
    /**
     * 录音
     */
    public static final int ACTION_MICROPHONE = 1;
    public static final int ACTION_PICTURE = 2;
    public static final int ACTION_PHOTO = 3;
    /**
     * 送出礼物
     */
    public static final int ACTION_GIFT = 4;


    //录音器状态，没有开始
    public static final int AUDIORECORDER_STOP=1;
    //录音器状态，正在录音
    public static final int AUDIORECORDER_ING=2;


    /**
     * actionType is one of the ACTION_ codes, and content, the recorder and Duration come with it.
     */
    public void send(int actionType, String content,AudioRecorder mAudioRecorder,int Duration);

    public void setAudioRecorderStatus(int actionType);
}
