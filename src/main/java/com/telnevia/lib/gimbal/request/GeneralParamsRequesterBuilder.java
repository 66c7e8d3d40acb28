package com.telnevia.lib.gimbal.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.event.ResponseEvent;

import java.util.List;

/**
 * Collects get or set requests of general parameters and sends them together.
 */
public interface GeneralParamsRequesterBuilder extends ParamsRequesterBuilder {
    void addRequest(@NonNull ParamsRequest request);

    void setCallback(@NonNull Callback callback);

    @NonNull
    ParamsRequester build();

    void buildAndExecGet();

    void buildAndExecSet();

    /**
     * Gets every response of the batch once all have arrived, or what arrived when it failed.
     */
    interface Callback {
        void onSuccess(@NonNull List<ResponseEvent> responses);

        void onFail(@Nullable List<ResponseEvent> responses);
    }
}
