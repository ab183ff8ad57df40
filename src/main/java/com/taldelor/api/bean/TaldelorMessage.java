package com.taldelor.api.bean;

/**
 * A message from a sender to a target (a user or a group). Its content travels as bytes: the
 * subclasses say what they hold.
 */
public abstract class TaldelorMessage {
	private String id;
	private long time;
	private TaldelorTargetable target;
	private TaldelorUser sender;

	protected TaldelorMessage(String id, long time, TaldelorTargetable target, TaldelorUser sender) {
		this.id = id;
		this.time = time;
		this.target = target;
		this.sender = sender;
	}

	public String getId() {
		return id;
	}

	public long getTime() {
		return time;
	}

	public TaldelorTargetable getTarget() {
		return target;
	}

	public TaldelorUser getSender() {
		return sender;
	}

	public abstract byte[] getData();
}
