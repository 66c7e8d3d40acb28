/*
 * Reads and writes a gimbal's motor strength as user params 9, 7 and 8, through the
 * ParamsRequester the base class builds from getCacheNames. set packs a MotorStrength into a
 * name-to-value map and sends it. A get runs through the base class, which after a successful
 * fetch calls createParams to rebuild a MotorStrength from the device's real cache.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.MotorStrength;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MotorStrengthRequester extends ParamsExtensionRequester<MotorStrength, MotorStrength> {

    public MotorStrengthRequester(@NonNull GimbalDevice device) {
        super(device);
    }

    @Override
    public void set(@NonNull MotorStrength data, @Nullable OnSetCallback callback) {
        // User params: 9 = course, 7 = pitch, 8 = roll
        Map<String, Object> params = new HashMap<>();
        params.put(Cache.Companion.getUserParamCacheName(9), data.getCourse());
        params.put(Cache.Companion.getUserParamCacheName(7), data.getPitch());
        params.put(Cache.Companion.getUserParamCacheName(8), data.getRoll());
        // The keys built above must match the names getCacheNames gave the ParamsRequester; the
        // callback, which may be null, is passed through unchanged.
        getParamsRequester().set(params, callback);
    }

    @NonNull
    @Override
    public List<String> getCacheNames() {
        // Runs from the base constructor, so it must not rely on fields of this class; the order
        // differs from set's but names the same three params.
        return kotlin.collections.ArraysKt.asList(new String[]{
                Cache.Companion.getUserParamCacheName(7),
                Cache.Companion.getUserParamCacheName(9),
                Cache.Companion.getUserParamCacheName(8)
        });
    }

    @NonNull
    @Override
    public MotorStrength createParams$gimabl_core_release() {
        // The real cache is looked up per device on the Gimbal singleton each time, so the result
        // reflects whatever the last fetch stored.
        Cache realCache = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice());
        // Arguments go in the order 9, 7, 8, the same order set uses for course, pitch and roll.
        return new MotorStrength(
                realCache.getUserParam(9),
                realCache.getUserParam(7),
                realCache.getUserParam(8)
        );
    }
}
