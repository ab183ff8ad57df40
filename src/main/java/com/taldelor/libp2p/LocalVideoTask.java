/*
 * Tells the client's listener that local video is available, on the thread running this task.
 */
package com.taldelor.libp2p;

/**
 * 本地视频到来
 * 
 */
final class LocalVideoTask implements Runnable {

	private PeerConnectionClient client;

	LocalVideoTask(PeerConnectionClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.listener.onReceiveLocalVideo();
	}
}
