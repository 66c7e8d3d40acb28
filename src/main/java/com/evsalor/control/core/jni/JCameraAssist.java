/*
 * Exposes native camera calls as static Java methods, each pairing a native method that returns a
 * String with a _Jni wrapper that turns that String into a typed result through
 * NativeValueExtractor. Every wrapper follows the same path: call the native method, extract a
 * boolean or String, and rethrow only the exception types it names. Any other exception is
 * swallowed, and the wrapper falls back to false or null. The static block loads the native
 * library when the class is initialised, so it runs before any native method here is called.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;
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

public class JCameraAssist {
	static {
		// Runs once at class initialisation; the native methods below can only be bound after this
		// load.
		NativeLibraryLoader.loadLibrary();
	}

	public static native String simpleConfig(int sessionID, String cameraUID, int modeNum, int timeout, int configTime,
											 String ssid, String password, byte[] headerBuff, String cameraHost, String cameraPort, int cameraScanTime);

	/**
	 * The boolean comes straight from the extractor, and only IchSocketException reaches the
	 * caller. Any other exception becomes false, so a false result may mean a negative reply or a
	 * failed extraction.
	 */
	public static boolean simpleConfig_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int configTime,
										   String ssid, String password, byte[] headerBuff, String cameraHost, String cameraPort, int cameraScanTime) throws IchSocketException {
		String ret = simpleConfig(sessionID, cameraUID, modeNum, timeout, configTime, ssid, password, headerBuff, cameraHost, cameraPort, cameraScanTime);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (IchSocketException e){
			// The explicit rethrow is needed because the catch of Exception below would otherwise
			// absorb this type too.
			throw e;
		}catch (Exception e){
			//do nothing
		}
		// Reached only after an exception was swallowed, since a successful extraction has already
		// returned.
		return false;
	}

	public static native String simpleConfigCancel(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	/**
	 * Every extraction exception is swallowed, so the only failure signal is false.
	 */
	public static boolean simpleConfigCancel_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = simpleConfigCancel(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String simpleConfigGet(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	/**
	 * Returns the extracted String, rethrows IchTimeOutException, and returns null for any other
	 * extraction failure; callers must handle null.
	 */
	public static String simpleConfigGet_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) throws IchTimeOutException {
		String ret = simpleConfigGet(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeStringValue(ret);
		}catch (IchTimeOutException e){
			throw e;
		}catch (Exception e){
			//do nothing
		}
		return null;
	}

	public static native String startDeviceScan(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	/**
	 * Start and stop scan share the same pattern, where any exception yields false.
	 */
	public static boolean startDeviceScan_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = startDeviceScan(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String stopDeviceScan(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	public static boolean stopDeviceScan_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = stopDeviceScan(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String wakeUpCamera(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, String tmpMacAddress);

	public static boolean wakeUpCamera_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam,
			String macAddress) throws IchSocketException, IchInvalidArgumentException {
		// Rejects a null address before the native call, so the native side never receives null
		// here; other arguments are passed unchecked.
		if (macAddress == null) {
			throw new IchInvalidArgumentException("mac address should not be null.");
		}
		String ret = wakeUpCamera(sessionID, cameraUID, modeNum, timeout, extraParam, macAddress);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (IchSocketException e){
			throw e;
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String supportLocalPlay(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, String schemeName);

	public static boolean supportLocalPlay_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam,
							   String schemeName) {

		// Any exception from extraction is mapped to false.
		String ret = supportLocalPlay(sessionID, cameraUID, modeNum, timeout, extraParam, schemeName);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String notifyUpdateFw(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	public static void notifyUpdateFw_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		// The native reply is discarded, so callers get no success or error indication from this
		// call.
		notifyUpdateFw(sessionID, cameraUID, modeNum, timeout, extraParam);
		
	}

	public static native String updateFw(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, int updateModuleType, String fwPath);

	/**
	 * Seven exception types are passed through, and anything else collapses to false.
	 */
	public static boolean updateFw_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam,
							   int updateModuleType, String fwPath)  throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException, IchTimeOutException,
			IchDeviceException, IchNotSupportedException  {
		String ret = updateFw(sessionID, cameraUID, modeNum, timeout, extraParam, updateModuleType, fwPath);
		try {
			// Any new passthrough type must go above the final catch of Exception, because Java
			// rejects a catch clause for a type an earlier clause already covers.
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (IchInvalidSessionException e){
			throw e;
		}catch (IchSocketException e){
			throw e;
		}catch (IchCameraModeException e){
			throw e;
		}catch (IchDevicePropException e){
			throw e;
		}catch (IchTimeOutException e){
			throw e;
		}catch (IchDeviceException e){
			throw e;
		}catch (IchNotSupportedException e){
			throw e;
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String addEventListener(int sessionID, CoreEventListener listener, int eventTypeNum, boolean isCustom);

	/**
	 * Only IchListenerExistsException is propagated; other extraction failures return false.
	 */
	public static boolean addEventListener_Jni(int sessionID, CoreEventListener listener, int eventTypeNum, boolean isCustom) throws IchListenerExistsException {
		String ret = addEventListener(sessionID, listener, eventTypeNum, isCustom);
		try {
			return  NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (IchListenerExistsException e){
			throw e;
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String removeEventListener(int sessionID, int eventTypeNum, boolean isCustom);

	/**
	 * Mirrors addEventListener_Jni, except that only IchListenerNotExistsException is propagated.
	 */
	public static boolean removeEventListener_Jni(int sessionID, int eventTypeNum, boolean isCustom) throws IchListenerNotExistsException {
		String ret = removeEventListener(sessionID, eventTypeNum, isCustom);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (IchListenerNotExistsException e){
			throw e;
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String deviceInit(int sessionID, String cameraUID, int modeNum, int timeout, int cameraSdkInitMode, String cameraSdkInitParam);

	/**
	 * Errors are not distinguished here: any extraction exception returns false.
	 */
	public static boolean deviceInit_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int cameraSdkInitMode, String cameraSdkInitParam) {
		String ret = deviceInit(sessionID, cameraUID, modeNum, timeout, cameraSdkInitMode, cameraSdkInitParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

}
