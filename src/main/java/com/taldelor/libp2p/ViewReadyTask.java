/*
 * Delivers a created video view to the renderer callback's onViewReady when run; AddViewTask posts
 * it onto that view.
 */
package com.taldelor.libp2p;

/**
 * 设置显示视图绘制完毕回调
 * 
 */
final class ViewReadyTask implements Runnable {

	private final VideoRendererCallback callback;
	private final VideoView2 video;

	ViewReadyTask(AddViewTask addViewTask, VideoRendererCallback callback, VideoView2 video) {
		this.callback = callback;
		this.video = video;
	}

	@Override
	public void run() {
		callback.onViewReady(video);
	}
}
