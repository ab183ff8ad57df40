package com.taldelor.libp2p;

/**
 * Answers the incoming call of the given peer, on the thread that runs this task.
 */
final class LogMessageTask implements Runnable {

	private PeerConnectionClient client;
	private final String peerID;

	LogMessageTask(PeerConnectionClient client, String peerID) {
		this.client = client;
		this.peerID = peerID;
	}

	@Override
	public void run() {
		client.answerCall(peerID);
	}
}
