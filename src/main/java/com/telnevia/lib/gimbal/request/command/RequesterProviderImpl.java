/*
 * Gives out request builders and a single push requester for the device passed to the constructor.
 * Each call returns a new builder. The push requester is created on first use and then reused.
 */
package com.telnevia.lib.gimbal.request.command;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.PushRequester;
import com.telnevia.lib.gimbal.request.RequesterProvider;
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class RequesterProviderImpl implements RequesterProvider {

    /**
     * The field is volatile so that the double-checked creation in getPushRequester hands a fully
     * built object to other threads.
     */
    public volatile PushRequester pushRequester;

    public final GimbalDevice device;

    @NonNull
    @Override
    public GimbalDevice getDevice() {
        return device;
    }

    public @NonNull
    GeneralParamsRequesterBuilder getGeneralRequestBuilder() {
        return new GeneralParamsRequesterBuilderImpl(getDevice());
    }

    public @NonNull
    PushRequester getPushRequester() {
        if (pushRequester == null) {
            synchronized (this) {
                if (pushRequester == null) {
                    GimbalDevice device = getDevice();
                    Properties properties = device != null ? device.getProperties() : null;
                    // Protocol type 0 or 1 gets a CameraModeRequester; missing properties or any
                    // other type gets a GimbalPushRequester. The choice is made on the first call
                    // and kept, so a later change in protocol type has no effect.
                    pushRequester = properties == null || properties.getProtocolType() != 1 && properties.getProtocolType() != 0 ?
                            new GimbalPushRequester(getDevice()) :
                            new CameraModeRequester(getDevice());
                }
            }
        }
        return pushRequester;
    }

    public @NonNull
    SysParamsRequesterBuilder getSysParamRequestBuilder() {
        return new SysParamsRequesterBuilderImpl(getDevice());
    }

    public RequesterProviderImpl(@NonNull GimbalDevice device) {
        this.device = device;
    }
}
