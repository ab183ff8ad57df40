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
		// Rejects the incoming call of the given peer when this task runs.
		client.rejectCall(message);
	}
}
