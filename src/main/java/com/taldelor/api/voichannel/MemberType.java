package com.taldelor.api.voichannel;

/** A channel member's rank; the channel's first member is its administrator. */
public enum MemberType {
	Common, Administrator
}
