/*
 * Gathers the device and its general, push and system requesters. Every getter must return
 * non-null.
 */
package com.telnevia.lib.gimbal.request;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * The requesters of one device.
 */
public interface RequesterProvider {
    @NonNull
    GimbalDevice getDevice();

    @NonNull
    GeneralParamsRequesterBuilder getGeneralRequestBuilder();

    @NonNull
    PushRequester getPushRequester();

    @NonNull
    SysParamsRequesterBuilder getSysParamRequestBuilder();
}
