/*
 * Sends a candidate to the client's target once the remote description is set; before that,
 * candidates wait in the client's queue instead.
 */
package com.taldelor.libp2p;

import org.webrtc.IceCandidate;

final class IceCandidateTask implements Runnable {

	private PeerConnectionClient client;
	private final IceCandidate candidate;

	IceCandidateTask(PeerConnectionClient client, IceCandidate candidate) {
		this.client = client;
		this.candidate = candidate;
	}

	@Override
	public void run() {
		if (client.remoteDescriptionSet) {
			client.sendIceCandidate(this.client.target, candidate);
		} else {
			client.queuedIceCandidates.add(candidate);
		}
	}
}
