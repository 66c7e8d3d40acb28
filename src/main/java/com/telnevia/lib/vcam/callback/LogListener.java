/*
 * Callback that takes one log message string, marked non-null.
 */
package com.telnevia.lib.vcam.callback;

import androidx.annotation.NonNull;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface LogListener {

    void onLog(@NonNull String message);
}
