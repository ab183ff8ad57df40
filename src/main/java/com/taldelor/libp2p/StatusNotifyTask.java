package com.taldelor.libp2p;

final class StatusNotifyTask implements Runnable {

	private PeerConnectionClient client;
	private final String message;

	StatusNotifyTask(PeerConnectionClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		// Defers client.notifyStatus so the status text is delivered when this task runs.
		client.notifyStatus(message);
	}
}
