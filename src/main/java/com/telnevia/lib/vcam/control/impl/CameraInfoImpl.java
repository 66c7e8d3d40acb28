/*
 * Wraps the vendor info client taken from the session at construction and returns the firmware
 * version, product name and SDK version strings. Each getter catches only
 * IchInvalidSessionException, logs it at level 5 and returns null, so callers must handle a null
 * string; other exceptions propagate.
 */
package com.telnevia.lib.vcam.control.impl;

import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.control.CameraInfo;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.evsalor.control.customer.ICatchCameraInfo;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

public class CameraInfoImpl implements CameraInfo {
    public SdkParams sdkParams;
    public ICatchCameraInfo info;

    public CameraInfoImpl(SdkParams sdkParams, ICatchCameraSession session) throws IchInvalidSessionException {
        this.info = session.getInfoClient();
        this.sdkParams = sdkParams;
    }

    @Override
    public String getCameraFirmwareVersion() {
        try {
            return info.getCameraFWVersion();
        } catch (IchInvalidSessionException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        // A null here means the session was invalid, but the vendor call may also return null
        // itself, so null alone does not tell the two apart.
        return null;
    }

    @Override
    public String getCameraProductName() {
        try {
            return info.getCameraProductName();
        } catch (IchInvalidSessionException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return null;
    }

    @Nullable
    @Override
    public String getSDKVersion() {
        try {
            return info.getSDKVersion();
        } catch (IchInvalidSessionException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return null;
    }

}
