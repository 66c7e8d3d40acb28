/*
 * Holds one system-parameter request. On buildAndExecute it picks an executor by the device's
 * protocol type, hands it this builder, and runs it as a set or a get depending on the request.
 */
package com.telnevia.lib.gimbal.request.command;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.request.SysParamsRequest;
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

public final class SysParamsRequesterBuilderImpl extends BaseParamsRequesterBuilder implements SysParamsRequesterBuilder  {

    @Nullable
    public SysParamsRequest request;

    public void setRequest(@NonNull SysParamsRequest request) {
        this.request = request;
    }

    /**
     * Unlike setRequest, this accepts null, which clears the request so that a later
     * buildAndExecute does nothing.
     */
    public final void assignRequest(@Nullable SysParamsRequest request) {
        this.request = request;
    }

    public void buildAndExecute() {
        GimbalDevice device = this.getDevice();
        Properties properties = device != null ? device.getProperties() : null;
        BaseSysParamsExecutor executor;
        // Types 0 and 1 both use Protocol1SysParamsRequester; any other type, and missing
        // properties, use SysParamsRequester.
        if (properties != null && properties.getProtocolType() == 1) {
            executor = new Protocol1SysParamsRequester(this.getDevice(), this);
        } else if (properties != null && properties.getProtocolType() == 0) {
            executor = new Protocol1SysParamsRequester(this.getDevice(), this);
        } else {
            executor = new SysParamsRequester(this.getDevice(), this);
        }

        // If no request is set, the executor is still created, but neither execSet nor execGet is
        // called.
        SysParamsRequest request = this.request;
        if (request != null) {
            if (request.isSet()) {
                executor.execSet();
            } else {
                executor.execGet();
            }
        }

    }

    @Nullable
    public final SysParamsRequest getRequest() {
        return this.request;
    }

    public SysParamsRequesterBuilderImpl(GimbalDevice device) {
        super(device);
    }
}
