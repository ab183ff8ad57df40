package org.rentatra.framework.network;

/**
 * The server's answer envelope: a code (0 = success), its text, the payload and the user's score
 * and balance.
 */
public interface IResult {
    int errorCode();

    String errorStr();

    Object results();

    int score();

    int balance();
}
