/*
 * Declares one native per camera property operation and pairs it with a _Jni wrapper that sends
 * the reply through one of three private decoders. toBool handles setters and capability checks,
 * toInt handles numeric getters, and toText handles single string values and supported-value
 * lists. The generic natives take a property code, and their A and B variants differ only by an
 * extra subProperty argument, whose position changes between setters. Two wrappers first decode
 * with their own catch for one extra exception, then fall back to toInt. The static block loads
 * the native library on first use of the class.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;
import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.type.ICatchCamByteArray;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchOutOfMemoryException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;

/**
 * Java side of the native property calls. Each native returns its outcome as an encoded String
 * that the _Jni wrapper decodes. Named properties have their own calls; any property can also be
 * read and set by its code, as a number, a string or bytes. Lists come back as text that
 * DataTypeUtil splits.
 */
public class JCameraProperty {
	public static native String checkCameraCapabilities(int sessionID, int iCatchProperty);
	/**
	 * false has two meanings: the reply decoded to false, or it failed with an error outside the
	 * four that are passed on.
	 */
	public static boolean checkCameraCapabilities_Jni(int sessionID, int iCatchProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(checkCameraCapabilities(sessionID, iCatchProperty));
	}

	public static native String getCurrentBurstNumber(int sessionID);
	/**
	 * As with every plain int getter here, -1 marks a reply toInt could not decode. Socket, mode,
	 * property and session errors are thrown instead of returned.
	 */
	public static int getCurrentBurstNumber_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentBurstNumber(sessionID));
	}

	public static native String getCurrentCaptureDelay(int sessionID);
	public static int getCurrentCaptureDelay_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentCaptureDelay(sessionID));
	}

	public static native String getCurrentDateStamp(int sessionID);
	public static int getCurrentDateStamp_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentDateStamp(sessionID));
	}

	public static native String getCurrentImageSize(int sessionID);
	/**
	 * Gives the decoded text, or null when decoding fails with an error outside the four that are
	 * passed on.
	 */
	public static String getCurrentImageSize_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getCurrentImageSize(sessionID));
	}

	public static native String getCurrentLightFrequency(int sessionID);
	public static int getCurrentLightFrequency_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentLightFrequency(sessionID));
	}

	/**
	 * B variant: the subProperty code comes right after the property code.
	 */
	public static native String getCurrentNumericPropertyValueB(int sessionID, int iCatchProperty, int subProperty);
	/**
	 * Unlike the two-argument overload further down, an IchTryAgainException here is not rethrown.
	 * It falls into toInt's generic catch and gives -1.
	 */
	public static int getCurrentNumericPropertyValue_Jni(int sessionID, int iCatchProperty, int subProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentNumericPropertyValueB(sessionID, iCatchProperty, subProperty));
	}

	public static native String getCurrentSeamless(int sessionID);
	public static int getCurrentSeamless_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentSeamless(sessionID));
	}

	public static native String getCurrentSlowMotion(int sessionID);
	public static int getCurrentSlowMotion_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentSlowMotion(sessionID));
	}

	public static native String getCurrentStreamingInfo(int sessionID);
	public static String getCurrentStreamingInfo_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getCurrentStreamingInfo(sessionID));
	}

	public static native String getCurrentStringPropertyValueA(int sessionID, int iCatchProperty);
	/**
	 * A variant without subProperty. The decoding matches the B overload below, so the two differ
	 * only in what the native receives.
	 */
	public static String getCurrentStringPropertyValue_Jni(int sessionID, int iCatchProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getCurrentStringPropertyValueA(sessionID, iCatchProperty));
	}

	public static native String getCurrentStringPropertyValueB(int sessionID, int iCatchProperty, int subProperty);
	/**
	 * B overload: subProperty is the third argument, the same position as in the numeric B getter.
	 */
	public static String getCurrentStringPropertyValue_Jni(int sessionID, int iCatchProperty, int subProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getCurrentStringPropertyValueB(sessionID, iCatchProperty, subProperty));
	}

	public static native String getCurrentTimeLapseDuration(int sessionID);
	public static int getCurrentTimeLapseDuration_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentTimeLapseDuration(sessionID));
	}

	public static native String getCurrentTimeLapseInterval(int sessionID);
	public static int getCurrentTimeLapseInterval_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentTimeLapseInterval(sessionID));
	}

	public static native String getCurrentUpsideDown(int sessionID);
	public static int getCurrentUpsideDown_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentUpsideDown(sessionID));
	}

	public static native String getCurrentVideoSize(int sessionID);
	public static String getCurrentVideoSize_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getCurrentVideoSize(sessionID));
	}

	public static native String getCurrentWhiteBalance(int sessionID);
	public static int getCurrentWhiteBalance_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentWhiteBalance(sessionID));
	}

	public static native String getCurrentZoomRatio(int sessionID);
	/**
	 * The current and maximum zoom ratios share toInt's -1 fallback, so test for -1 before
	 * treating either as a ratio.
	 */
	public static int getCurrentZoomRatio_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getCurrentZoomRatio(sessionID));
	}

	public static native String getMaxZoomRatio(int sessionID);
	public static int getMaxZoomRatio_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getMaxZoomRatio(sessionID));
	}

	public static native String getNumberOfSensors(int sessionID);
	public static int getNumberOfSensors_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getNumberOfSensors(sessionID));
	}

	public static native String getPreviewCacheTime(int sessionID);
	public static int getPreviewCacheTime_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toInt(getPreviewCacheTime(sessionID));
	}

	public static native String getProperty(int sessionID, int iCatchProperty, byte[] data);
	public static int getProperty_Jni(int sessionID, int iCatchProperty, byte[] data) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		// data goes to the native as given, and no null or length check happens here. The int
		// reply is returned, or -1 on a generic failure.
		return toInt(getProperty(sessionID, iCatchProperty, data));
	}

	public static native String getSupportedBurstNumbers(int sessionID);
	public static String getSupportedBurstNumbers_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		// Supported values arrive as one decoded text, not as a list. The caller splits it and
		// must also handle null from a failed decode.
		return toText(getSupportedBurstNumbers(sessionID));
	}

	public static native String getSupportedCaptureDelays(int sessionID);
	public static String getSupportedCaptureDelays_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedCaptureDelays(sessionID));
	}

	public static native String getSupportedDateStamps(int sessionID);
	public static String getSupportedDateStamps_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedDateStamps(sessionID));
	}

	public static native String getSupportedImageSizes(int sessionID);
	public static String getSupportedImageSizes_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedImageSizes(sessionID));
	}

	public static native String getSupportedLightFrequencies(int sessionID);
	public static String getSupportedLightFrequencies_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedLightFrequencies(sessionID));
	}

	public static native String getSupportedCapabilities(int sessionID);
	public static String getSupportedCapabilities_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		// Returns all capabilities as text, while checkCameraCapabilities_Jni answers for one
		// property code as a boolean.
		return toText(getSupportedCapabilities(sessionID));
	}

	public static native String getSupportedNumericPropertyValuesA(int sessionID, int iCatchProperty);
	/**
	 * Numeric values are still returned as text and are not parsed here. The B overload below adds
	 * subProperty.
	 */
	public static String getSupportedNumericPropertyValues_Jni(int sessionID, int iCatchProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedNumericPropertyValuesA(sessionID, iCatchProperty));
	}

	public static native String getSupportedNumericPropertyValuesB(int sessionID, int iCatchProperty, int subProperty);
	public static String getSupportedNumericPropertyValues_Jni(int sessionID, int iCatchProperty, int subProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedNumericPropertyValuesB(sessionID, iCatchProperty, subProperty));
	}

	public static native String getSupportedSeamlesses(int sessionID);
	public static String getSupportedSeamlesses_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedSeamlesses(sessionID));
	}

	public static native String getSupportedStreamingInfos(int sessionID);
	public static String getSupportedStreamingInfos_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedStreamingInfos(sessionID));
	}

	public static native String getSupportedStringPropertyValuesA(int sessionID, int iCatchProperty);
	public static String getSupportedStringPropertyValues_Jni(int sessionID, int iCatchProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedStringPropertyValuesA(sessionID, iCatchProperty));
	}

	public static native String getSupportedStringPropertyValuesB(int sessionID, int iCatchProperty, int subProperty);
	public static String getSupportedStringPropertyValues_Jni(int sessionID, int iCatchProperty, int subProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedStringPropertyValuesB(sessionID, iCatchProperty, subProperty));
	}

	public static native String getSupportedTimeLapseDurations(int sessionID);
	public static String getSupportedTimeLapseDurations_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedTimeLapseDurations(sessionID));
	}

	public static native String getSupportedTimeLapseIntervals(int sessionID);
	public static String getSupportedTimeLapseIntervals_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedTimeLapseIntervals(sessionID));
	}

	public static native String getSupportedVideoSizes(int sessionID);
	public static String getSupportedVideoSizes_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedVideoSizes(sessionID));
	}

	public static native String getSupportedWhiteBalances(int sessionID);
	public static String getSupportedWhiteBalances_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toText(getSupportedWhiteBalances(sessionID));
	}

	public static native String setBurstNumber(int sessionID, int burstNumber);
	public static boolean setBurstNumber_Jni(int sessionID, int burstNumber) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		// Every setter reports through toBool. A refused value and an undecodable reply both read
		// as false unless one of the four errors is thrown.
		return toBool(setBurstNumber(sessionID, burstNumber));
	}

	/**
	 * Argument order is value, dataSize, subProperty, with subProperty last.
	 */
	public static native String setByteArrayPropertyValue(int sessionID, int iCatchProperty, byte[] value, int dataSize, int subProperty);
	public static boolean setByteArrayPropertyValue_Jni(int sessionID, int iCatchProperty, ICatchCamByteArray value, int subProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		// getValue() and getDataSize() are read separately, so the size sent is whatever the
		// ICatchCamByteArray reports. A null value throws NullPointerException before the native
		// call.
		return toBool(setByteArrayPropertyValue(sessionID, iCatchProperty, value.getValue(), value.getDataSize(), subProperty));
	}

	public static native String setCaptureDelay(int sessionID, int captureDelay);
	public static boolean setCaptureDelay_Jni(int sessionID, int captureDelay) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setCaptureDelay(sessionID, captureDelay));
	}

	public static native String setDateStamp(int sessionID, int dateStamp);
	public static boolean setDateStamp_Jni(int sessionID, int dateStamp) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setDateStamp(sessionID, dateStamp));
	}

	public static native String setImageSize(int sessionID, String imageSize);
	public static boolean setImageSize_Jni(int sessionID, String imageSize) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		// The size string is passed as given, with no check here.
		return toBool(setImageSize(sessionID, imageSize));
	}

	public static native String setLightFrequency(int sessionID, int lightFrequency);
	public static boolean setLightFrequency_Jni(int sessionID, int lightFrequency) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setLightFrequency(sessionID, lightFrequency));
	}

	public static native String setProperty(int sessionID, int iCatchProperty, byte[] userData, int userDataLen);
	public static boolean setProperty_Jni(int sessionID, int iCatchProperty, byte[] userData, int userDataLen) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		// userDataLen travels beside userData and is not compared with the array length here.
		return toBool(setProperty(sessionID, iCatchProperty, userData, userDataLen));
	}

	public static native String setNumericPropertyValueA(int sessionID, int iCatchProperty, int value);
	/**
	 * A form: only the property code and the value are sent.
	 */
	public static boolean setNumericPropertyValue_Jni(int sessionID, int iCatchProperty, int value) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setNumericPropertyValueA(sessionID, iCatchProperty, value));
	}

	/**
	 * Numeric B order puts subProperty before value, the reverse of the string B setter, which
	 * takes value before subProperty.
	 */
	public static native String setNumericPropertyValueB(int sessionID, int iCatchProperty, int subProperty, int value);
	/**
	 * Both arguments are int, so swapping subProperty and value still compiles and sends the wrong
	 * pair without any error here.
	 */
	public static boolean setNumericPropertyValue_Jni(int sessionID, int iCatchProperty, int subProperty, int value) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setNumericPropertyValueB(sessionID, iCatchProperty, subProperty, value));
	}

	public static native String setSeamless(int sessionID, int seamless);
	public static boolean setSeamless_Jni(int sessionID, int seamless) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setSeamless(sessionID, seamless));
	}

	public static native String setSlowMotion(int sessionID, int slowMotion);
	public static boolean setSlowMotion_Jni(int sessionID, int slowMotion) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setSlowMotion(sessionID, slowMotion));
	}

	public static native String setStreamingInfo(int sessionID, String streamingInfo);
	public static boolean setStreamingInfo_Jni(int sessionID, String streamingInfo) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setStreamingInfo(sessionID, streamingInfo));
	}

	public static native String setStringPropertyValueA(int sessionID, int iCatchProperty, String value);
	public static boolean setStringPropertyValue_Jni(int sessionID, int iCatchProperty, String value) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setStringPropertyValueA(sessionID, iCatchProperty, value));
	}

	/**
	 * String B order: value first, then subProperty.
	 */
	public static native String setStringPropertyValueB(int sessionID, int iCatchProperty, String value, int subProperty);
	public static boolean setStringPropertyValue_Jni(int sessionID, int iCatchProperty, String value, int subProperty) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setStringPropertyValueB(sessionID, iCatchProperty, value, subProperty));
	}

	public static native String setTimeLapseDuration(int sessionID, int timeLapse);
	public static boolean setTimeLapseDuration_Jni(int sessionID, int timeLapse) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setTimeLapseDuration(sessionID, timeLapse));
	}

	public static native String setTimeLapseInterval(int sessionID, int interval);
	public static boolean setTimeLapseInterval_Jni(int sessionID, int interval) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setTimeLapseInterval(sessionID, interval));
	}

	public static native String setUpsideDown(int sessionID, int upsideDown);
	public static boolean setUpsideDown_Jni(int sessionID, int upsideDown) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setUpsideDown(sessionID, upsideDown));
	}

	public static native String setVideoSize(int sessionID, String videoSize);
	public static boolean setVideoSize_Jni(int sessionID, String videoSize) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setVideoSize(sessionID, videoSize));
	}

	public static native String setWhiteBalance(int sessionID, int whiteBalance);
	public static boolean setWhiteBalance_Jni(int sessionID, int whiteBalance) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException {
		return toBool(setWhiteBalance(sessionID, whiteBalance));
	}

	public static native String getCurrentNumericPropertyValueA(int sessionID, int iCatchProperty);
	/**
	 * The only getter that also passes IchTryAgainException on, for a camera still busy with the
	 * property.
	 */
	public static int getCurrentNumericPropertyValue_Jni(int sessionID, int iCatchProperty) throws IchSocketException,
			IchCameraModeException, IchDevicePropException, IchInvalidSessionException, IchTryAgainException {
		// The first decode keeps IchTryAgainException. Any other failure decodes the same reply
		// again through toInt, which throws the four usual errors or gives -1. Example: a busy
		// reply throws IchTryAgainException, while an undecodable one returns -1.
		String nativeResult = getCurrentNumericPropertyValueA(sessionID, iCatchProperty);
		try {
			return NativeValueExtractor.extractNativeIntValue(nativeResult);
		} catch (IchTryAgainException e) {
			throw e;
		} catch (Exception e) {
			return toInt(nativeResult);
		}
	}

	public static native String getCurrentByteArrayPropertyValue(int sessionID, int iCatchProperty, byte[] value, int valueLen);
	/**
	 * The native side fills value with up to valueLen bytes and returns how many it wrote.
	 */
	public static int getCurrentByteArrayPropertyValue_Jni(int sessionID, int iCatchProperty, byte[] value, int valueLen)
			throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException,
			IchOutOfMemoryException {
		// Uses the same two-pass decoding as the numeric getter above, with
		// IchOutOfMemoryException as the extra error kept on the first pass. value is allocated by
		// the caller, and its length is not compared with valueLen here.
		String nativeResult = getCurrentByteArrayPropertyValue(sessionID, iCatchProperty, value, valueLen);
		try {
			return NativeValueExtractor.extractNativeIntValue(nativeResult);
		} catch (IchOutOfMemoryException e) {
			throw e;
		} catch (Exception e) {
			return toInt(nativeResult);
		}
	}

	/**
	 * Decoding shared by every wrapper: socket, mode, property and session errors are passed on,
	 * any other failure gives the fallback (false, -1 or null).
	 */
	private static boolean toBool(String nativeResult) throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		// IchTryAgainException and IchOutOfMemoryException are not rethrown here, so from this
		// decoder they become the fallback. Only the two wrappers that catch them before calling a
		// decoder pass them on.
		try {
			return NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchDevicePropException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return false;
		}
	}

	private static int toInt(String nativeResult) throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		// A reply that really decodes to -1 cannot be told apart from this fallback.
		try {
			return NativeValueExtractor.extractNativeIntValue(nativeResult);
		} catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchDevicePropException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return -1;
		}
	}

	private static String toText(String nativeResult) throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		// Serves both single text values and supported-value lists, so every getSupported wrapper
		// returns null on a generic decode failure.
		try {
			return NativeValueExtractor.extractNativeStringValue(nativeResult);
		} catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchDevicePropException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	static {
		// Runs during class initialization, before any native declared here is first called.
		NativeLibraryLoader.loadLibrary();
	}
}
