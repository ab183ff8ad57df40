package me.melmedex.mobi.moudle.radio.control;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Camera side of a live room: keeps whether the camera is on, and tells the
 * room screen when a camera change is done. Capture itself belongs to the video engine.
 */
public class AVVideoControl {
	private Context context;
	private boolean cameraOn;

	public AVVideoControl(Context context) {
		this.context = context;
	}

	public void initAVVideo() {
		cameraOn = false;
	}

	public void openCameraAndMic() {
		if (!cameraOn)
			toggleEnableCamera();
	}

	public void toggleEnableCamera() {
		cameraOn = !cameraOn;
		if (cameraOn)
			context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_ENABLE_CAMERA_COMPLETE"));
	}

	/**
	 * Returns 0 when the camera was switched, -1 when the camera is off.
	 */
	public int toggleSwitchCamera() {
		if (!cameraOn)
			return -1;
		context.sendBroadcast(new Intent("me.melmedex.mobi.ACTION_SWITCH_CAMERA_COMPLETE"));
		return 0;
	}

	/**
	 * Shows the video of each requested member in a small view.
	 */
	public void requestViewList(ArrayList<String> identifierList) {
		for (String id : identifierList)
			RadioManager.getInstance().showVideoView(false, id);
	}
}
