/*
 * A channel's name, used as the relay room; the password is stored and has no getter.
 */
package com.taldelor.api.voichannel;

public class ChannelInfo {
	private String channel;
	private String password;

	public ChannelInfo(String channel, String password) {
		this.channel = channel;
		this.password = password;
	}

	public String getChannel() {
		return channel;
	}

	@Override
	public String toString() {
		return channel;
	}
}
