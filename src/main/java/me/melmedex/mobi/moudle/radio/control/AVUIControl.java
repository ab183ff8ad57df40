package me.melmedex.mobi.moudle.radio.control;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Video views of a live room. Laying out and drawing the members' video belongs to the video
 * engine, which is not rebuilt here (a plain stand-in), so the view calls do nothing. Tells the
 * room screen once its content view is ready for video.
 */
public class AVUIControl {

	public AVUIControl(final Context context, View root) {
		root.post(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_SURFACE_CREATED"));
			}
		});
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void setSelfId(String id) {
	}

	public void setLocalHasVideo(boolean hasVideo, boolean forceToBig, String id) {
	}

	public void setSmallVideoViewLayout(boolean hasVideo, String id, int videoSrcType) {
	}

	public void closeMemberVideoView(String id) {
	}
}
