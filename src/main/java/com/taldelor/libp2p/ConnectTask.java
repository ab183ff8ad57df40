package com.taldelor.libp2p;

/**
 * 调用reset()结束当前会话
 * 
 */
final class ConnectTask implements Runnable {

	private PeerConnectionClient client;

	ConnectTask(PeerConnectionClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		// reset() runs on the thread executing this task, not where it was created.
		client.reset();
	}
}
