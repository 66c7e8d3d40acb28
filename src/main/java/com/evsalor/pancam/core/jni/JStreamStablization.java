/*
 * Wraps the native stabilization calls for a handle: enable, disable, read info and release. Only
 * IchGLNotInitedException from decoding reaches callers. Any other Exception becomes false, or
 * null for the info string. The static block loads the native libraries when the class is
 * initialized.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;

public class JStreamStablization {

	public static native String enableStablization(int handle);
	public static boolean enableStablization_Jni(int handle) throws IchGLNotInitedException {
		String retString = enableStablization(handle);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retString);
		} catch (IchGLNotInitedException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String disableStablization(int handle);
	public static boolean disableStablization_Jni(int handle) throws IchGLNotInitedException {
		String retString = disableStablization(handle);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retString);
		} catch (IchGLNotInitedException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String getStablizationInfo(int handle);
	/**
	 * Returns null on an unexpected failure. That differs from the string wrappers in
	 * JStreamPublish, which return an empty string.
	 */
	public static String getStablizationInfo_Jni(int handle) throws IchGLNotInitedException {
		String retString = getStablizationInfo(handle);
		try {
			return NativeValueExtractor.extractNativeStringValue(retString);
		} catch (IchGLNotInitedException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	public static native String removeStreamStablization(int handle);
	/**
	 * Release never throws a checked exception. Every Exception from decoding becomes false.
	 */
	public static boolean removeStreamStablization_Jni(int handle) {
		String retString = removeStreamStablization(handle);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retString);
		} catch (Exception e) {
			return false;
		}
	}

	static {
		NativeLibraryLoader.loadLibrary();
	}
}
