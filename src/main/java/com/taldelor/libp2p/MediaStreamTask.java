/*
 * Hands a media stream to the client's onRemoteStreamAdded handling on the thread that runs this
 * task.
 */
package com.taldelor.libp2p;

import org.webrtc.MediaStream;

final class MediaStreamTask implements Runnable {

	private PeerConnectionClient client;
	private final MediaStream stream;

	MediaStreamTask(PeerConnectionClient client, MediaStream stream) {
		this.client = client;
		this.stream = stream;
	}

	@Override
	public void run() {
		client.onRemoteStreamAdded(stream);
	}
}
