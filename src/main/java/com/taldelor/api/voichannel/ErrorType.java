/*
 * VoiChannelAPI raises only InvalidUserID, NetworkInvalid and PermissionDenial.
 */
package com.taldelor.api.voichannel;

public enum ErrorType {
	ErrorAppNotExsit, ErrorChannelIsFull, ErrorInvalidUserID, ErrorUserIDInUse, ErrorNetworkInvalid, ErrorServerIsFull,
	ErrorPermissionDenial
}
