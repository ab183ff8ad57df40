/*
 * Logs a stored message through the client's error logging when run, deferring it to the executing
 * thread.
 */
package com.taldelor.libp2p;

final class ErrorReportTask implements Runnable {

	private PeerConnectionClient client;
	private final String message;

	ErrorReportTask(PeerConnectionClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		client.logError(message);
	}
}
