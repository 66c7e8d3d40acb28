package com.telnevia.lib.vcam.constant;

/**
 * The operating results.
 */
public interface OperateResult {

    /**
     * To indicate an operation is canceled.
     */
    int CANCEL = 4;

    /**
     * To indicate a failure.
     */
    int FAILED = 2;

    /**
     * To indicate an operation is successful.
     */
    int OK = 1;

    /**
     * To indicate an operation is already running.
     */
    int ALREADY_RUNNING = 5;

    /**
     * To indicate an operation failed cause the camera device is busy.
     */
    int BUSY = 6;

    /**
     * The codes run from 1 to 8, all distinct, and none is 0. Compare against these names, not
     * their order in this file.
     */
    int NOT_INITIALIZED = 8;

    int NOT_SUPPORTED = 3;

    int TIME_OUT = 7;
}
