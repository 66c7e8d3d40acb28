/*
 * Exposes gimbal and camera-specific features on top of a generic PropertyClient by reading and
 * writing fixed numeric property IDs. Work mode, follow mode, panorama mode and pro mode each use
 * the same ID for their getter and setter. No state is kept beyond the wrapped client, so every
 * result is whatever that client returns for the ID.
 */
package com.telnevia.lib.vcam.control.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.control.PeculiarPropertyClient;
import com.telnevia.lib.vcam.control.PropertyClient;

public class PeculiarPropertyClientImpl implements PeculiarPropertyClient {
    public PropertyClient client;

    public PeculiarPropertyClientImpl(@NonNull PropertyClient client) {
        this.client = client;
    }

    @Override
    public boolean addTrajectoryTimelapsePoint() {
        // Writes the fixed value 1 to add a point, whereas deletion writes the target index to a
        // separate property.
        return client.setPropertyValue(55048, 0x00000001);
    }

    @Override
    public boolean deleteTrajectoryTimelapsePoint(int destIndex) {
        return client.setPropertyValue(55049, destIndex);
    }

    @Override
    public int getCameraDirection() {
        return client.getCurrentPropertyValue(55042);
    }

    @Override
    public int getCameraWorkMode() {
        return client.getCurrentPropertyValue(55041);
    }

    @Override
    public int getFollowMode() {
        return client.getCurrentPropertyValue(55043);
    }

    @Override
    public int getPanoramaMode() {
        return client.getCurrentPropertyValue(55050);
    }

    @Override
    @NonNull
    public PropertyClient getPropertyClient() {
        return client;
    }

    @Override
    public int getTrajectoryTimelapsePointNum() {
        return client.getCurrentPropertyValue(55047);
    }

    @Override
    public boolean isPanoramaPhotoInProgress() {
        // Any non-zero value counts as in progress, whereas isProModeEnabled accepts only exactly
        // 1. For example, a reading of 2 means in progress here but would not mean pro mode is on.
        return client.getCurrentPropertyValue(55046) != 0;
    }

    @Override
    public boolean isProModeEnabled() {
        return client.getCurrentPropertyValue(55065) == 1;
    }

    @Override
    public boolean resetGimbal() {
        return client.setPropertyValue(55045, 0x00000001);
    }

    @Override
    public boolean setCameraWorkMode(int destMode) {
        return client.setPropertyValue(55041, destMode);
    }

    @Override
    public boolean setFollowMode(int state) {
        return client.setPropertyValue(55043, state);
    }

    @Override
    public boolean setPanoramaMode(int mode) {
        return client.setPropertyValue(55050, mode);
    }

    @Override
    public boolean setProModeEnable(boolean enabled) {
        // Writes 1 or 0, which matches the == 1 check in isProModeEnabled.
        return client.setPropertyValue(55065, enabled ? 1 : 0);
    }

    @Override
    public boolean setTimelapseRecordMode(int mode) {
        return client.setPropertyValue(55051, mode);
    }

    /**
     * The && short-circuits: if the file name write fails, the type is never sent and false is
     * returned. The type is sent as its decimal string, so 3 becomes "3".
     */
    @Override
    public boolean updateFirmware(int type, String fileName) {
        // File name first, then the update type
        return client.setStringPropertyValue(55297, fileName) && client.setStringPropertyValue(55304, String.valueOf(type));
    }
}
