/*
 * Wraps one Global value that outside code can read but, lacking a setter, cannot replace.
 */
package me.melmedex.mobi.moudle.chat.bean;

/**
 * Answer of /infos/lastinfos.
 */
public class LastNews {
	private Global global;

	public Global getGlobal() {
		return global;
	}
}
