package com.telnevia.lib.gimbal.request;

import androidx.annotation.NonNull;

/**
 * Sends one system parameter request (ids 77 course, 78 roll, 79 pitch).
 */
public interface SysParamsRequesterBuilder extends ParamsRequesterBuilder {
    void setRequest(@NonNull SysParamsRequest request);

    void buildAndExecute();
}
