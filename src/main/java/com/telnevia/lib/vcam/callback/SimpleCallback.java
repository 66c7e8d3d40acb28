package com.telnevia.lib.vcam.callback;

/**
 * The callback that handle simple operation and need to get no result.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface SimpleCallback {

    // Takes no arguments, so it signals only that the action finished.
    void onCallback();
}
