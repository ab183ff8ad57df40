/*
 * Tells the client's listener that the connection to the current target is up; handleReady posts
 * it to mainHandler.
 */
package com.taldelor.libp2p;

/**
 * Peer Connection established
 *
 */
final class ConnectedTask implements Runnable {
    private PeerConnectionClient client;

    ConnectedTask(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.listener.onConnected(client.target);
    }
}
