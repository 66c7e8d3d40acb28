package com.evsalor.control.customer;

import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

/**
 * Identity of the connected camera. A value the camera cannot give comes back as null.
 */
public interface ICatchCameraInfo {

	String getCameraFWVersion() throws IchInvalidSessionException;

	String getCameraProductName() throws IchInvalidSessionException;

	String getSDKVersion() throws IchInvalidSessionException;
}
