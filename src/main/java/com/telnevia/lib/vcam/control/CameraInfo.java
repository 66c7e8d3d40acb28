package com.telnevia.lib.vcam.control;

import androidx.annotation.Nullable;

/**
 * All three getters are nullable, so callers must handle a missing value.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public interface CameraInfo {

    /**
     * To get the version of the sdk.
     *
     * @return The version code.
     */
    @Nullable
    String getSDKVersion();

    /**
     * To get the current firmware version of the camera device.
     *
     * @return The version code.
     */
    @Nullable
    String getCameraFirmwareVersion();

    /**
     * To get the product's name of the camera device.
     *
     * @return The name.
     */
    @Nullable
    String getCameraProductName();
}
