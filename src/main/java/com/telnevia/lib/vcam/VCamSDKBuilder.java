/*
 * Collects optional settings and creates the single VCamSDK instance; each setting left null is
 * replaced with a default by the VCamSDK constructor. Setters reject null and return this for
 * chaining.
 */
package com.telnevia.lib.vcam;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.util.Logger;

import app.events.dispatch.ThreadMode2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"unused", "WeakerAccess"})
@Keep
public class VCamSDKBuilder {

    // Created once when the class loads, and shared by every SDK built without its own executor.
    public static final ExecutorService DEFAULT_EXECUTOR_SERVICE = Executors.newCachedThreadPool();
    public ExecutorService executorService;
    public Logger logger;
    public ThreadMode2 methodDefaultThreadMode;

    public VCamSDKBuilder() {
    }

    public VCamSDK build() {
        // Locks VCamSDK.class, the same lock getInstance uses, so build throws once getInstance or
        // an earlier build has set the instance.
        synchronized (VCamSDK.class) {
            if (null != VCamSDK.instance) {
                throw new com.telnevia.lib.vcam.exception.InstantiationException("VCamSDK instance already exists. It can only be instantiated once.");
            }
            VCamSDK.instance = new VCamSDK(this);
            return VCamSDK.instance;
        }
    }

    public VCamSDKBuilder setExecutorService(@NonNull ExecutorService service) {
        this.executorService = Objects.requireNonNull(service, "executorService can't be null");
        return this;
    }

    public VCamSDKBuilder setLogger(@NonNull Logger logger) {
        this.logger = Objects.requireNonNull(logger, "logger can't be null");
        return this;
    }

    public VCamSDKBuilder setMethodDefaultThreadMode(@NonNull ThreadMode2 mode) {
        this.methodDefaultThreadMode = Objects.requireNonNull(mode, "mode can't be null");
        return this;
    }
}
