/*
 * Base for requesters that read and write one group of gimbal parameters for a device; subclasses
 * say which requests to queue and how to build a result from the device cache. get either fetches
 * from the device and reports when the cache is complete, or, if the cache already holds the data
 * and no refresh is asked, reports the cached value at once and refreshes in the background. set
 * queues the subclass's set requests and reports success after a short delay on the main thread.
 * Each call stores its callback in a field, so only the most recent get and set callers are
 * notified.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.event.ResponseEvent;
import com.telnevia.lib.gimbal.extensions.request.ExtensionRequester;
import com.telnevia.lib.gimbal.extensions.request.OnGetCallback;
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.RequesterProvider;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

@Keep
public abstract class BaseExtensionRequester<GD, SD> implements ExtensionRequester<GD, SD> {

    public final GimbalDevice device;
    public final Handler handler;
    public final RequesterProvider requesterProvider;
    public final Context context;

    public BaseExtensionRequester(@NotNull GimbalDevice device) {
        this.device = device;
        this.handler = new Handler(Looper.getMainLooper());
        this.requesterProvider = Gimbal.Companion.getInstance().getRequesterProvider(this.device);
        this.context = Gimbal.Companion.getInstance().getContext();
    }

    public final Context getContext() {
        return this.context;
    }

    public final GimbalDevice getDevice() {
        return this.device;
    }

    /**
     * Replaced on every get call; if a second get starts before the first completes, the first
     * result goes to the second caller's callback.
     */
    public OnGetCallback<GD> onGetCallback;

    @Override
    public void get(boolean refresh, OnGetCallback<GD> callback) {
        this.onGetCallback = callback;
        // A network fetch happens when the caller asks for a refresh or when the cache is not yet
        // complete; otherwise the cached branch below is taken.
        if (refresh || !hasCache$gimabl_core_release()) {
            final GeneralParamsRequesterBuilder builder = this.requesterProvider.getGeneralRequestBuilder();
            this.addGetRequests(builder);
            builder.setCallback(new GeneralParamsRequesterBuilder.Callback() {
                @Override
                public void onSuccess(@NotNull List<ResponseEvent> responses) {
                    onGetResult(true, responses);
                }

                @Override
                public void onFail(List<ResponseEvent> responses) {
                    onGetResult(false, responses);
                }
            });
            builder.buildAndExecGet();
            // Subclass hook, called right after the get batch is dispatched, before any result
            // arrives.
            this.onGet();
        } else {
            // 先回调缓存，再刷新数据
            if (this.onGetCallback != null) {
                this.onGetCallback.onSuccess(this.createParams$gimabl_core_release());
            }
            // This refresh has no callback attached, so the caller is notified only once, with the
            // cached value; newer data reaches the cache without a second notification.
            final GeneralParamsRequesterBuilder builder = this.requesterProvider.getGeneralRequestBuilder();
            this.addGetRequests(builder);
            builder.buildAndExecGet();
        }
    }

    public void onGet() {
    }

    public void onGetResult(boolean success, @Nullable List<ResponseEvent> responses) {
        // A successful response still counts as a failure if the cache is not complete afterwards,
        // because createParams needs the full cache.
        if (success && this.hasCache$gimabl_core_release()) {
            if (this.onGetCallback != null) {
                this.onGetCallback.onSuccess(this.createParams$gimabl_core_release());
            }
        } else {
            if (this.onGetCallback != null) {
                this.onGetCallback.onFail("普通失败");
            }
        }
    }

    /**
     * Replaced on every set call, like onGetCallback.
     */
    public OnSetCallback onSetCallback;

    @Override
    public void set(SD params, OnSetCallback callback) {
        this.onSetCallback = callback;
        GeneralParamsRequesterBuilder builder = this.requesterProvider.getGeneralRequestBuilder();
        this.addSetRequests(builder, params);
        builder.setCallback(new GeneralParamsRequesterBuilder.Callback() {
            @Override
            public void onSuccess(@NotNull List<ResponseEvent> responses) {
                // 延迟后再回调设置结果
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSetResult(true, responses);
                    }
                }, 150);
            }

            @Override
            public void onFail(List<ResponseEvent> responses) {
                onSetResult(false, null);
            }
        });
        builder.buildAndExecSet();
        this.onSet();
    }

    public void onSet() {
    }

    public void onSetResult(boolean success, @Nullable List<ResponseEvent> responses) {
        if (success) {
            if (this.onSetCallback != null) {
                this.onSetCallback.onSuccess();
            }
        } else {
            if (this.onSetCallback != null) {
                this.onSetCallback.onFail("普通失败");
            }
        }
    }

    /**
     * Must return true only when createParams can build a value, since get and onGetResult call
     * createParams only after this check passes.
     */
    public abstract boolean hasCache$gimabl_core_release();

    @NotNull
    public abstract GD createParams$gimabl_core_release();

    public abstract void addGetRequests(@NotNull GeneralParamsRequesterBuilder builder);

    public abstract void addSetRequests(@NotNull GeneralParamsRequesterBuilder builder, @NotNull SD params);

}
