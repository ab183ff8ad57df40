package com.taldelor.api;

/** Entry of the Taldelor SDK: makes the API object of a user. */
public class Taldelor {
	private static Taldelor instance;

	public static synchronized Taldelor getInstance() {
		if (instance == null) {
			instance = new Taldelor();
		}
		return instance;
	}

	public TaldelorAPI makeTaldelorAPIForUser(String username) {
		return new TaldelorAPI(username);
	}
}
