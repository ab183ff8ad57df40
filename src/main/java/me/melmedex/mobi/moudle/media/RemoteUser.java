/*
 * Per-remote-user stats; creation time is stamped in milliseconds.
 */
package me.melmedex.mobi.moudle.media;

class RemoteUser {
    long time;
    int delay;
    int frameCount;
    int receivedBytes;

    public RemoteUser() {
        time = System.currentTimeMillis();
    }
}
