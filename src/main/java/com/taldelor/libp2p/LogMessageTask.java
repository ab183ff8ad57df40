package com.taldelor.libp2p;

/**
 * Answers the incoming call of the given peer, on the thread that runs this task.
 */
final class LogMessageTask implements Runnable {

	private PeerConnectionClient client;
	private final String message;

	LogMessageTask(PeerConnectionClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		client.answerCall(message);
	}
}
