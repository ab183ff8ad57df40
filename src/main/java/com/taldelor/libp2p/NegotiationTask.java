package com.taldelor.libp2p;

import android.util.Log;

import org.webrtc.SessionDescription;

/**
 * 接受到SDP后,与对方进行协商
 * 
 */
final class NegotiationTask implements Runnable {

	private PeerConnectionClient client;

	NegotiationTask(PeerConnectionClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		if (client.peerConnection.getLocalDescription() == null) {
			// No local description yet, so it's time to create an answer.
			if (client.state != PeerState.Connecting) {
				client.logError("State Error! Current state: " + client.state);
				return;
			}
			// Assumes the remote description is already set, since an answer is built from it.
			Log.d("PeerConnectionClient", "remote des " + client.peerConnection.getRemoteDescription().type);
			client.peerConnection.createAnswer(client, client.constraints);

		} else {

			SessionDescription.Type type = client.peerConnection.getLocalDescription().type;
			// Send Local description
			if (client.peerConnection.getRemoteDescription() == null || (type == SessionDescription.Type.ANSWER)) {
				client.sendLocalDescription(client.target, client.peerConnection.getLocalDescription());
			}

			client.drainPendingIceCandidates();
			// We have remote sdp
			if (type == SessionDescription.Type.OFFER && client.peerConnection.getRemoteDescription() != null
					&& (client.peerConnection.getRemoteDescription().type == SessionDescription.Type.ANSWER)
					|| type == SessionDescription.Type.ANSWER) {
				client.markRemoteDescriptionSet(true);
				// Sends the local candidates held back until the remote description was set.
				if (!client.queuedIceCandidates.isEmpty()) {
					client.flushQueuedIceCandidates();
				}
				client.startTimeout();
			}
		}
	}
}
