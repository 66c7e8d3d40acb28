/*
 * Wraps the native stream-control calls for a session handle: taking a snapshot into a frame
 * buffer, listing and setting image sizes, switching audio on or off, starting, stopping and
 * annotating a movie recording, and releasing the control. Each *_Jni method calls its native
 * twin, which returns an encoded String, and passes that string to NativeValueExtractor to decode
 * an int, boolean or string. The checked exceptions a method declares are rethrown unchanged if
 * they come from decoding, and any other Exception becomes false or null. The static block loads
 * the native libraries when the class is initialized, which happens before any of its native
 * methods can run.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.DataTypeUtil;
import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.reliant.customer.exception.IchImageSizeNotSpecifiedException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchMuxerAlreadyStartedException;
import com.evsalor.reliant.customer.exception.IchMuxerNotStartedException;
import com.evsalor.reliant.customer.exception.IchMuxerStartFailedException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchImageSize;

import java.util.List;

public class JStreamControl {

	/**
	 * The native side writes image bytes into buffer and returns an encoded result from which the
	 * byte count is decoded.
	 */
	public static native String snapImage(int handle, byte[] buffer, boolean autoFill, int streamNo);
	/**
	 * Returns true only when the decoded size is positive, and records that size on frameBuffer.
	 * frameBuffer must be non-null: getBuffer runs before the try, so a NullPointerException there
	 * propagates instead of becoming false.
	 */
	public static boolean snapImage_Jni(int handle, ICatchFrameBuffer frameBuffer, boolean autoFill, int streamNo)
			throws IchInvalidSessionException,
			IchNotSupportedException, IchTransportException,
			IchStreamNotRunningException,
			IchImageSizeNotSpecifiedException {
		// The native call sits outside the try, so anything it throws reaches the caller directly
		// and is not turned into false.
		String retString = JStreamControl.snapImage(handle, frameBuffer.getBuffer(), autoFill, streamNo);
		try {
			int imageDataSize = NativeValueExtractor.extractNativeIntValue(retString);
			// A zero or negative size counts as failure and leaves the frame size untouched. For
			// example, a decoded 0 returns false, while a decoded 153600 sets the frame size to
			// 153600 and returns true.
			if (imageDataSize > 0) {
				frameBuffer.setFrameSize(imageDataSize);
				return true;
			} else {
				return false;
			}
		} catch (IchTransportException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (IchImageSizeNotSpecifiedException e) {
			throw e;
		} catch (IchNotSupportedException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String getSupportedImageSizes(int handle);
	/**
	 * The decoded string is turned into sizes by DataTypeUtil.toImageSizes. An unexpected failure
	 * returns null, not an empty list, so callers must check for null.
	 */
	public static List<ICatchImageSize> getSupportedImageSizes_Jni(int handle)
			throws IchInvalidSessionException,
			IchNotSupportedException, IchTransportException,
			IchStreamNotRunningException {
		String retValue = JStreamControl.getSupportedImageSizes(handle);
		List<ICatchImageSize> imageSizes;
		try {
			String retString = NativeValueExtractor.extractNativeStringValue(retValue);
			imageSizes = DataTypeUtil.toImageSizes(retString);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (IchNotSupportedException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
		return imageSizes;
	}

	public static native String setImageSize(int handle, int width, int height);
	/**
	 * imageSize must be non-null, because its width and height are read before the try. They are
	 * sent to native code as two separate ints.
	 */
	public static boolean setImageSize_Jni(int handle, ICatchImageSize imageSize)
			throws IchInvalidSessionException,
			IchInvalidArgumentException,
			IchNotSupportedException,
			IchTransportException,
			IchStreamNotRunningException {
		// Exceptions thrown by this native call are not caught here and propagate as they are.
		String retValue = JStreamControl.setImageSize(handle, imageSize.getImageW(), imageSize.getImageH());
		try {
			return NativeValueExtractor.extractNativeBoolValue(retValue);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (IchInvalidArgumentException e) {
			throw e;
		} catch (IchNotSupportedException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String enableAudio(int handle);
	/**
	 * Only session, argument and transport exceptions are rethrown. A stream-not-running condition
	 * is not declared, so it would end up in the generic branch and return false.
	 */
	public static boolean enableAudio_Jni(int handle)
			throws IchInvalidSessionException,
			IchInvalidArgumentException,
			IchTransportException {
		String retValue = JStreamControl.enableAudio(handle);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retValue);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchInvalidArgumentException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String disableAudio(int handle);
	/**
	 * Mirrors enableAudio_Jni, with the same rethrown exception set and the same false on any
	 * other failure.
	 */
	public static boolean disableAudio_Jni(int handle)
			throws IchInvalidSessionException,
			IchInvalidArgumentException,
			IchTransportException {
		String retValue = JStreamControl.disableAudio(handle);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retValue);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchInvalidArgumentException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String startMovieRecord(int handle, String storagePath, boolean sharedFile, boolean enableOit);
	/**
	 * storagePath and both flags are forwarded to native code unchanged. The two muxer exceptions
	 * are rethrown so a caller can tell "already recording" apart from "could not start".
	 */
	public static boolean startMovieRecord_Jni(int handle, String storagePath, boolean sharedFile, boolean enableOit)
			throws IchInvalidSessionException,
			IchTransportException,
			IchStreamNotRunningException,
			IchMuxerAlreadyStartedException,
			IchMuxerStartFailedException {
		String retValue = JStreamControl.startMovieRecord(handle, storagePath, sharedFile, enableOit);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retValue);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (IchMuxerStartFailedException e) {
			throw e;
		} catch (IchMuxerAlreadyStartedException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String stopMovieRecord(int handle);
	/**
	 * IchInvalidSessionException is not declared here, so if decoding raised it, the generic
	 * branch would return false instead.
	 */
	public static boolean stopMovieRecord_Jni(int handle)
			throws IchTransportException,
			IchStreamNotRunningException,
			IchMuxerNotStartedException {
		String retValue = JStreamControl.stopMovieRecord(handle);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retValue);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (IchMuxerNotStartedException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String addMovieRecordInfo(int handle, String jsonInfo);
	/**
	 * jsonInfo is passed through as-is, with no parsing or checks on the Java side. It shares the
	 * exception set of stopMovieRecord_Jni.
	 */
	public static boolean addMovieRecordInfo_Jni(int handle, String jsonInfo)
			throws IchTransportException,
			IchStreamNotRunningException,
			IchMuxerNotStartedException {
		String retValue = JStreamControl.addMovieRecordInfo(handle, jsonInfo);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retValue);
		} catch (IchTransportException e) {
			throw e;
		} catch (IchStreamNotRunningException e) {
			throw e;
		} catch (IchMuxerNotStartedException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	public static native String removeStreamControl(int handle);
	/**
	 * No checked exceptions are declared, so every Exception raised while decoding the release
	 * result becomes false.
	 */
	public static boolean removeStreamControl_Jni(int handle) {
		String retValue = JStreamControl.removeStreamControl(handle);
		try {
			return NativeValueExtractor.extractNativeBoolValue(retValue);
		} catch (Exception e) {
			return false;
		}
	}

	static {
		// Runs once per class initialization. NativeLibraryLoader's flag keeps the libraries from
		// loading again when several wrapper classes initialize.
		NativeLibraryLoader.loadLibrary();
	}
}
