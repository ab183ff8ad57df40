/*
 * Picks the relay field TaldelorAPI sends on: to or group.
 */
package com.taldelor.api.bean;

public enum TaldelorTargetType {
	TALDELOR_USER, TALDELOR_GROUP
}
