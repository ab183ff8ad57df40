package com.taldelor.api.bean;

/** A user or a group a message can be sent to. */
public interface TaldelorTargetable {
	TaldelorTargetType getTargetType();

	String getTargetId();
}
