package com.evsalor.control.customer;

import android.content.Context;

import com.evsalor.control.core.jni.JCameraAssist;
import com.evsalor.control.core.util.event.CoreEventListener;
import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.reliant.customer.exception.IchDeviceException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.exception.IchTimeOutException;

/**
 * Static methods register camera event listeners with the native layer for a session. The abstract
 * methods cover scanning, device setup, firmware upgrade, Wi-Fi config and wake-up, and are
 * implemented per transport; instances come from ICatchCameraSession.getCameraAssist.
 */
public abstract class ICatchCameraAssist {

	/**
	 * Sets the event listener.
	 *
	 * @param sessionID the session id
	 * @param listener the ICatchCameraListener to be add
	 * @return true, if successful
	 * @throws IchListenerExistsException the ich listener exists exception
	 */
	public static boolean addEventListener(int sessionID,
			ICatchCameraListener listener) throws IchListenerExistsException {
		// The native side keys the listener by listener.hashCode(), not by object identity. A
		// fresh CoreEventListener wrapper is built on every call. A null listener fails while the
		// arguments are built, before any native call. The false flag registers without SDK
		// events.
		return JCameraAssist.addEventListener_Jni(sessionID, new CoreEventListener(listener),
				listener.hashCode(), false);
	}

	/**
	 * Sets the event listener.
	 *
	 * @param sessionID the session id
	 * @param listener the ICatchCameraListener to be add
	 * @param listenSDKEvent true, if listen to SDK events
	 * @return true, if successful
	 * @throws IchListenerExistsException the ich listener exists exception
	 */
	public static boolean addEventListener(int sessionID,
			ICatchCameraListener listener, boolean listenSDKEvent) throws IchListenerExistsException {
		// Removal forwards a flag alongside the hash code. Pass delEventListener the same
		// listenSDKEvent value that was used here.
		return JCameraAssist.addEventListener_Jni(sessionID, new CoreEventListener(listener),
				listener.hashCode(), listenSDKEvent);
	}

	/**
	 * Removes the event listener.
	 *
	 * @param sessionID the session id
	 * @param listener the ICatchCameraListener to be remove
	 * @return true, if successful
	 * @throws IchListenerNotExistsException the ich listener not exists exception
	 */
	public static boolean delEventListener(int sessionID,
			ICatchCameraListener listener) throws IchListenerNotExistsException {
		// Only the hash code is sent, so the caller must pass a listener whose hashCode() matches
		// the one given when it was added. Two listeners with colliding hash codes cannot be told
		// apart.
		return JCameraAssist.removeEventListener_Jni(sessionID, listener.hashCode(), false);
	}

	/**
	 * Removes the event listener.
	 *
	 * @param sessionID the session id
	 * @param listener the ICatchCameraListener to be remove
	 * @param listenSDKEvent true, if listen to SDK events
	 * @return true, if successful
	 * @throws IchListenerNotExistsException the ich listener not exists exception
	 */
	public static boolean delEventListener(int sessionID,
			ICatchCameraListener listener, boolean listenSDKEvent) throws IchListenerNotExistsException {
		// The flag is forwarded with the hash code, so it should match the value given to
		// addEventListener.
		return JCameraAssist.removeEventListener_Jni(sessionID, listener.hashCode(), listenSDKEvent);
	}

    /**
	 * Initiates devices scanning.
	 *
	 * @return true, if successful
	 */
    public abstract boolean startDeviceScan();

	/**
	 * Stops devices scanning.
	 *
	 * @return true, if successful
	 */
    public abstract boolean stopDeviceScan();

	/**
	 * Initialize the device.
	 *
	 * @param deviceInfo the devices' information
	 * @return true, if successful
	 */
    public abstract boolean deviceInit(String deviceInfo);

	/**
	 * Notify the camera to upgrade the firmware.
	 */
    public abstract void notifyUpdateFw();

	/**
	 * Load the library.
     *
	 * @param context the application context
	 * @param libraryFilename the library path of self-defined library
	 * @param libraryName the library name of self-defined library
	 * @return true, if successful
	 */
    public abstract boolean loadLibrary(Context context, String libraryFilename, String libraryName);

	/**
	 *  Notify the camera to firmware upgrade.
     *
	 * @param session the current session
     * @param fwFilePath the firmware file path
	 * @return true, if successful
	 * @throws IchInvalidSessionException the invalid session exception
	 * @throws IchSocketException the ich socket exception
	 * @throws IchCameraModeException the ich camera mode exception
	 * @throws IchDevicePropException the ich device prop exception
	 * @throws IchTimeOutException the ich time out exception
	 * @throws IchDeviceException the ich device exception
	 * @throws IchNotSupportedException the ich not supported exception
	 */
	public abstract boolean updateFw(ICatchCameraSession session, String fwFilePath)
    		throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException, IchTimeOutException, IchDeviceException, IchNotSupportedException;

	/**
	 * Starts simple config.
	 *
	 * @param WifiSSID the wifi ssid
	 * @param WifiPassword the wifi password
	 * @param CameraSSID the camera's ssid
	 * @param CameraPassword the camera's password
	 * @return the result string
	 * @throws IchSocketException the ich socket exception
	 * @throws IchTimeOutException the ich time out exception
	 * @throws IchInvalidArgumentException the ich invalid argument exception
	 */
	public abstract String simpleConfig(Context context, String WifiSSID,
			String WifiPassword, String CameraSSID, String CameraPassword)
			throws IchSocketException, IchTimeOutException,
			IchInvalidArgumentException;

	/**
	 * Starts simple config.
	 *
	 * @param WifiSSID the wifi ssid
	 * @param WifiPassword the wifi password
	 * @param CameraSSID the camera's ssid
	 * @param CameraPassword the camera's password
	 * @param timeout the timeout
	 * @return the result string
	 * @throws IchSocketException the ich socket exception
	 * @throws IchTimeOutException the ich time out exception
	 * @throws IchInvalidArgumentException the ich invalid argument exception
	 */
	public abstract String simpleConfig(Context context, String WifiSSID,
			String WifiPassword, String CameraSSID, String CameraPassword,
			int timeout) throws IchSocketException, IchTimeOutException,
			IchInvalidArgumentException;

	/**
	 * Starts simple config.
	 *
	 * @param WifiSSID the wifi ssid
	 * @param WifiPassword the wifi password
	 * @param cameraAction the cameras' extended information
	 * @param CameraSSID the camera's ssid
	 * @param CameraPassword the camera's password
	 * @param timeout the timeout
	 * @return the result string
	 * @throws IchSocketException the ich socket exception
	 * @throws IchTimeOutException the ich time out exception
	 * @throws IchInvalidArgumentException the ich invalid argument exception
	 */
	public abstract String simpleConfig(Context context, String WifiSSID,
			String WifiPassword, byte[] cameraAction, String CameraSSID,
			String CameraPassword, int timeout) throws IchSocketException,
			IchTimeOutException, IchInvalidArgumentException;

	/**
	 * Stops simple config.
	 *
	 * @return true, if successful
	 */
	public abstract boolean simpleConfigCancel();

	/**
   	 * Wake up camera.
	 *
   	 * @param mainMode the main mode
   	 * @return the operation result.true for success,false for fail.
   	 * @throws IchSocketException the ich socket exception
   	 * @throws IchInvalidArgumentException the ich invalid argument exception
   	 */
	public abstract boolean wakeUpCamera(String mainMode) throws IchSocketException, IchInvalidArgumentException;
}
