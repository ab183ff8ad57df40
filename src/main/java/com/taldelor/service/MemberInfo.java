/*
 * A voice channel member, identified here only by username.
 */
package com.taldelor.service;

public class MemberInfo {
	public String username;
}
