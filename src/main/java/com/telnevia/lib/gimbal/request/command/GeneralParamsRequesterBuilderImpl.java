/*
 * Collects parameter requests and an optional callback, then builds a requester whose class
 * depends on the device's protocol type, and can run it as a get or a set. Callers add requests
 * and set the callback before calling build or one of the buildAndExec methods. The builder passes
 * itself to the requester it creates.
 */
package com.telnevia.lib.gimbal.request.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.ParamsRequest;
import com.telnevia.lib.gimbal.request.ParamsRequester;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.ArrayList;

public final class GeneralParamsRequesterBuilderImpl extends BaseParamsRequesterBuilder implements GeneralParamsRequesterBuilder {

    @NonNull
    public final ArrayList<ParamsRequest> requests = new ArrayList<>();

    @Nullable
    public Callback callback;

    public GeneralParamsRequesterBuilderImpl(GimbalDevice device) {
        super(device);
    }

    public void addRequest(@NonNull ParamsRequest request) {
        this.requests.add(request);
    }

    public void setCallback(@NonNull Callback callback) {
        this.callback = callback;
    }

    @NonNull
    public ParamsRequester build() {
        // Protocol types 0 and 1 both give a GimbalParamRequester. Any other type, or a missing
        // device or properties, falls through to GimbalParamSender; for example, a device
        // reporting type 2 gets a GimbalParamSender.
        GimbalDevice device = this.getDevice();
        Properties properties = device != null ? device.getProperties() : null;
        ParamsRequester requester;
        if (properties != null && properties.getProtocolType() == 1) {
            requester = new GimbalParamRequester(Gimbal.Companion.getInstance().getContext(), this.getDevice(), this);
        } else if (properties != null && properties.getProtocolType() == 0) {
            requester = new GimbalParamRequester(Gimbal.Companion.getInstance().getContext(), this.getDevice(), this);
        } else {
            requester = new GimbalParamSender(Gimbal.Companion.getInstance().getContext(), this.getDevice(), this);
        }
        return requester;
    }

    public void buildAndExecGet() {
        // Each call builds a new requester, so calling this twice runs the same requests twice.
        this.build().execGet();
    }

    public void buildAndExecSet() {
        this.build().execSet();
    }

    @Nullable
    public final Callback getCallback() {
        return this.callback;
    }

    @NonNull
    public final ArrayList<ParamsRequest> getRequests() {
        return this.requests;
    }

    public void setResendWhenTimeout(boolean resend) {
        // This only forwards to the base builder's resend flag and keeps no state of its own.
        this.setResend(resend);
    }
}
