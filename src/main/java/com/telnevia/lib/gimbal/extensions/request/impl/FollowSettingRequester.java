/*
 * Reads and writes follow settings: dead zone and speed for the course and pitch axes, stored as
 * user params 18, 19, 14 and 15. Writes go through the params requester as a map from cache name
 * to value, and reads build a FollowSetting from the device cache.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.FollowSetting;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.extensions.request.OnSetCallback;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FollowSettingRequester extends ParamsExtensionRequester<FollowSetting, FollowSetting> {
    public FollowSettingRequester(@NotNull GimbalDevice device) {
        super(device);
    }

    @Override
    public void set(FollowSetting data, OnSetCallback callback) {
        // Course dead zone and speed go to params 18 and 19, and pitch dead zone and speed to 14
        // and 15; the map is keyed by cache name rather than by param number.
        final Map<String, Object> values = new HashMap<>();
        values.put(Cache.Companion.getUserParamCacheName(18), data.getCourseDead());
        values.put(Cache.Companion.getUserParamCacheName(19), data.getCourseSpeed());
        values.put(Cache.Companion.getUserParamCacheName(14), data.getPitchDead());
        values.put(Cache.Companion.getUserParamCacheName(15), data.getPitchSpeed());
        this.getParamsRequester().set(values, callback);
    }

    @Override
    public List<String> getCacheNames() {
        // Lists the same four cache names that set writes and createParams reads.
        return kotlin.collections.ArraysKt.asList(new String[]{
                Cache.Companion.getUserParamCacheName(18),
                Cache.Companion.getUserParamCacheName(19),
                Cache.Companion.getUserParamCacheName(14),
                Cache.Companion.getUserParamCacheName(15)});
    }

    @NotNull
    @Override
    public FollowSetting createParams$gimabl_core_release() {
        Cache cache = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice());
        // Arguments are passed as course dead zone, course speed, pitch dead zone, pitch speed,
        // matching the getters set uses for params 18, 19, 14 and 15.
        return new FollowSetting(
                cache.getUserParam(18),
                cache.getUserParam(19),
                cache.getUserParam(14),
                cache.getUserParam(15));
    }
}
