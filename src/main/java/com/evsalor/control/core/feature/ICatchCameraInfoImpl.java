/*
 * Answers the firmware-version, product-name and SDK-version queries for one session by passing
 * sessionID to JCameraInfo. JCameraInfo gives null for any failure except an invalid session.
 */
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraInfo;
import com.evsalor.control.customer.ICatchCameraInfo;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

/**
 * Identity queries of one session, forwarded to JCameraInfo.
 */
public class ICatchCameraInfoImpl implements ICatchCameraInfo {
	/**
	 * Public and mutable; each query reads it at the moment of the call.
	 */
	public int sessionID;

	public ICatchCameraInfoImpl(int sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	public String getCameraFWVersion() throws IchInvalidSessionException {
		return JCameraInfo.getCameraFWVersion_Jni(sessionID);
	}

	@Override
	public String getCameraProductName() throws IchInvalidSessionException {
		return JCameraInfo.getCameraProductName_Jni(sessionID);
	}

	@Override
	public String getSDKVersion() throws IchInvalidSessionException {
		return JCameraInfo.getSDKVersion_Jni(sessionID);
	}
}
