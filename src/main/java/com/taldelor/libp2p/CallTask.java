/*
 * Starts an outgoing call to the given peer, with or without video, when run; call() posts it to
 * workHandler, so startCall runs on the work thread.
 */
package com.taldelor.libp2p;

/**
 * Make a outgoing Call
 */
final class CallTask implements Runnable {
    private PeerConnectionClient client;
    private final boolean hasVideo;
    private final String target;

    CallTask(PeerConnectionClient client, String target, boolean hasVideo) {
        this.client = client;
        this.target = target;
        this.hasVideo = hasVideo;
    }

    @Override
    public final void run() {
        client.startCall(target, hasVideo);
    }
}
