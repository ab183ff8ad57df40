package com.taldelor.libp2p.im;

/** Carries PeerConnectionClient's signalling (type codes and JSON) to a peer. */
public interface IP2PMessageSender {
    void sendMessage(String peerID, int type, String content);
}
