/*
 * Wraps native connection-setting calls in static Java methods that parse each String reply with
 * NativeValueExtractor into a boolean, int or double. Every wrapper swallows all extraction
 * exceptions and returns a fallback instead: false for the boolean calls, and -1 for the two
 * numeric getters. The static block loads the native library at class initialisation, before any
 * native method runs. Two overloads of setConnectionCheckParam_Jni send the call to different
 * native methods, chosen by argument count and types.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;

public class JCameraConfig {
	static {
		// Must run before the first native call; static initialisation guarantees it happens once.
		NativeLibraryLoader.loadLibrary();
	}

	public static native String enableSocketIO(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	/**
	 * All exceptions are swallowed, so false covers both a negative reply and a failed extraction.
	 */
	public static boolean enableSocketIO_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = enableSocketIO(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String disableSocketIO(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	public static boolean disableSocketIO_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = disableSocketIO(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String enablePTPIP(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	public static boolean enablePTPIP_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = enablePTPIP(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String disablePTPIP(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	public static boolean disablePTPIP_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = disablePTPIP(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String enablePtpReconnection(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, boolean isReconnect);

	/**
	 * The Java name differs from the native one it calls, enablePtpReconnection.
	 */
	public static boolean enablePtpReconnect_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, boolean isReconnect) {
		String ret = enablePtpReconnection(sessionID, cameraUID, modeNum, timeout, extraParam, isReconnect);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	public static native String getPtpTimeoutCheckCount(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	/**
	 * Returns the extracted int, or -1 if extraction throws.
	 */
	public static int getPtpTimeoutCheckCount_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = getPtpTimeoutCheckCount(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeIntValue(ret);
		}catch (Exception e){
			//do nothing
		}
		// -1 is the failure sentinel, so a genuine reply of -1 cannot be told apart from an error.
		return -1;
	}

	public static native String getPtpTimeoutCheckIntervalInSecs(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam);

	/**
	 * The sentinel int -1 is widened to -1.0 on failure, matching the double return type.
	 */
	public static double getPtpTimeoutCheckIntervalInSecs_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam) {
		String ret = getPtpTimeoutCheckIntervalInSecs(sessionID, cameraUID, modeNum, timeout, extraParam);
		try {
			return NativeValueExtractor.extractNativeDoubleValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return -1;
	}

	public static native String setConnectionCheckParam(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, int checkTime, int checkInterval);


	public static native String setConnectionCheckParamA(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, int checkCount,
														 double checkIntervalInSecs, int waitTimeoutInMs);

	/**
	 * This eight-argument overload calls setConnectionCheckParamA. For example, passing 3, 2, 500
	 * as the last three arguments widens the middle int to 2.0 and still selects this overload,
	 * because the seven-argument one takes only two trailing ints.
	 */
	public static boolean setConnectionCheckParam_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, int checkCount,
													  double checkIntervalInSecs, int waitTimeoutInMs) {
		String ret = setConnectionCheckParamA(sessionID, cameraUID, modeNum, timeout, extraParam, checkCount, checkIntervalInSecs, waitTimeoutInMs);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}

	/**
	 * This seven-argument overload calls the older native setConnectionCheckParam with two int
	 * values. Java picks it only when exactly seven arguments are given, and it maps any
	 * extraction exception to false.
	 */
	public static boolean setConnectionCheckParam_Jni(int sessionID, String cameraUID, int modeNum, int timeout, int extraParam, int checkTime, int checkInterval) {
		String ret = setConnectionCheckParam(sessionID, cameraUID, modeNum, timeout, extraParam, checkTime, checkInterval);
		try {
			return NativeValueExtractor.extractNativeBoolValue(ret);
		}catch (Exception e){
			//do nothing
		}
		return false;
	}



}
