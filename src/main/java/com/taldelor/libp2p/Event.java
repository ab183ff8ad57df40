package com.taldelor.libp2p;

/** What happened to a call, as told to the EventListener. */
public enum Event {
    CALL_ACCEPTED, CALL_ENDED, USER_BUSY, USER_OFFLINE, USER_NOT_RESPOND, USER_IGNORED
}
