package com.taldelor.libp2p;

final class InfoNotifyTask implements Runnable {

	private PeerConnectionClient client;
	private final String peerID;

	InfoNotifyTask(PeerConnectionClient client, String peerID) {
		this.client = client;
		this.peerID = peerID;
	}

	@Override
	public void run() {
		// Hangs up the call with the given peer when this task runs.
		client.hangUp(peerID);
	}
}
