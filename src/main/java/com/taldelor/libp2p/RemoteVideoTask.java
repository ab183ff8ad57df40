/*
 * Tells the client's listener that remote video has arrived, on the thread running this task.
 */
package com.taldelor.libp2p;

/**
 * 远程视频到来
 * 
 */
final class RemoteVideoTask implements Runnable {

	private PeerConnectionClient client;

	RemoteVideoTask(PeerConnectionClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.listener.onReceiveRemoteVideo();
	}
}
