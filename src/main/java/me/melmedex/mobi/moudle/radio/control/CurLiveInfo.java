/*
 * Static, process-wide record of the live room the user is in: host, room number and counters.
 * Every field is static and there is no instance state, so all screens read and write the same
 * values. Nothing here resets them, so entering a new room must overwrite each field that later
 * code relies on.
 */
package me.melmedex.mobi.moudle.radio.control;

/**
 * The live room currently entered: its host, room number and counters.
 */
public class CurLiveInfo {
	private static String hostID;
	private static String hostName;
	private static int members;
	private static int admires;
	/**
	 * Callers set the whole value; nothing in this class increments it.
	 */
	private static int currentRequestCount;
	private static int roomNum;

	public static String getHostID() {
		return hostID;
	}

	public static void setHostID(String hostID) {
		CurLiveInfo.hostID = hostID;
	}

	public static void setHostName(String hostName) {
		CurLiveInfo.hostName = hostName;
	}

	public static int getMembers() {
		return members;
	}

	public static void setMembers(int members) {
		CurLiveInfo.members = members;
	}

	public static void setAdmires(int admires) {
		CurLiveInfo.admires = admires;
	}

	public static int getCurrentRequestCount() {
		return currentRequestCount;
	}

	public static void setCurrentRequestCount(int currentRequestCount) {
		CurLiveInfo.currentRequestCount = currentRequestCount;
	}

	public static int getRoomNum() {
		return roomNum;
	}

	public static void setRoomNum(int roomNum) {
		CurLiveInfo.roomNum = roomNum;
	}
}
