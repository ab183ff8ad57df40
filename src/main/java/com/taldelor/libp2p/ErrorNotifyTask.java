/*
 * Forwards a stored error message to the client's listener through onError on the thread running
 * this task.
 */
package com.taldelor.libp2p;

/**
 * 错误时通知外部
 * 
 */
final class ErrorNotifyTask implements Runnable {

	private PeerConnectionClient client;
	private final String message;

	ErrorNotifyTask(PeerConnectionClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		client.listener.onError(message);
	}
}
