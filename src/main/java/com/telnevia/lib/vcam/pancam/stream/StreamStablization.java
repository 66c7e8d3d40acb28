/*
 * Declares turning stream stabilization on or off, each reporting success as a boolean, and
 * reading its current info.
 */
package com.telnevia.lib.vcam.pancam.stream;

import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.pancam.entity.GLStablizationInfo;

public interface StreamStablization {
    boolean disableStablization();

    boolean enableStablization();

    @Nullable
    GLStablizationInfo getStablizationInfo();
}
