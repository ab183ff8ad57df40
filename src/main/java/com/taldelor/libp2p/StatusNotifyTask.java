package com.taldelor.libp2p;

final class StatusNotifyTask implements Runnable {

	private PeerConnectionClient client;
	private final String peerID;

	StatusNotifyTask(PeerConnectionClient client, String peerID) {
		this.client = client;
		this.peerID = peerID;
	}

	@Override
	public void run() {
		// Rejects the incoming call of the given peer when this task runs.
		client.rejectCall(peerID);
	}
}
