/*
 * Keeps a live list of CameraBrand entries that callers fill through the getter, and counts as
 * supported only while that list is non-empty.
 */
package com.telnevia.lib.gimbal.property;

import com.telnevia.lib.gimbal.entity.CameraBrand;

import java.util.ArrayList;

public final class CameraConnectionProperty implements Supportable {
    public final ArrayList<CameraBrand> cameraInfos = new ArrayList<>();

    public final ArrayList<CameraBrand> getCameraInfos() {
        return cameraInfos;
    }

    @Override
    public boolean isSupported() {
        return (!cameraInfos.isEmpty());
    }
}
