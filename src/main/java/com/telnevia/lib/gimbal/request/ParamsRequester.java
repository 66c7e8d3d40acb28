package com.telnevia.lib.gimbal.request;

/**
 * Sends the get or the set requests that its builder collected.
 */
public interface ParamsRequester {
    void execGet();

    void execSet();
}
