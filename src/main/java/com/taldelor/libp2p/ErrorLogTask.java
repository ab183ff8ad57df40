/*
 * Hands a stored message to the client's error logging on whichever thread runs this task.
 */
package com.taldelor.libp2p;

final class ErrorLogTask implements Runnable {

	private PeerConnectionClient client;
	private final String message;

	ErrorLogTask(PeerConnectionClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() { client.logError(message); }
}
