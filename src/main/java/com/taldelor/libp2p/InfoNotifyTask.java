package com.taldelor.libp2p;

final class InfoNotifyTask implements Runnable {

	private PeerConnectionClient client;
	private final String message;

	InfoNotifyTask(PeerConnectionClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		// Hangs up the call with the given peer when this task runs.
		client.hangUp(message);
	}
}
