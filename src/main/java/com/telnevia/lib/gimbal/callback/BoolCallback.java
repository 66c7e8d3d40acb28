package com.telnevia.lib.gimbal.callback;

/**
 * Result of an action that either succeeded or failed.
 */
public interface BoolCallback {
    void onCall(boolean result);
}
