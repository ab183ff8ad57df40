package com.taldelor.libp2p;

/**
 * 调用connect()连接
 * 
 */
final class ConnectTask implements Runnable {

	private PeerConnectionClient client;

	ConnectTask(PeerConnectionClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		// connect() runs on the thread executing this task, not where it was created.
		client.connect();
	}
}
