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
		// Defers client.notifyInfo so the info text is delivered when this task runs.
		client.notifyInfo(message);
	}
}
