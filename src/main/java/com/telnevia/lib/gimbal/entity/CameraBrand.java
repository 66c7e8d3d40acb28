/*
 * Groups the cameras listed under one brand, identified by an integer id that normally matches one
 * of the BRAND_ID_ constants 1 to 7. The camera list is created empty, and the same list object is
 * returned by getCameras, so callers fill it by adding to that list. firmwareType starts at -1
 * until it is set.
 */
package com.telnevia.lib.gimbal.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class CameraBrand {
    public static final Companion Companion = new Companion();
    public static final int BRAND_ID_CANON = 5;
    public static final int BRAND_ID_GOPRO = 1;
    public static final int BRAND_ID_HISILICON = 2;
    public static final int BRAND_ID_PANASONIC = 4;
    public static final int BRAND_ID_SJCAM = 6;
    public static final int BRAND_ID_SONY = 3;
    public static final int BRAND_ID_YI = 7;
    public final ArrayList<CameraInfo> cameras;
    public int firmwareType;
    public final int id;

    public static final class Companion {
        public Companion() {
        }
    }

    public CameraBrand(int id) {
        this.id = id;
        this.firmwareType = -1;
        this.cameras = new ArrayList<>();
    }

    public final ArrayList<CameraInfo> getCameras() {
        return this.cameras;
    }

    public final int getFirmwareType() {
        return this.firmwareType;
    }

    public final int getId() {
        return this.id;
    }

    public final void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }
}
