/*
 * Declares the property interface of a camera session in two layers. One layer has named getters
 * and setters for common settings such as image and video size, white balance, burst count,
 * capture delay and time-lapse. The other has generic calls that take a property code and, where
 * needed, a sub-property code. For each named setting, a getSupported call lists the values the
 * camera reports and a getCurrent call reads the value set now. Values travel as int, String, byte
 * array or ICatchVideoFormat, depending on the property, and every method declares the session,
 * socket, mode and device-property exceptions.
 */
package com.evsalor.control.customer;

import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.type.ICatchCamByteArray;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchOutOfMemoryException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.util.List;

/**
 * Reads and sets the camera's properties: the named ones, and any property by its code.
 */
public interface ICatchCameraProperty {

	/**
	 * Answers by boolean whether the camera supports the property code; a failed query comes back
	 * as one of the declared exceptions instead.
	 */
	boolean checkCameraCapabilities(int iCatchProperty) throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	int getCurrentBurstNumber() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * The expected length is passed as valueLen; of all these calls, only this one declares
	 * IchOutOfMemoryException.
	 */
	ICatchCamByteArray getCurrentByteArrayPropertyValue(int iCatchProperty, int subProperty, int valueLen) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException, IchOutOfMemoryException;

	int getCurrentCaptureDelay() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getCurrentDateStamp() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * Image and video sizes come as strings such as "4000x3000"; ICatchCameraUtil.convertImageSize
	 * turns that example into 12000000 pixels.
	 */
	String getCurrentImageSize() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getCurrentLightFrequency() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * Only the single-code form declares IchTryAgainException; the form with a sub-property does
	 * not, so the two need different catch blocks.
	 */
	int getCurrentPropertyValue(int iCatchProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException, IchTryAgainException;

	int getCurrentPropertyValue(int iCatchProperty, int subProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	int getCurrentSeamless() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getCurrentSlowMotion() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * Streaming info comes as an ICatchVideoFormat; getSupportedStreamingInfos lists the formats
	 * of the same type that setStreamingInfo takes.
	 */
	ICatchVideoFormat getCurrentStreamingInfo() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	/**
	 * The string-valued counterpart of getCurrentPropertyValue, for properties whose values are
	 * text; getSupportedStringPropertyValues lists values of the same kind.
	 */
	String getCurrentStringPropertyValue(int iCatchProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	String getCurrentStringPropertyValue(int iCatchProperty, int subProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	int getCurrentTimeLapseDuration() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getCurrentTimeLapseInterval() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getCurrentUpsideDown() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	String getCurrentVideoSize() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getCurrentWhiteBalance() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * Read together with getMaxZoomRatio to place the current zoom within its range; the two calls
	 * come back as separate ints.
	 */
	int getCurrentZoomRatio() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getMaxZoomRatio() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	int getNumberOfSensors() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	int getPreviewCacheTime() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	/**
	 * Fills the caller's data array with the property's raw value and returns an int; setProperty
	 * is the write counterpart and takes the bytes plus userDataLen.
	 */
	int getProperty(int iCatchProperty, byte[] data) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	List<Integer> getSupportedBurstNumbers() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	List<Integer> getSupportedCaptureDelays() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	List<Integer> getSupportedDateStamps() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	List<String> getSupportedImageSizes() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	List<Integer> getSupportedLightFrequencies() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	/**
	 * Lists the property codes the camera reports; these are the codes that the generic getters,
	 * setters and checkCameraCapabilities take.
	 */
	List<Integer> getSupportedProperties() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	/**
	 * The generic form of the named getSupported lists, for any property code; the second overload
	 * narrows the list by sub-property.
	 */
	List<Integer> getSupportedPropertyValues(int iCatchProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	List<Integer> getSupportedPropertyValues(int iCatchProperty, int subProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	List<Integer> getSupportedSeamlesses() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	List<ICatchVideoFormat> getSupportedStreamingInfos() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	List<String> getSupportedStringPropertyValues(int iCatchProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	List<String> getSupportedStringPropertyValues(int iCatchProperty, int subProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	List<Integer> getSupportedTimeLapseDurations() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	List<Integer> getSupportedTimeLapseIntervals() throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	List<String> getSupportedVideoSizes() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	List<Integer> getSupportedWhiteBalances() throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	boolean setBurstNumber(int burstNumber) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * The sub-property sits in a different place in different setters. Here, and in the
	 * three-argument setStringPropertyValue, it comes last; setPropertyValue puts it second.
	 * Mixing these up passes a value where a code is expected.
	 */
	boolean setByteArrayPropertyValue(int iCatchProperty, ICatchCamByteArray value, int subProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	boolean setCaptureDelay(int captureDelay) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setDateStamp(int dateStamp) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setImageSize(String imageSize) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setLightFrequency(int lightFrequency) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * userDataLen says how many bytes of userData are sent, apart from the array's own length.
	 */
	boolean setProperty(int iCatchProperty, byte[] userData, int userDataLen) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	/**
	 * The generic int setter; a failure the interface can type comes as one of the declared
	 * exceptions, and anything else comes back only in the boolean.
	 */
	boolean setPropertyValue(int iCatchProperty, int value) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	boolean setPropertyValue(int iCatchProperty, int subProperty, int value) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	boolean setSeamless(int seamless) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setSlowMotion(int slowMotion) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	/**
	 * Takes an ICatchVideoFormat of the kind listed by getSupportedStreamingInfos.
	 */
	boolean setStreamingInfo(ICatchVideoFormat streamingInfo) throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchDevicePropException;

	boolean setStringPropertyValue(int iCatchProperty, String value) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	/**
	 * The three-argument string setter puts the sub-property last, like setByteArrayPropertyValue.
	 */
	boolean setStringPropertyValue(int iCatchProperty, String value, int subProperty) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException;

	boolean setTimeLapseDuration(int timeLapse) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setTimeLapseInterval(int interval) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setUpsideDown(int upsideDown) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setVideoSize(String videoSize) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;

	boolean setWhiteBalance(int whiteBalance) throws IchSocketException, IchCameraModeException, IchDevicePropException, IchInvalidSessionException;
}
