/*
 * Plain holder for a retry count fixed at construction, plus a timestamp and a ready flag, each
 * read and written directly through accessors with no validation or synchronization.
 */
package com.telnevia.lib.gimbal.parse;

public final class ReceiveState {
    public int retryCount;
    public long timestamp;
    public boolean ready;

    public ReceiveState(int retryCount) {
        this.retryCount = retryCount;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final boolean isReady() {
        return ready;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
