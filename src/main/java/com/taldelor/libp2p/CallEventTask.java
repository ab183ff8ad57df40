/*
 * Delivers one call event for a given peer to the client's listener; handleCallEvent posts it to
 * mainHandler, so the callback runs on that handler's thread.
 */
package com.taldelor.libp2p;

final class CallEventTask implements Runnable {
    private PeerConnectionClient client;
    private final Event event;
    private final String target;

    CallEventTask(PeerConnectionClient client, String target, Event event) {
        this.client = client;
        this.target = target;
        this.event = event;
    }

    @Override
    public final void run() {
        client.listener.onCallEvent(target, event);
    }
}
