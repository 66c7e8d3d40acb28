/*
 * Parameter request that also carries a parameter ID; the two-argument form stores 0, boxed to
 * Integer, as the value, and subclasses still define isSet.
 */
package com.telnevia.lib.gimbal.request;

import androidx.annotation.Keep;

@Keep
public abstract class SysParamsRequest extends ParamsRequest {
    private final int paramId;

    public SysParamsRequest(int type, int paramId) {
        this(type, paramId, 0);
    }

    public SysParamsRequest(int type, int paramId, int value) {
        super(type, value);
        this.paramId = paramId;
    }

    public final int getParamId() {
        return paramId;
    }

}
