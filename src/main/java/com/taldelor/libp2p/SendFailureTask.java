/*
 * Logs a failed message send through the client, with the numeric failure code appended to the
 * text.
 */
package com.taldelor.libp2p;

final class SendFailureTask implements Runnable {

	private PeerConnectionClient client;
	private final int code;

	SendFailureTask(PeerConnectionClient client, int code) {
		this.client = client;
		this.code = code;
	}

	@Override
	public void run() {
		client.logError("Send message Failed! Code: " + code);
	}
}
