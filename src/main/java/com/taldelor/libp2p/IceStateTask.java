package com.taldelor.libp2p;

import org.webrtc.PeerConnection.IceConnectionState;

final class IceStateTask implements Runnable {

	private PeerConnectionClient client;
	private final IceConnectionState state;

	IceStateTask(PeerConnectionClient client, IceConnectionState state) {
		this.client = client;
		this.state = state;
	}

	@Override
	public void run() {
		switch (state) {

		// Reaching CONNECTED connects the session, which ends the timeout started after negotiation.
		// FAILED only logs, and
		// other states are ignored.
		case CONNECTED:
			client.handleReady();
			break;
		case DISCONNECTED:
		case CLOSED:
			break;
		case FAILED:
			client.logError("ICE Connection Failed!");
			break;
		default:
			break;
		}
	}
}
