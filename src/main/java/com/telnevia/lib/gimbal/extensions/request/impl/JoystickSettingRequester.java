/*
 * Reads and writes joystick settings: reverse flag and speed for the course and pitch axes, stored
 * as user params 11, 10, 13 and 12. Params 11 and 10 are the same values
 * FreeMoveControllerImpl.move reads to decide whether to negate each axis.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.JoystickSetting;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JoystickSettingRequester extends ParamsExtensionRequester<JoystickSetting, JoystickSetting> {
    public JoystickSettingRequester(@NotNull GimbalDevice device) {
        super(device);
    }

    @Override
    public void set(JoystickSetting data, OnSetCallback callback) {
        // Course reverse goes to param 11 and pitch reverse to 10; course speed goes to 13 and
        // pitch speed to 12.
        final Map<String, Object> values = new HashMap<>();
        values.put(Cache.Companion.getUserParamCacheName(11), data.getCourseReverse());
        values.put(Cache.Companion.getUserParamCacheName(10), data.getPitchReverse());
        values.put(Cache.Companion.getUserParamCacheName(13), data.getCourseSpeed());
        values.put(Cache.Companion.getUserParamCacheName(12), data.getPitchSpeed());
        this.getParamsRequester().set(values, callback);
    }

    @Override
    public List<String> getCacheNames() {
        // Lists the same four cache names that set writes, in the same order.
        return kotlin.collections.ArraysKt.asList(new String[]{
                Cache.Companion.getUserParamCacheName(11),
                Cache.Companion.getUserParamCacheName(10),
                Cache.Companion.getUserParamCacheName(13),
                Cache.Companion.getUserParamCacheName(12)});
    }

    @NotNull
    @Override
    public JoystickSetting createParams$gimabl_core_release() {
        Cache cache = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice());
        // Arguments follow the order 11, 13, 10, 12, which is course reverse, course speed, pitch
        // reverse, pitch speed. This differs from the order used in set and getCacheNames.
        return new JoystickSetting(
                cache.getUserParam(11),
                cache.getUserParam(13),
                cache.getUserParam(10),
                cache.getUserParam(12));
    }
}
