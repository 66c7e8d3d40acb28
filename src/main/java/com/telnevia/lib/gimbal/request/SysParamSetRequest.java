package com.telnevia.lib.gimbal.request;

import androidx.annotation.Keep;

/**
 * Writes value to system parameter paramId of the axis given by type (77 course, 78 roll, 79 pitch).
 */
@Keep
public final class SysParamSetRequest extends SysParamsRequest {
    public SysParamSetRequest(int type, int paramId, int value) {
        super(type, paramId, value);
    }

    @Override
    public boolean isSet() {
        return true;
    }
}
