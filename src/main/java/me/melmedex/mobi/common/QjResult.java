package me.melmedex.mobi.common;

import org.rentatra.framework.network.IResult;

/**
 * The server's answer envelope, parsed by Gson: error code (0 = success, 50 = log in again), its
 * text, the payload of type T with its count, and the user's score and balance.
 */
public class QjResult<T> implements IResult {
    private int errorCode;
    private String errorStr;
    private T results;
    private int resultCount;
    private int score;
    private int balance;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public T getResults() {
        return results;
    }

    public int getResultCount() {
        return resultCount;
    }

    public int getScore() {
        return score;
    }

    public int getBalance() {
        return balance;
    }

    @Override
    public int errorCode() {
        return errorCode;
    }

    @Override
    public String errorStr() {
        return errorStr;
    }

    @Override
    public Object results() {
        return results;
    }

    @Override
    public int score() {
        return score;
    }

    @Override
    public int balance() {
        return balance;
    }
}
