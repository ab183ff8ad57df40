/*
 * Notifies the listener of an incoming call, reading target and hasVideo from the client when run,
 * not when posted.
 */
package com.taldelor.libp2p;

/**
 * On Incoming Call
 */
final class IncomingCallTask implements Runnable {
    private PeerConnectionClient client;

    IncomingCallTask(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.listener.onReceiveCall(client.target, client.hasVideo);
    }
}
