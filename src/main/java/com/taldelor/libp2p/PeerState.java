/*
 * States of a peer call: idle, calling out, being called, connecting or connected.
 */
package com.taldelor.libp2p;

public enum PeerState {
    Idle, Calling, IncomingCall, Connecting, Connected
}
