/*
 * Callback receiving a relayed command with its channel and NVR details.
 */
package me.melmedex.mobi.moudle.media;

public interface CommandContentListener {

	public void commandReceived(String command, String channelName,
			String nvrName, String nvrIp, String nvrPort);
}
