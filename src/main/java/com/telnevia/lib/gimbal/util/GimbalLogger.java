/*
 * Forwards log messages to two optional sinks: a LogFilter that gets them only while enabled is
 * true, and a Listener that gets every message whatever the flag says. The Throwable overload
 * folds the stack trace into the message text, then goes down the same path.
 */
package com.telnevia.lib.gimbal.util;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class GimbalLogger {

    public interface Listener {
        void onLog(int priority, String msg);
    }

    /**
     * Gets each message while logging is enabled.
     */
    public interface LogFilter {
        void accept(int priority, String msg);
    }

    public final String tag;
    public Listener listener;
    public LogFilter logFilter;
    /**
     * Starts false, so the filter receives nothing until setEnabled(true) is called.
     */
    public boolean enabled;

    public GimbalLogger(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag is null");
        }
        this.tag = tag;
    }

    public void log(int priority, String msg) {
        if (msg == null) {
            throw new NullPointerException("msg is null");
        }

        // The flag gates only the filter; with enabled false and a listener set, the listener
        // still gets the message.
        if (enabled && logFilter != null) {
            logFilter.accept(priority, msg);
        }
        if (listener != null) {
            listener.onLog(priority, msg);
        }
    }

    public void log(int priority, String msg, Throwable th) {
        if (th == null) {
            throw new NullPointerException("th is null");
        }

        // A null message is allowed here, unlike in the two-argument overload; the text becomes
        // the message, a newline and the stack trace, or the stack trace alone.
        if (msg != null) {
            msg = new StringBuilder(msg)
                    .append("\n")
                    .append(Log.getStackTraceString(th))
                    .toString();
        } else {
            msg = Log.getStackTraceString(th);
        }
        log(priority, msg);
    }

    @Nullable
    public final Listener getListener() {
        return listener;
    }

    @Nullable
    public final LogFilter getLogFilter() {
        return logFilter;
    }

    @NonNull
    public final String getTag() {
        return tag;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public final void setLogFilter(@Nullable LogFilter logFilter) {
        this.logFilter = logFilter;
    }
}
