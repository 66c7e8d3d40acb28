/*
 * Collects optional settings for the single Gimbal instance and creates it with build. Every field
 * left null falls back in the Gimbal constructor to a default logger, a cached thread pool or the
 * background thread mode. Setting an observer registry leaves the executor and thread mode
 * settings unused. The public fluent setters return this for chaining, while the
 * $gimabl_core_release accessors are plain get and set methods.
 */
package com.telnevia.lib.gimbal;

import androidx.annotation.Keep;

import com.telnevia.lib.gimbal.util.GimbalLogger;

import app.events.dispatch.ThreadMode2;
import app.events.registry.ObserverRegistry;

import org.jetbrains.annotations.Nullable;

import java.util.concurrent.ExecutorService;

@Keep
public final class GimbalBuilder {
    @Nullable
    public GimbalLogger logger;
    @Nullable
    public ExecutorService executorService;
    @Nullable
    public ThreadMode2 methodDefaultThreadMode;
    /**
     * When set, Gimbal reuses this registry, its dispatcher and the dispatcher's executor.
     */
    @Nullable
    public ObserverRegistry observable;

    /**
     * Passed to the new ObserverRegistry only when no registry is supplied; defaults to false.
     */
    public boolean observeAnnotationRequired;

    public final boolean isObserveAnnotationRequired$gimabl_core_release() {
        return this.observeAnnotationRequired;
    }

    public final void setObserveAnnotationRequired$gimabl_core_release(boolean observeAnnotationRequired) {
        this.observeAnnotationRequired = observeAnnotationRequired;
    }


    public final GimbalBuilder setObserveAnnotationRequired(boolean observeAnnotationRequired) {
        this.observeAnnotationRequired = observeAnnotationRequired;
        return this;
    }

    @Nullable
    public final GimbalLogger getLogger$gimabl_core_release() {
        return this.logger;
    }

    public final void setLogger$gimabl_core_release(@Nullable GimbalLogger logger) {
        this.logger = logger;
    }

    @Nullable
    public final ExecutorService getExecutorService$gimabl_core_release() {
        return this.executorService;
    }

    public final void setExecutorService$gimabl_core_release(@Nullable ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Nullable
    public final ThreadMode2 getMethodDefaultThreadMode$gimabl_core_release() {
        return this.methodDefaultThreadMode;
    }

    public final void setMethodDefaultThreadMode$gimabl_core_release(@Nullable ThreadMode2 mode) {
        this.methodDefaultThreadMode = mode;
    }

    @Nullable
    public final ObserverRegistry getObservable$gimabl_core_release() {
        return this.observable;
    }

    public final void setObservable$gimabl_core_release(@Nullable ObserverRegistry observable) {
        this.observable = observable;
    }


    public final GimbalBuilder setLogger( GimbalLogger logger) {
        this.logger = logger;
        return this;
    }

    public final GimbalBuilder setExecutorService( ExecutorService executorService) {
        this.executorService = executorService;
        return this;
    }


    public final GimbalBuilder setMethodDefaultThreadMode( ThreadMode2 mode) {
        this.methodDefaultThreadMode = mode;
        return this;
    }

    public final GimbalBuilder setObservable( ObserverRegistry observable) {
        this.observable = observable;
        return this;
    }


    public final Gimbal build() {
        // Uses the same lock as Companion.getInstance, so build and lazy creation cannot both make
        // an instance. build throws once either has run, so it must be called before the first
        // getInstance.
        synchronized(Gimbal.class) {
            if (Gimbal.internalInstance != null) {
                throw new RuntimeException("Gimbal instance already exists. It can only be instantiated once.");
            } else {
                // The new instance is published to internalInstance inside the lock before it is
                // returned.
                Gimbal gimbal = Gimbal.internalInstance = new Gimbal(this);
                return gimbal;
            }
        }
    }

}
