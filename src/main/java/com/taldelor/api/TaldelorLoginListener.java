package com.taldelor.api;

/** state 0: done; 303: the account is no longer valid; other: failed, try again. */
public interface TaldelorLoginListener {
	void onLogin(String appKey, String username, int state);

	void onLogout(String appKey, String username, int state);
}
