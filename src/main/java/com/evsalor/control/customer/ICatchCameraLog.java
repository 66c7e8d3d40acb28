package com.evsalor.control.customer;

import com.evsalor.reliant.core.SdkLog;

/**
 * Log settings of the camera control part of the SDK; its lines go to camera.log under the log path.
 */
public class ICatchCameraLog extends SdkLog {
    public static final ICatchCameraLog instance = new ICatchCameraLog();

    public ICatchCameraLog() {
        super("camera.log");
    }

    public static ICatchCameraLog getInstance() {
        return instance;
    }
}
