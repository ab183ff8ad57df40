/*
 * A group as a message target: its id goes into the relay's group field and is matched against
 * waiting messages.
 */
package com.taldelor.api.bean;

import java.io.Serializable;

public class TaldelorGroup implements TaldelorTargetable, Serializable {
	private String groupId;

	public TaldelorGroup(String groupId) {
		this.groupId = groupId;
	}

	@Override
	public TaldelorTargetType getTargetType() {
		return TaldelorTargetType.TALDELOR_GROUP;
	}

	@Override
	public String getTargetId() {
		return groupId;
	}
}
