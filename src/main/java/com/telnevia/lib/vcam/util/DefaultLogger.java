/*
 * Logger that forwards messages to an optional LogListener. The two-argument log passes the
 * message to the listener when one is set; the throwable overload first combines the message with
 * the throwable's stack trace, then forwards it either through that method when enabled or
 * straight to the listener.
 */
package com.telnevia.lib.vcam.util;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.callback.LogListener;

import app.util2.AppUtils;

@Keep
public class DefaultLogger implements Logger {
    public final String tag;
    public boolean isEnabled;
    public LogListener listener;

    public DefaultLogger(@NonNull String tag) {
        this.tag = tag;
    }

    @Override
    public boolean isEnabled() {
        return isEnabled;
    }

    @Override
    public void log(int priority, @Nullable String msg, @NonNull Throwable tr) {
        if (msg != null) {
            // With no message, the text is the stack trace alone.
            msg = AppUtils.startBuilderWithText(msg, "\n").append(Log.getStackTraceString(tr)).toString();
        } else {
            msg = Log.getStackTraceString(tr);
        }
        if (isEnabled) {
            log(priority, msg);
        } else if (listener != null) {
            listener.onLog(msg);
        }
    }

    @Override
    public void log(int priority, @NonNull String msg) {
        // Without a listener the message is discarded.
        if (listener != null) {
            listener.onLog(msg);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    @Override
    public void setLogListener(LogListener listener) {
        this.listener = listener;
    }
}
