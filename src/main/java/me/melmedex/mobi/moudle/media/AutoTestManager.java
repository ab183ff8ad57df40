/*
 * Holds a static, process-wide list of listeners and relays each command, with its channel and NVR
 * fields, to every registered listener in registration order.
 */
package me.melmedex.mobi.moudle.media;

import java.util.ArrayList;

public class AutoTestManager {

	private static final ArrayList<CommandContentListener> list = new ArrayList<CommandContentListener>();

	/**
	 * Duplicates are kept, so a listener added twice receives each command twice.
	 */
	public static void registerListener(CommandContentListener listener) {
		list.add(listener);
	}

	public static void unregisterListener(CommandContentListener listener) {
		list.remove(listener);
	}

	public static void notifyCommand(String command, String channelName,
			String nvrName, String nvrIp, String nvrPort) {
		for (CommandContentListener listener : list) {
			listener.commandReceived(command, channelName, nvrName, nvrIp,
					nvrPort);
		}
	}

}
