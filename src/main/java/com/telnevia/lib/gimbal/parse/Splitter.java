/*
 * Base for the frame reassemblers, keeping the owning Gimbal, which subclasses read for config and
 * logger, and an optional callback. Subclasses implement parse and report results through
 * notifySuccess and notifyError, which do nothing when no callback is set.
 */
package com.telnevia.lib.gimbal.parse;

import com.telnevia.lib.gimbal.Gimbal;

/**
 * 拼包器
 * @param <T> 拼包结果的类型
 */
public abstract class Splitter<T> {
    public final Gimbal gimbal;
    public SplitterCallback<T> callback;

    public Splitter(Gimbal gimbal) {
        this.gimbal = gimbal;
    }

    public final Gimbal getGimbal() {
        return gimbal;
    }

    public final SplitterCallback<T> getCallback() {
        return callback;
    }

    public final void setCallback(SplitterCallback<T> callback) {
        this.callback = callback;
    }

    public abstract void parse(byte[] bytes);

    public final void notifyError(String error) {
        // The callback is read once into a local, so the null check and the call use the same
        // reference.
        SplitterCallback<T> callback = this.callback;
        if (callback != null) {
            callback.onError(error);
        }
    }

    public final void notifySuccess(T data) {
        SplitterCallback<T> callback = this.callback;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * 拼包结果回调
     */
    public interface SplitterCallback<T> {
        void onSuccess(T data);

        void onError(String error);
    }
}
