/*
 * Rebuilds a session description with the same type but with its SDP text passed through the
 * client's ISAC preference, then applies it as the local description, with the client as observer.
 */
package com.taldelor.libp2p;

import org.webrtc.SessionDescription;

final class LocalDescriptionTask implements Runnable {

	private PeerConnectionClient client;
	private final SessionDescription description;

	LocalDescriptionTask(PeerConnectionClient client, SessionDescription description) {
		this.client = client;
		this.description = description;
	}

	@Override
	public void run() {
		SessionDescription sessionDescription = new SessionDescription(description.type,
				client.sdpSettings.preferISAC(description.description));
		client.peerConnection.setLocalDescription(client, sessionDescription);
	}
}
