/*
 * Base for requesters whose data lives in a fixed set of cached params. The constructor builds one
 * ParamsRequester over the names from getCacheNames. get passes fresh to it and, on success,
 * ignores the returned map and hands the caller the typed value from createParams instead, while a
 * failure message goes straight on. hasCache is delegated to the same ParamsRequester.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.extensions.request.OnGetCallback;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.List;
import java.util.Map;

public abstract class ParamsExtensionRequester<GD, SD> extends BaseExtensionRequester<GD, SD> {
    public ParamsExtensionRequester(@NonNull GimbalDevice device) {
        super(device);
        // getCacheNames is called here, before any subclass field initializer has run, so
        // subclasses must compute the names without their own fields.
        paramsRequester = new ParamsRequester(device, getCacheNames());
    }

    public final ParamsRequester paramsRequester;

    @NonNull
    public final ParamsRequester getParamsRequester() {
        return paramsRequester;
    }

    @NonNull
    public abstract List<String> getCacheNames();

    @Override
    public void get(boolean fresh, @Nullable OnGetCallback<GD> callback) {
        paramsRequester.get(fresh, new OnGetCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(@NonNull Map<String, Object> data) {
                // With a null callback the fetch still runs; only the result is dropped.
                if (callback != null) {
                    callback.onSuccess(ParamsExtensionRequester.this.createParams$gimabl_core_release());
                }
            }

            @Override
            public void onFail(@NonNull String msg) {
                if (callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }

    @Override
    public boolean hasCache$gimabl_core_release() {
        return paramsRequester.hasCache$gimabl_core_release();
    }

    @Override
    public void addGetRequests(@NonNull GeneralParamsRequesterBuilder builder) {
    }

    @Override
    public void addSetRequests(@NonNull GeneralParamsRequesterBuilder builder, @NonNull SD data) {
    }
}
