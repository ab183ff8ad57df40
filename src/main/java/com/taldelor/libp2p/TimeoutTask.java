package com.taldelor.libp2p;

import java.util.TimerTask;

/**
 * The peer did not connect in time: handled on the work thread as "not responding" (type 10).
 */
final class TimeoutTask extends TimerTask {

    private PeerConnectionClient client;

    TimeoutTask(PeerConnectionClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.onMessage(client.target, 10, null);
    }
}
