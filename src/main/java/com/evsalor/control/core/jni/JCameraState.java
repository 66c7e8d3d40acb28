/*
 * Pairs each native camera-state query, which returns a JSON reply string for a session, with a
 * _Jni wrapper that decodes that reply to a boolean through NativeValueExtractor. The wrappers
 * hold no state, and each call goes straight to native code with the given sessionID. The static
 * initializer at the end loads the native libraries when the class is initialized, before any of
 * these native methods can run.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;

/**
 * Java side of the native state queries. Only session errors (and, for isStreaming, a camera that
 * cannot tell) are passed on; any other failure reads as false.
 */
public class JCameraState {
	public static native String isCameraBusy(int sessionID);
	public static boolean isCameraBusy_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = isCameraBusy(sessionID);
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			// This clause must stay ahead of the Exception clause, because Java requires a subtype
			// to be caught before its supertype. This rethrow is what lets an invalid session
			// reach the caller instead of reading as false.
			throw e;
		} catch (Exception e) {
			// A null reply, malformed JSON, a reply without a boolean value, or any other error
			// code (for example a timeout, -9) all land here. So false can mean either that the
			// camera is not busy or that the query failed.
			return false;
		}
	}

	public static native String isMoviePlaying(int sessionID);
	public static boolean isMoviePlaying_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = isMoviePlaying(sessionID);
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String isMovieRecording(int sessionID);
	public static boolean isMovieRecording_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = isMovieRecording(sessionID);
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String isStreaming(int sessionID);
	public static boolean isStreaming_Jni(int sessionID) throws IchInvalidSessionException, IchNotSupportedException {
		String nativeResult = isStreaming(sessionID);
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchNotSupportedException e) {
			// Unlike the other wrappers, this one also lets an error reply with code -7 escape, so
			// callers can tell a camera that cannot report streaming from one that is not
			// streaming.
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String isTimeLapseStillOn(int sessionID);
	public static boolean isTimeLapseStillOn_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = isTimeLapseStillOn(sessionID);
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String isTimeLapseVideoOn(int sessionID);
	public static boolean isTimeLapseVideoOn_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = isTimeLapseVideoOn(sessionID);
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String supportImageAutoDownload(int sessionID);
	public static boolean supportImageAutoDownload_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = supportImageAutoDownload(sessionID);
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	static {
		NativeLibraryLoader.loadLibrary();
	}
}
