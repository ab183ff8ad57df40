package com.taldelor.libp2p;

/** Call events of PeerConnectionClient, on the main thread; target is the peer's id. */
public interface EventListener {
    void onReceiveCall(String target, boolean hasVideo);

    void onCallEvent(String target, Event event);

    void onConnected(String target);

    void onReceiveLocalVideo();

    void onReceiveRemoteVideo();

    void onError(String message);
}
