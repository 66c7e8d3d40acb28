package com.telnevia.lib.gimbal.request;

import androidx.annotation.Keep;

/**
 * Reads system parameter paramId of the axis given by type (77 course, 78 roll, 79 pitch).
 */
@Keep
public final class SysParamGetRequest extends SysParamsRequest {
    public SysParamGetRequest(int type, int paramId) {
        super(type, paramId);
    }

    @Override
    public boolean isSet() {
        return false;
    }
}
