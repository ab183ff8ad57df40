package com.taldelor.service;

/** Where a voice channel is served and how to enter it. */
public class ChannelInfo2 {
	public String channelId;
	public String password;
	public long roomId;
	public String host;
	public int port;
	public int udpPort;
}
