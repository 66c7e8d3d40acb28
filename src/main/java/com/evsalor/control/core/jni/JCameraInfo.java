/*
 * Declares the native identity queries and wraps each one so its encoded reply is unpacked by
 * NativeValueExtractor. The four wrappers are identical apart from the native they call. The
 * native runs first, outside the try, so anything it throws itself propagates unchanged, and only
 * decoding is guarded. The static block loads the native library during class initialization,
 * which happens before any of these methods can run.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

/**
 * Java side of the native identity queries. A session error is passed on; any other failure gives
 * null.
 */
public class JCameraInfo {
	public static native String getCameraFWVersion(int sessionID);
	public static String getCameraFWVersion_Jni(int sessionID) throws IchInvalidSessionException {
		// The session catch must come before catch (Exception); if the order were reversed, the
		// subclass catch would be unreachable and would not compile.
		String nativeResult = getCameraFWVersion(sessionID);
		try {
			return NativeValueExtractor.extractNativeStringValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	public static native String getCameraProductName(int sessionID);
	public static String getCameraProductName_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = getCameraProductName(sessionID);
		try {
			return NativeValueExtractor.extractNativeStringValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	public static native String getSDKVersion(int sessionID);
	public static String getSDKVersion_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = getSDKVersion(sessionID);
		try {
			return NativeValueExtractor.extractNativeStringValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	public static native String getCameraMacAddress(int sessionID);
	public static String getCameraMacAddress_Jni(int sessionID) throws IchInvalidSessionException {
		String nativeResult = getCameraMacAddress(sessionID);
		try {
			return NativeValueExtractor.extractNativeStringValue(nativeResult);
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	static {
		// Runs before the first static call, so the natives above are linked by the time they are
		// used.
		NativeLibraryLoader.loadLibrary();
	}
}
