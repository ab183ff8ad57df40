/*
 * Chooses which camera and preview size a local video stream should use, and turns that choice
 * into WebRTC constraints and a capturer. Camera count, facing and supported sizes are probed once
 * and kept in static fields shared by every instance. An instance built with useCamera then picks
 * the first front-facing camera, or camera 0, and the size nearest 320x240 at 30 fps.
 * createMediaConstraints and createVideoCapturer read the chosen width, height, frame rate and
 * index, so they reflect the choice made in the constructor.
 */
package com.taldelor.libp2p;

import android.hardware.Camera;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.webrtc.MediaConstraints;
import org.webrtc.VideoCapturer;

public final class CameraConfig {

	private String label;
	private boolean videoCapture;
	private int frameRate;
	private int width;
	private int height;
	private int cameraIndex;
	/**
	 * Set once a size has been picked; stays false when the camera is not used or no camera is
	 * available, and isReady reports it.
	 */
	private boolean sizeSelected;
	
	private static int cameraCount;
	/**
	 * One list of supported Camera.Size values per camera, in camera-index order, so cameraIndex
	 * indexes into it directly.
	 */
	private static List cameraSizes;
	private static CameraFacing[] cameraFacings;
	private static boolean camerasAvailable;
	private static boolean sizesLoaded = false;

	public CameraConfig(boolean useCamera, boolean useAudio) {
		this.label = ("Local" + new Random().nextInt());
		if (useCamera) {
			videoCapture = true;
		}
		if (useCamera) {
			// Probing opens each camera, so it runs once per process unless an open failed; that
			// leaves sizesLoaded false, and the next instance probes again from scratch.
			if (!sizesLoaded) {
				initCameras();
				loadCameraSizes();
			}
			// Try to find a suitable preview size.
			selectPreviewSize(true);
		}
	}

	private void selectPreviewSize(boolean useFrontCam) {
		if (!camerasAvailable) {
			return;
		}

		if (!sizeSelected) {
			frameRate = 30;
			cameraIndex = 0;
			// Search for front facing camera
			for (int i = 0; i < cameraCount; i++) {
				if (cameraFacings[i] != null && cameraFacings[i] == CameraFacing.FRONT) {
					cameraIndex = i;
					break;
				}
			}

			if (camerasAvailable) {
				if (!sizesLoaded) {
					loadCameraSizes();
				}
				List sizeList = (List) cameraSizes.get(cameraIndex);
				// Each size is scored by squared relative error from 320x240: 352x288 scores
				// 0.1²+0.2²=0.05 and 640x480 scores 1+1=2, so 352x288 wins; an exact 320x240
				// scores 0 and ends the search.
				double minimumDelta = Integer.MAX_VALUE;
				int size = sizeList.size();
				// Pick the size closest to 320x240
				for (int j = 0; j < size; j++) {
					Camera.Size camSize = (Camera.Size) sizeList.get(j);
					double widthDelta = (double) (camSize.width - 320) / 320;
					double heightDelta = (double) (camSize.height - 240) / 240;
					double tempDelta = heightDelta * heightDelta + widthDelta * widthDelta;
					if (tempDelta < minimumDelta) {
						minimumDelta = tempDelta;
						width = camSize.width;
						height = camSize.height;
						if (tempDelta == 0) {
							break;
						}
					}
				}
			}
		}

		sizeSelected = true;
	}

	private static void loadCameraSizes() {
		List list = null;
		for (int i = 0; i < cameraCount; i++) {
			Camera cam;

			// A camera that opens as null still contributes an empty list, which keeps list
			// positions aligned with camera indices.
			list = new LinkedList();

			try {
				cam = Camera.open(i);
			} catch (Exception e) {
				// A failed open marks cameras unavailable and stops probing, so selectPreviewSize
				// returns without choosing a size.
				camerasAvailable = false;
				e.printStackTrace();
				return;
			}
			if (cam != null) {
				list = cam.getParameters().getSupportedPreviewSizes();
				// Released right away so the camera is not held open after its sizes are read.
				cam.release();
			}

			cameraSizes.add(list);
		}

		sizesLoaded = true;
	}

	private static void initCameras() {
		cameraCount = Camera.getNumberOfCameras();
		cameraSizes = new LinkedList();
		cameraFacings = new CameraFacing[cameraCount];

		if (cameraCount <= 0) {
			camerasAvailable = false;
			return;
		}

		camerasAvailable = true;
		if (cameraCount == 0)
			return;

		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < cameraCount; i++) {
			Camera.getCameraInfo(i, info);
			// Any value other than CAMERA_FACING_BACK counts as front.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraFacings[i] = CameraFacing.BACK;
			} else {
				cameraFacings[i] = CameraFacing.FRONT;
			}
		}
	}

	public final String getLabel() {
		return label;
	}

	final MediaConstraints createMediaConstraints() {
		MediaConstraints constraints = new MediaConstraints();
		// If no size was selected, width, height and frameRate are still 0 and are sent as those
		// values.
		MediaConstraints.KeyValuePair key = new MediaConstraints.KeyValuePair("maxWidth",
				Integer.toString(width));
		MediaConstraints.KeyValuePair value = new MediaConstraints.KeyValuePair("maxHeight",
				Integer.toString(height));

		constraints.mandatory.add(key);
		constraints.mandatory.add(value);
		constraints.mandatory.add(new MediaConstraints.KeyValuePair("maxFrameRate", Integer
				.toString(frameRate)));

		return constraints;
	}

	final boolean isReady() {
		return sizeSelected;
	}

	final boolean isVideoCapture() {
		return videoCapture;
	}

	final VideoCapturer createVideoCapturer() {
		Camera.CameraInfo cameraInfo = null;
		try {
			cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraIndex, cameraInfo);
			// The device name is built from index, facing and orientation, e.g. "Camera 1, Facing
			// front, Orientation 270"; any exception or a null capturer yields null.
			String cameraString = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
			VideoCapturer capturer = VideoCapturer.create("Camera "
					+ cameraIndex + ", Facing " + cameraString
					+ ", Orientation " + cameraInfo.orientation);
			if (capturer != null) {
				return capturer;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
