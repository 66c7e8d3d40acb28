/*
 * Forwards the two PTPIP switches for one camera to JCameraConfig. Each passes the cameraUID and
 * modeNum fixed at construction and returns the native boolean unchanged.
 */
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraConfig;
import com.evsalor.control.customer.ICatchCameraConfig;

/**
 * Connection settings for the camera at cameraUID, set before any session (session -1).
 */
public class ICatchCameraConfigImpl implements ICatchCameraConfig {
	public final String cameraUID;
	public final int modeNum;

	public ICatchCameraConfigImpl(String cameraUID, int modeNum) {
		this.cameraUID = cameraUID;
		this.modeNum = modeNum;
	}

	@Override
	public boolean enablePTPIP() {
		return JCameraConfig.enablePTPIP_Jni(-1, cameraUID, modeNum, 0, 0);
	}

	@Override
	public boolean disablePTPIP() {
		return JCameraConfig.disablePTPIP_Jni(-1, cameraUID, modeNum, 0, 0);
	}
}
