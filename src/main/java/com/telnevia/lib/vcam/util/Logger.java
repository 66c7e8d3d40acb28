/*
 * Logging contract with two log overloads, an enabled flag and a listener that receives messages.
 */
package com.telnevia.lib.vcam.util;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.callback.LogListener;

public interface Logger {
    void log(int priority, @NonNull String msg);

    void log(int priority, @NonNull String msg, @NonNull Throwable tr);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setLogListener(LogListener listener);
}
