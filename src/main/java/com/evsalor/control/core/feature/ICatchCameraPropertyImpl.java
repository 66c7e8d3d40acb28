/*
 * Exposes camera settings for one connection by forwarding each read or write to a static native
 * method in JCameraProperty, with the stored sessionID passed as the first argument of every call.
 * Scalar getters and setters return the native result unchanged, including each setter's boolean
 * success flag. Methods that list supported values get one string from native code and hand it to
 * DataTypeUtil, which splits it into integers, strings or video formats. Streaming info travels as
 * a string in both directions and is converted by DataTypeUtil when it arrives and before it is
 * sent. The session number is the only state kept, and the class imposes no call order of its own.
 */
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraProperty;
import com.evsalor.control.core.jni.util.DataTypeUtil;
import com.evsalor.control.customer.ICatchCameraProperty;
import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.type.ICatchCamByteArray;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchOutOfMemoryException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.util.List;

public class ICatchCameraPropertyImpl implements ICatchCameraProperty {
	/**
	 * Session number handed to every native call below. It is public and not final, so reassigning
	 * it makes all later calls on this object address that other session. The default of zero is
	 * always overwritten by the constructor.
	 */
	public int sessionID = 0;

	public ICatchCameraPropertyImpl(int sessionID) {
		this.sessionID = sessionID;
	}


	/**
	 * Asks native code whether the camera reports the given property code as supported, and
	 * returns that answer as is. getSupportedProperties fetches the full list of codes through a
	 * separate native call.
	 */
	@Override
	public boolean checkCameraCapabilities(int iCatchProperty)
			throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchDevicePropException {
		return JCameraProperty.checkCameraCapabilities_Jni(sessionID, iCatchProperty);
	}

	@Override
	public int getCurrentBurstNumber() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentBurstNumber_Jni(sessionID);
	}

	/**
	 * Reads a byte-valued property into a new buffer. valueLen goes to native code as the
	 * requested length and is separate from the buffer's own size.
	 */
	@Override
	public ICatchCamByteArray getCurrentByteArrayPropertyValue(
			int iCatchProperty, int subProperty, int valueLen)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchOutOfMemoryException {
		// The buffer is 1024 bytes whatever valueLen is, so native code never has more room than
		// this to write into.
		byte[] v = new byte[1024];
		int len = JCameraProperty.getCurrentByteArrayPropertyValue_Jni(sessionID,
				iCatchProperty, v, valueLen);
		// Native code reports a byte count, and only a positive count produces a result. For
		// example, a return of 16 wraps the same 1024-byte array with length 16, while 0 or a
		// negative count returns null, so callers must check for null.
		if (len > 0) {
			return new ICatchCamByteArray(v, len);
		} else {
			return null;
		}
	}

	@Override
	public int getCurrentCaptureDelay() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentCaptureDelay_Jni(sessionID);
	}

	@Override
	public int getCurrentDateStamp() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentDateStamp_Jni(sessionID);
	}

	@Override
	public String getCurrentImageSize() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentImageSize_Jni(sessionID);
	}

	@Override
	public int getCurrentLightFrequency() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentLightFrequency_Jni(sessionID);
	}

	/**
	 * Single-argument numeric read. Unlike the two-argument overload below, it also declares
	 * IchTryAgainException, so callers of this form must handle that retry signal.
	 */
	@Override
	public int getCurrentPropertyValue(int iCatchProperty)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchTryAgainException {
		return JCameraProperty.getCurrentNumericPropertyValue_Jni(sessionID, iCatchProperty);
	}

	/**
	 * Same native read with a subProperty that selects an entry within the property. The string
	 * getters, the supported-value lists and the setters further down follow the same pairing of
	 * plain and subProperty overloads.
	 */
	@Override
	public int getCurrentPropertyValue(int iCatchProperty, int subProperty)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		return JCameraProperty.getCurrentNumericPropertyValue_Jni(sessionID,
				iCatchProperty, subProperty);
	}

	@Override
	public int getCurrentSeamless() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentSeamless_Jni(sessionID);
	}

	@Override
	public int getCurrentSlowMotion() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentSlowMotion_Jni(sessionID);
	}

	@Override
	public ICatchVideoFormat getCurrentStreamingInfo()
			throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchDevicePropException {
		// Current stream settings arrive from native code as a single string, and
		// DataTypeUtil.toVideoFormat then turns it into an ICatchVideoFormat. setStreamingInfo
		// applies the reverse conversion before sending.
		String info = JCameraProperty.getCurrentStreamingInfo_Jni(sessionID);
		ICatchVideoFormat vf = DataTypeUtil.toVideoFormat(info);
		return vf;
	}

	@Override
	public String getCurrentStringPropertyValue(int iCatchProperty)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		return JCameraProperty.getCurrentStringPropertyValue_Jni(sessionID,
				iCatchProperty);
	}

	@Override
	public String getCurrentStringPropertyValue(int iCatchProperty,
			int subProperty) throws IchInvalidSessionException,
			IchSocketException, IchCameraModeException, IchDevicePropException {
		return JCameraProperty.getCurrentStringPropertyValue_Jni(sessionID,
				iCatchProperty, subProperty);
	}

	@Override
	public int getCurrentTimeLapseDuration()
			throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentTimeLapseDuration_Jni(sessionID);
	}

	@Override
	public int getCurrentTimeLapseInterval() throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.getCurrentTimeLapseInterval_Jni(sessionID);
	}

	@Override
	public int getCurrentUpsideDown() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentUpsideDown_Jni(sessionID);
	}

	@Override
	public String getCurrentVideoSize() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentVideoSize_Jni(sessionID);
	}

	@Override
	public int getCurrentWhiteBalance() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentWhiteBalance_Jni(sessionID);
	}

	@Override
	public int getCurrentZoomRatio() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getCurrentZoomRatio_Jni(sessionID);
	}

	@Override
	public int getMaxZoomRatio() throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.getMaxZoomRatio_Jni(sessionID);
	}
	
	@Override
	public int getNumberOfSensors() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException, IchDevicePropException {
		return JCameraProperty.getNumberOfSensors_Jni(sessionID);
	}

	@Override
	public int getPreviewCacheTime() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException, IchDevicePropException {
		return JCameraProperty.getPreviewCacheTime_Jni(sessionID);
	}

	/**
	 * Raw read. The caller's array goes straight to native code with no null or size check here,
	 * and the native int result is returned unchanged, so sizing the array is up to the caller.
	 */
	@Override
	public int getProperty(int iCatchProperty, byte[] data)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		return JCameraProperty.getProperty_Jni(sessionID,
				iCatchProperty, data);
	}

	/**
	 * Every getSupported method has this shape: one native call returns all options as a single
	 * string, and DataTypeUtil splits it into a list of the method's element type. What an empty
	 * or null string turns into is decided inside DataTypeUtil, not here.
	 */
	@Override
	public List<Integer> getSupportedBurstNumbers() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException,
			IchDevicePropException {
		String burstNumberStr = JCameraProperty.getSupportedBurstNumbers_Jni(sessionID);
		List<Integer> burstNumbers = DataTypeUtil
				.splitStringToIntList(burstNumberStr);
		return burstNumbers;
	}

	@Override
	public List<Integer> getSupportedCaptureDelays() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException,
			IchDevicePropException {
		String delayStr = JCameraProperty.getSupportedCaptureDelays_Jni(sessionID);
		List<Integer> capDelays = DataTypeUtil.splitStringToIntList(delayStr);
		return capDelays;
	}

	@Override
	public List<Integer> getSupportedDateStamps() throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		String dateStampStr = JCameraProperty.getSupportedDateStamps_Jni(sessionID);
		List<Integer> dateStamps = DataTypeUtil
				.splitStringToIntList(dateStampStr);
		return dateStamps;
	}

	@Override
	public List<String> getSupportedImageSizes() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException,
			IchDevicePropException {
		String sizesStr = JCameraProperty.getSupportedImageSizes_Jni(sessionID);
		List<String> es = DataTypeUtil.splitStringToStringList(sizesStr);
		return es;
	}

	@Override
	public List<Integer> getSupportedLightFrequencies()
			throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchDevicePropException {
		String freqStr = JCameraProperty.getSupportedLightFrequencies_Jni(sessionID);
		List<Integer> freqs = DataTypeUtil.splitStringToIntList(freqStr);
		return freqs;
	}

	@Override
	public List<Integer> getSupportedProperties() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException,
			IchDevicePropException {
		String capabilitiesStr = JCameraProperty.getSupportedCapabilities_Jni(sessionID);
		List<Integer> supportedParams = DataTypeUtil
				.splitStringToIntList(capabilitiesStr);
		return supportedParams;
	}

	/**
	 * Allowed numeric values for any property code, split the same way. The overload below asks
	 * for the values of one subProperty of that code.
	 */
	@Override
	public List<Integer> getSupportedPropertyValues(int iCatchProperty)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		String valuesStr = JCameraProperty.getSupportedNumericPropertyValues_Jni(
				sessionID, iCatchProperty);
		List<Integer> values = DataTypeUtil.splitStringToIntList(valuesStr);
		return values;
	}

	@Override
	public List<Integer> getSupportedPropertyValues(int iCatchProperty,
			int subProperty) throws IchInvalidSessionException,
			IchSocketException, IchCameraModeException, IchDevicePropException {
		String valuesStr = JCameraProperty.getSupportedNumericPropertyValues_Jni(
				sessionID, iCatchProperty, subProperty);
		List<Integer> values = DataTypeUtil.splitStringToIntList(valuesStr);
		return values;
	}

	@Override
	public List<Integer> getSupportedSeamlesses() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException,
			IchDevicePropException {
		String seaStr = JCameraProperty.getSupportedSeamlesses_Jni(sessionID);
		List<Integer> ses = DataTypeUtil.splitStringToIntList(seaStr);
		return ses;
	}

	/**
	 * Supported stream settings arrive as one string holding several formats.
	 * splitStringToVideoFormatList turns it into ICatchVideoFormat objects, the same type that
	 * getCurrentStreamingInfo returns and setStreamingInfo accepts.
	 */
	@Override
	public List<ICatchVideoFormat> getSupportedStreamingInfos()
			throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchDevicePropException {
		String streamingInfosStr = JCameraProperty.getSupportedStreamingInfos_Jni(sessionID);
		List<ICatchVideoFormat> list = DataTypeUtil.splitStringToVideoFormatList(streamingInfosStr);
		return list;
	}

	@Override
	public List<String> getSupportedStringPropertyValues(int iCatchProperty)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		String valuesStr = JCameraProperty.getSupportedStringPropertyValues_Jni(
				sessionID, iCatchProperty);
		List<String> values = DataTypeUtil.splitStringToStringList(valuesStr);
		return values;
	}

	@Override
	public List<String> getSupportedStringPropertyValues(int iCatchProperty,
			int subProperty) throws IchInvalidSessionException,
			IchSocketException, IchCameraModeException, IchDevicePropException {
		String valuesStr = JCameraProperty.getSupportedStringPropertyValues_Jni(
				sessionID, iCatchProperty, subProperty);
		List<String> values = DataTypeUtil.splitStringToStringList(valuesStr);
		return values;
	}

	@Override
	public List<Integer> getSupportedTimeLapseDurations()
			throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		String durationStr = JCameraProperty.getSupportedTimeLapseDurations_Jni(sessionID);
		List<Integer> durations = DataTypeUtil
				.splitStringToIntList(durationStr);
		return durations;
	}

	@Override
	public List<Integer> getSupportedTimeLapseIntervals()
			throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		String intervalStr = JCameraProperty.getSupportedTimeLapseIntervals_Jni(sessionID);
		List<Integer> intervals = DataTypeUtil
				.splitStringToIntList(intervalStr);
		return intervals;
	}

	@Override
	public List<String> getSupportedVideoSizes() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException,
			IchDevicePropException {
		String sizeStr = JCameraProperty.getSupportedVideoSizes_Jni(sessionID);
		List<String> es = DataTypeUtil.splitStringToStringList(sizeStr);
		return es;
	}

	@Override
	public List<Integer> getSupportedWhiteBalances() throws IchSocketException,
			IchCameraModeException, IchInvalidSessionException,
			IchDevicePropException {
		String balanceStr = JCameraProperty.getSupportedWhiteBalances_Jni(sessionID);
		List<Integer> balances = DataTypeUtil.splitStringToIntList(balanceStr);
		return balances;
	}

	/**
	 * Each setter returns the boolean from native code directly. Nothing is cached here, so a
	 * later getter always goes back through native code rather than echoing the value set.
	 */
	@Override
	public boolean setBurstNumber(int burstNumber) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setBurstNumber_Jni(sessionID, burstNumber);
	}

	/**
	 * The ICatchCamByteArray wrapper is passed to native code as an object, not unpacked into
	 * bytes and a length. subProperty comes last here, after the value.
	 */
	@Override
	public boolean setByteArrayPropertyValue(int iCatchProperty,
			ICatchCamByteArray value, int subProperty)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		return JCameraProperty.setByteArrayPropertyValue_Jni(sessionID,
				iCatchProperty, value, subProperty);
	}

	@Override
	public boolean setCaptureDelay(int captureDelay) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setCaptureDelay_Jni(sessionID, captureDelay);
	}

	@Override
	public boolean setDateStamp(int dateStamp) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setDateStamp_Jni(sessionID, dateStamp);
	}

	@Override
	public boolean setImageSize(String imageSize) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setImageSize_Jni(sessionID, imageSize);
	}

	@Override
	public boolean setLightFrequency(int lightFrequency)
			throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.setLightFrequency_Jni(sessionID, lightFrequency);
	}

	/**
	 * Raw write, the counterpart of getProperty. userDataLen is passed beside the array, and
	 * nothing here checks it against userData.length.
	 */
	@Override
	public boolean setProperty(int iCatchProperty, byte[] userData,
			int userDataLen) throws IchInvalidSessionException,
			IchSocketException, IchCameraModeException, IchDevicePropException {
		return JCameraProperty.setProperty_Jni(sessionID, iCatchProperty,
				userData, userDataLen);
	}

	@Override
	public boolean setPropertyValue(int iCatchProperty, int value)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		return JCameraProperty.setNumericPropertyValue_Jni(sessionID,
				iCatchProperty, value);
	}

	/**
	 * Argument order is property, subProperty, value, while setStringPropertyValue and
	 * setByteArrayPropertyValue put the value before subProperty. Here both trailing arguments are
	 * int, so swapping them still compiles and silently writes the wrong thing.
	 */
	@Override
	public boolean setPropertyValue(int iCatchProperty, int subProperty,
			int value) throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		return JCameraProperty.setNumericPropertyValue_Jni(sessionID,
				iCatchProperty, subProperty, value);
	}

	@Override
	public boolean setSeamless(int seamless) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setSeamless_Jni(sessionID, seamless);
	}

	@Override
	public boolean setSlowMotion(int slowMotion) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setSlowMotion_Jni(sessionID, slowMotion);
	}

	@Override
	public boolean setStreamingInfo(ICatchVideoFormat streamingInfo)
			throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchDevicePropException {
		// A null format is rejected here with false before any native call, so the camera is not
		// contacted and no exception is thrown.
		if (streamingInfo == null) {
			return false;
		}

		// Serialises the format with the toVideoFormat overload that takes an ICatchVideoFormat.
		// It is the reverse direction of the String-to-format conversion in
		// getCurrentStreamingInfo.
		String info = DataTypeUtil.toVideoFormat(streamingInfo);
		return JCameraProperty.setStreamingInfo_Jni(sessionID, info);
	}

	@Override
	public boolean setStringPropertyValue(int iCatchProperty, String value)
			throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchDevicePropException {
		return JCameraProperty.setStringPropertyValue_Jni(sessionID,
				iCatchProperty, value);
	}

	/**
	 * Value before subProperty, the opposite of the numeric setPropertyValue overload. Keep this
	 * order when adding callers.
	 */
	@Override
	public boolean setStringPropertyValue(int iCatchProperty, String value,
			int subProperty) throws IchInvalidSessionException,
			IchSocketException, IchCameraModeException, IchDevicePropException {
		return JCameraProperty.setStringPropertyValue_Jni(sessionID,
				iCatchProperty, value, subProperty);
	}

	@Override
	public boolean setTimeLapseDuration(int timeLapse)
			throws IchSocketException, IchCameraModeException,
			IchDevicePropException, IchInvalidSessionException {
		return JCameraProperty.setTimeLapseDuration_Jni(sessionID, timeLapse);
	}

	@Override
	public boolean setTimeLapseInterval(int interval) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setTimeLapseInterval_Jni(sessionID, interval);
	}

	@Override
	public boolean setUpsideDown(int upsideDown) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setUpsideDown_Jni(sessionID, upsideDown);
	}

	@Override
	public boolean setVideoSize(String videoSize) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		return JCameraProperty.setVideoSize_Jni(sessionID, videoSize);
	}

	@Override
	public boolean setWhiteBalance(int whiteBalance) throws IchSocketException,
			IchCameraModeException, IchDevicePropException,
			IchInvalidSessionException {
		// Like the other named setters, this is a single native call on the session. The value is
		// not checked here against getSupportedWhiteBalances, so any int is passed through.
		return JCameraProperty.setWhiteBalance_Jni(sessionID, whiteBalance);
	}

}
