/*
 * Adds a video view sized to the group's current width and height to that group, then posts a
 * follow-up on the new view so the callback receives it once the view handles its queued message.
 */
package com.taldelor.libp2p;

import android.graphics.Point;
import android.view.ViewGroup;

/**
 * 将视频视图添加到UI
 * 
 */
final class AddViewTask implements Runnable {

	private PeerConnectionClient client;
	private final ViewGroup group;
	private final VideoRendererCallback callback;

	AddViewTask(PeerConnectionClient client, ViewGroup group, VideoRendererCallback callback) {
		this.client = client;
		this.group = group;
		this.callback = callback;
	}

	@Override
	public void run() {
		Point size = new Point(group.getWidth(), group.getHeight());
		VideoView2 video = new VideoView2(client.context, size);
		group.addView(video);
		video.post(new ViewReadyTask(this, callback, video));
	}
}
