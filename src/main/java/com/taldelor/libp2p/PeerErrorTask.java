/*
 * Logs a fixed peer connection error message through the client when run.
 */
package com.taldelor.libp2p;

final class PeerErrorTask implements Runnable {

	private PeerConnectionClient client;

	PeerErrorTask(PeerConnectionClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.logError("PeerConnection Error!");
	}
}
