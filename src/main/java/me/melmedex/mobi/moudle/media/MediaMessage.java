package me.melmedex.mobi.moudle.media;

public class MediaMessage {

    // onJoinChannel 回调
    public final static int onJoinRes = 1000;
    // onWarning & onErrorCode 回调
    public final static int onWriteLog = 1001;
}
