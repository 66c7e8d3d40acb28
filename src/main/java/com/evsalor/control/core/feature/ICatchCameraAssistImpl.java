/*
 * Wraps the session-free camera helpers and the firmware update around static JCameraAssist calls,
 * each tagged with the cameraUID and modeNum stored at construction. ICatchSingletonFactory builds
 * the instances and fills both values from the transport. updateFw is the one call that reads a
 * session, taking its sessionID. The simpleConfig overloads all lead into the seven-argument form,
 * which checks its arguments and then makes two native calls in a fixed order. loadLibrary uses no
 * native wrapper and calls System.load directly.
 */
package com.evsalor.control.core.feature;

import android.content.Context;

import com.evsalor.control.core.jni.JCameraAssist;
import com.evsalor.control.customer.ICatchCameraAssist;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.reliant.customer.exception.IchDeviceException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.exception.IchTimeOutException;

/**
 * Assist calls for the camera at cameraUID over JCameraAssist. Calls that need no session pass
 * session -1; timeout 0 leaves the native default.
 */
public class ICatchCameraAssistImpl extends ICatchCameraAssist {
	/** The update module of the camera's main firmware. */
	public static final int UPDATE_MODULE_MAIN = 0;
	/**
	 * Final, so an instance stays bound to one camera; a different transport needs a new instance
	 * from the factory.
	 */
	public final String cameraUID;
	/**
	 * Passed unchanged as the third argument of every JCameraAssist call made here.
	 */
	public final int modeNum;

	public ICatchCameraAssistImpl(String cameraUID, int modeNum) {
		this.cameraUID = cameraUID;
		this.modeNum = modeNum;
	}

	@Override
	public boolean startDeviceScan() {
		return JCameraAssist.startDeviceScan_Jni(-1, cameraUID, modeNum, 0, 0);
	}

	@Override
	public boolean stopDeviceScan() {
		return JCameraAssist.stopDeviceScan_Jni(-1, cameraUID, modeNum, 0, 0);
	}

	@Override
	public boolean deviceInit(String deviceInfo) {
		return JCameraAssist.deviceInit_Jni(-1, cameraUID, modeNum, 0, 0, deviceInfo);
	}

	@Override
	public void notifyUpdateFw() {
		JCameraAssist.notifyUpdateFw_Jni(-1, cameraUID, modeNum, 0, 0);
	}

	/**
	 * Loads a library given by its file; false when it cannot be loaded.
	 */
	@Override
	public boolean loadLibrary(Context context, String libraryFilename, String libraryName) {
		try {
			// System.load needs an absolute path. A relative or missing path raises
			// UnsatisfiedLinkError and a null one raises NullPointerException. Because the catch
			// takes any Throwable, each of these becomes false.
			System.load(libraryFilename);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	@Override
	public boolean updateFw(ICatchCameraSession session, String fwFilePath) throws IchInvalidSessionException,
			IchSocketException, IchCameraModeException, IchDevicePropException, IchTimeOutException,
			IchDeviceException, IchNotSupportedException {
		// A null session throws NullPointerException before the native call. The declared
		// exceptions come straight from updateFw_Jni.
		return JCameraAssist.updateFw_Jni(session.sessionID, cameraUID, modeNum, 0, 0, UPDATE_MODULE_MAIN, fwFilePath);
	}

	@Override
	public String simpleConfig(Context context, String WifiSSID, String WifiPassword, String CameraSSID,
			String CameraPassword) throws IchSocketException, IchTimeOutException, IchInvalidArgumentException {
		// Shortest form: it passes no camera action bytes and timeout 0, so it acts like the timed
		// overload called with 0.
		return simpleConfig(context, WifiSSID, WifiPassword, null, CameraSSID, CameraPassword, 0);
	}

	@Override
	public String simpleConfig(Context context, String WifiSSID, String WifiPassword, String CameraSSID,
			String CameraPassword, int timeout) throws IchSocketException, IchTimeOutException,
			IchInvalidArgumentException {
		// Same as the seven-argument form with cameraAction null. CameraSSID and CameraPassword
		// are passed on even when null, because only the Wi-Fi pair is checked.
		return simpleConfig(context, WifiSSID, WifiPassword, null, CameraSSID, CameraPassword, timeout);
	}

	/**
	 * Sends the network to join, then reads back what the camera took; null when it refused.
	 */
	@Override
	public String simpleConfig(Context context, String WifiSSID, String WifiPassword, byte[] cameraAction,
			String CameraSSID, String CameraPassword, int timeout) throws IchSocketException, IchTimeOutException,
			IchInvalidArgumentException {
		// Runs before any native call, so a null Wi-Fi SSID or password fails at once. An empty
		// string passes this test.
		if (WifiSSID == null || WifiPassword == null) {
			throw new IchInvalidArgumentException("The ssid and password should not be null.");
		}
		// The same timeout value goes to both native calls separately rather than being split
		// between them. A false reply stops here, and the read-back call is never made.
		if (!JCameraAssist.simpleConfig_Jni(-1, cameraUID, modeNum, timeout, 0, WifiSSID, WifiPassword,
				cameraAction, CameraSSID, CameraPassword, 0)) {
			return null;
		}
		// Reached only after the first call returned true. Its string is returned as is, with no
		// check here.
		return JCameraAssist.simpleConfigGet_Jni(-1, cameraUID, modeNum, timeout, 0);
	}

	@Override
	public boolean simpleConfigCancel() {
		return JCameraAssist.simpleConfigCancel_Jni(-1, cameraUID, modeNum, 0, 0);
	}

	@Override
	public boolean wakeUpCamera(String mainMode) throws IchSocketException, IchInvalidArgumentException {
		// mainMode is forwarded unchecked, so handling of null is left to wakeUpCamera_Jni.
		return JCameraAssist.wakeUpCamera_Jni(-1, cameraUID, modeNum, 0, 0, mainMode);
	}
}
