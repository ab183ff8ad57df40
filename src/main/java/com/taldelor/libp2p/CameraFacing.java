package com.taldelor.libp2p;

/**
 * Camera Facing
 */
public enum CameraFacing {
    /**
     * CameraConfig.initCameras only ever assigns BACK or FRONT.
     */
    BACK, FRONT, UNKNOWN;
}
