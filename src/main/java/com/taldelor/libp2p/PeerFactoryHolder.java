/*
 * Lazily creates one PeerConnectionFactory on first use and returns the same instance to every
 * later caller; createPeerConnection calls it after initialising the Android globals.
 */
package com.taldelor.libp2p;

import org.webrtc.PeerConnectionFactory;

// Global PeerConnectionFactory
public final class PeerFactoryHolder {
    private static PeerConnectionFactory factory;

    public static PeerConnectionFactory getFactory() {
        if (factory == null) {
            factory = new PeerConnectionFactory();
        }
        return factory;
    }
}
