/*
 * Reads and writes custom motor strength entries through request code 43, keyed by index. get
 * fetches four indices in one batch and returns the cached SparseArray; set writes one entry built
 * from the given CustomMotorStrength.
 */
package com.telnevia.lib.gimbal.extensions.request.impl;

import android.util.SparseArray;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.data.CustomMotorStrength;
import com.telnevia.lib.gimbal.request.GeneralParamsRequesterBuilder;
import com.telnevia.lib.gimbal.request.GetRequest;
import com.telnevia.lib.gimbal.request.SetRequest;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import org.jetbrains.annotations.NotNull;

public final class CustomMotorStrengthRequester extends BaseExtensionRequester<SparseArray<CustomMotorStrength>, CustomMotorStrength> {

    public CustomMotorStrengthRequester(@NotNull GimbalDevice device) {
        super(device);
    }

    @Override
    public void addSetRequests(@NotNull GeneralParamsRequesterBuilder builder, @NotNull CustomMotorStrength params) {
        // Sends a new CustomMotorStrength built from the four fields of params, not the params
        // object itself.
        builder.addRequest(new SetRequest(43, new CustomMotorStrength(params.getIndex(),
                params.getCourse(), params.getPitch(), params.getRoll())));
    }

    @Override
    public void addGetRequests(@NotNull GeneralParamsRequesterBuilder builder) {
        // Index -1 plus indices 50, 51 and 52 are fetched together; hasCache checks for exactly
        // these four keys.
        builder.addRequest(new GetRequest(43, -1));
        builder.addRequest(new GetRequest(43, 50));
        builder.addRequest(new GetRequest(43, 51));
        builder.addRequest(new GetRequest(43, 52));
    }

    @NotNull
    @Override
    public SparseArray<CustomMotorStrength> createParams$gimabl_core_release() {
        // Throws NullPointerException when the array is absent; the base class calls this only
        // after hasCache has returned true.
        SparseArray<CustomMotorStrength> motorStrengths = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice()).getCustomMotorStrengths();
        if (motorStrengths == null) {
            throw new NullPointerException();
        }
        return motorStrengths;
    }

    @Override
    public boolean hasCache$gimabl_core_release() {
        final SparseArray<CustomMotorStrength> motorStrengths = Gimbal.Companion.getInstance().getRealCache$gimabl_core_release(getDevice()).getCustomMotorStrengths();
        // All four indices must be present; if the array holds only -1 and 50, for example, get
        // does a full fetch instead of replying from the cache.
        return motorStrengths != null
                && motorStrengths.get(-1) != null
                && motorStrengths.get(50) != null
                && motorStrengths.get(51) != null
                && motorStrengths.get(52) != null;
    }
}
