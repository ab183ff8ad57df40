package me.melmedex.mobi.moudle.media;

import android.os.Handler;

/**
 * A UI handler that MediaHandlerMgr posts engine events to, for the message codes it accepts.
 */
public abstract class MediaHandler extends Handler {

	public abstract boolean canHandleMessage(int messageWhat);
}
