/*
 * Creates a native surface context from an Android Surface and returns an int handle. That handle
 * is the input for setting the viewport and for deleting the context. Each result is decoded
 * through NativeValueExtractor.
 */
package com.evsalor.pancam.core.jni;

import android.view.Surface;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;

public class JSurfaceContext {

	public static native String createSurfaceContext(Surface surface);
	/**
	 * -1 marks failure here, so callers should check for it before passing the value on as a
	 * handle.
	 */
	public static int createSurfaceContext_Jni(Surface surface) {
		String retString = createSurfaceContext(surface);
		try {
			return NativeValueExtractor.extractNativeIntValue(retString);
		} catch (Exception e) {
			return -1;
		}
	}

	public static native String setViewPort(int handle, int x, int y, int width, int height);
	/**
	 * Only IchGLSurfaceNotSetException from decoding is rethrown. Any other Exception returns
	 * false.
	 */
	public static boolean setViewPort_Jni(int handle, int x, int y, int width, int height) throws IchGLSurfaceNotSetException {
		String retString = setViewPort(handle, x, y, width, height);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retString);
		} catch (IchGLSurfaceNotSetException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String deleteSurfaceContext(int handle);
	/**
	 * Calls deleteSurfaceContext and turns any Exception from decoding into false.
	 */
	public static boolean deleteSurface_Jni(int handle) {
		String retString = deleteSurfaceContext(handle);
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
