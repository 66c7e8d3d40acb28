/*
 * Turns cache names into request ids for the get and set flow of BaseExtensionRequester. hasCache
 * checks the device cache, createParams reads values from it, and addGetRequests and
 * addSetRequests add one request per resolvable name to a builder. Names that resolve to -1 never
 * produce a request, yet createParams still includes them in its map.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.ShootingScene;
import com.telnevia.lib.gimbal.entity.Cache;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.GetRequest;
import com.telnevia.lib.gimbal.request.SetRequest;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gets and sets parameters by their cache names: "userParam#N" (user param N, request id r with
 * toCmdId(r) == N), "shootingScene" (61) and "carryingCapacity" (63).
 */
public final class ParamsRequester extends BaseExtensionRequester<Map<String, Object>, Map<String, Object>> {

    /** Pairs of request id and user param number, as BaseParamsRequester.toCmdId maps them. */
    private static final int[] USER_PARAM_IDS = {1, 7, 2, 8, 3, 9, 4, 10, 5, 11, 6, 12, 7, 13, 8, 14, 9, 15,
            10, 18, 11, 19, 12, 16, 13, 17, 14, 20, 15, 21, 27, 23, 52, 22, 53, 35, 81, 36, 96, 37, 97, 38,
            98, 39, 101, 40};

    /**
     * Fixes which parameters this requester reads, and the order in which get requests are added.
     */
    public final List<String> cacheNames;

    public ParamsRequester(@NonNull GimbalDevice device, @NonNull List<String> cacheNames) {
        super(device);
        this.cacheNames = cacheNames;
    }

    /**
     * Request id of a cache name, -1 when it has none.
     */
    public static int toRequestId(String name) {
        if (name.startsWith(Cache.USER_PARAM_CACHE_NAME_PREFIX)) {
            String number = name.substring(Cache.USER_PARAM_CACHE_NAME_PREFIX.length());
            // Scans only the odd positions, the param numbers, so ids that are also param numbers
            // do not clash: number 7 gives id 1, never id 7. Number 23 gives id 27.
            for (int i = 0; i < USER_PARAM_IDS.length; i += 2) {
                // The comparison is by string, so a number with a leading zero such as "07" is not
                // found.
                if (String.valueOf(USER_PARAM_IDS[i + 1]).equals(number)) {
                    return USER_PARAM_IDS[i];
                }
            }
            // An unknown user number returns -1 at once, without trying the names below.
            return -1;
        }
        switch (name) {
            case "shootingScene":
                return 61;
            case "carryingCapacity":
                return 63;
            default:
                return -1;
        }
    }

    @Override
    public boolean hasCache$gimabl_core_release() {
        Cache cache = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice());
        for (String name : cacheNames) {
            // Any missing cell means the cache is incomplete. An empty name list returns true.
            if (cache.getCell(name) == null) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public Map<String, Object> createParams$gimabl_core_release() {
        Cache cache = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice());
        Map<String, Object> params = new HashMap<>();
        for (String name : cacheNames) {
            Object value = cache.getCell(name);
            // The cache keeps the scene's mode; callers read a ShootingScene.
            params.put(name, "shootingScene".equals(name) && value != null ? new ShootingScene((Integer) value) : value);
        }
        return params;
    }

    @Override
    public void addGetRequests(@NonNull GeneralParamsRequesterBuilder builder) {
        for (String name : cacheNames) {
            int requestId = toRequestId(name);
            if (requestId != -1) {
                // Names with id -1 are skipped, so a list of only such names adds no requests.
                builder.addRequest(new GetRequest(requestId));
            }
        }
    }

    @Override
    public void addSetRequests(@NonNull GeneralParamsRequesterBuilder builder, @NonNull Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            int requestId = toRequestId(entry.getKey());
            Object value = entry.getValue();
            // Skips null values and keys without an id. A ShootingScene is sent as its mode, so
            // {"shootingScene": scene with mode 2} becomes SetRequest(61, 2).
            if (requestId != -1 && value != null) {
                builder.addRequest(new SetRequest(requestId,
                        value instanceof ShootingScene ? ((ShootingScene) value).getMode() : value));
            }
        }
    }
}
