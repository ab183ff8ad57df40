package com.taldelor.libp2p;

/**
 * A signalling message from a peer, handled on the work thread.
 */
final class MessageTask implements Runnable {

    private PeerConnectionClient client;
    private final String from;
    private final int type;
    private final String content;

    MessageTask(PeerConnectionClient client, String from, int type, String content) {
        this.client = client;
        this.from = from;
        this.type = type;
        this.content = content;
    }

    @Override
    public void run() {
        client.handleMessage(from, type, content);
    }
}
