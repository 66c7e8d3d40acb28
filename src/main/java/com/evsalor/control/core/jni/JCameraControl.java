/*
 * Wraps native camera-control calls in static Java methods that return plain booleans, ints or
 * Strings. Each operation pairs a native method, which returns a String reply for a session ID,
 * with a static _Jni wrapper. The wrapper hands that reply to NativeValueExtractor to get the
 * typed value. The wrapper rethrows a chosen set of Ich exceptions and turns every other extractor
 * failure into a fixed fallback: false, -1, null or 0xFFBF. The class keeps no state of its own,
 * and a static initializer loads the native library when the class is first used, before any
 * native method runs.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;
import com.evsalor.control.core.util.event.CoreEventListener;
import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchCaptureImageException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.exception.IchNoSDCardException;
import com.evsalor.control.customer.exception.IchStorageFormatException;
import com.evsalor.reliant.customer.exception.IchDeviceException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;
import com.evsalor.reliant.customer.exception.IchSocketException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.exception.IchUnknownException;
import com.evsalor.reliant.customer.type.ICatchFile;

/**
 * Every member is static and there are no fields, so callers never build an instance; the first
 * call into any method triggers class initialization and so the library load at the bottom of the
 * class.
 */
public class JCameraControl {
	/**
	 * Native side of zoom-in; it returns the raw reply String, which is only meaningful after
	 * NativeValueExtractor decodes it.
	 */
	public static native String zoomIn(int sessionID);
	/**
	 * Calls the native zoomIn for the session, then asks the extractor for a boolean; the
	 * extractor either returns the value or throws, and this wrapper sorts those exceptions into
	 * rethrown ones and ones that become false.
	 */
	public static boolean zoomIn_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchStorageFormatException, IchInvalidSessionException {
		boolean result = false;
		// The native call sits outside the try, so anything it throws reaches the caller unchanged
		// rather than becoming false.
		String nativeResult = zoomIn(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			// Each listed exception is rethrown as is so the caller learns the cause; these
			// catches must stay above catch (Exception), because Java rejects a catch already
			// covered by an earlier broader one.
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, including unchecked ones, yields false, so a false result can
			// mean either a false reply or an unreadable one.
			result = false;
		}

		return result;
	}
	
	public static native String zoomOut(int sessionID);
	/**
	 * Same flow as zoomIn_Jni, with the same four exceptions rethrown, for the zoom-out native
	 * call.
	 */
	public static boolean zoomOut_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchStorageFormatException, IchInvalidSessionException {
		boolean result = false;
		String nativeResult = zoomOut(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	public static native String pan(int sessionID, int mode, int speed);
	/**
	 * Declares no checked exceptions, so every extractor failure, session and socket errors
	 * included, is folded into false; mode and speed are passed to the native call untouched.
	 */
	public static boolean pan_Jni(int sessionID, int mode, int speed) {
		boolean result = false;
		String nativeResult = pan(sessionID, mode, speed);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	public static native String panReset(int sessionID);
	/**
	 * Like pan_Jni: only the session ID goes to native code and every extractor failure becomes
	 * false.
	 */
	public static boolean panReset_Jni(int sessionID) {
		boolean result = false;
		String nativeResult = panReset(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (Exception e) {
			result = false;
		}

		return result;
	}

	public static native String capturePhotoA(int sessionID);
	/**
	 * Single-shot capture; unlike the burst overload it also rethrows IchTryAgainException, so
	 * callers can tell a retryable refusal apart from a plain false.
	 */
	public static boolean capturePhoto_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchTryAgainException, IchCameraModeException, IchCaptureImageException  {
		boolean result = false;
		String nativeResult = capturePhotoA(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchTryAgainException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchCaptureImageException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	public static native String capturePhotoB(int sessionID, int burstNum);
	/**
	 * Burst overload that calls capturePhotoB with burstNum as given; IchTryAgainException is not
	 * in its catch list, so if the extractor threw it here it would be caught by the general catch
	 * and return false.
	 */
	public static boolean capturePhoto_Jni(int sessionID, int burstNum) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchCaptureImageException  {
		boolean result = false;
		String nativeResult = capturePhotoB(sessionID, burstNum);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchCaptureImageException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public static native String startMovieRecord(int sessionID);
	/**
	 * Returns the extractor's int for the start-recording reply; -1 is both the starting value and
	 * the fallback for unexpected failures.
	 */
	public static int startMovieRecord_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		int result = -1;
		String nativeResult = startMovieRecord(sessionID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchUnknownException e) { 
			// An IchUnknownException is not rethrown: its ID becomes the return value, so if the
			// extractor threw one with ID 5 the caller gets 5 instead of -1.
			result = e.getExceptionID();
		} catch (Exception e) {
			// A native reply that itself decodes to -1 returns the same value as this fallback, so
			// the two cases cannot be told apart here.
			result = -1;
		}

		return result;
	}
	
	public static native String stopMovieRecord(int sessionID);
	/**
	 * Mirrors startMovieRecord_Jni, including returning an IchUnknownException's ID as the result.
	 */
	public static int stopMovieRecord_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		int result = -1;
		String nativeResult = stopMovieRecord(sessionID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchUnknownException e) { 
			result = e.getExceptionID();
		} catch (Exception e) {
			result = -1;
		}
		
		return result;
	}
	
	public static native String getVideoRecordStatus(int sessionID);
	/**
	 * Returns the decoded status String, or null when the extractor fails with anything outside
	 * the four rethrown exceptions.
	 */
	public static String getVideoRecordStatus_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchStorageFormatException {
		String result = null;
		String nativeResult = getVideoRecordStatus(sessionID);
		try {
			result = NativeValueExtractor.extractNativeStringValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = null;
		}

		return result;
	}
	
	public static native String formatStorage1(int sessionID);
	/**
	 * Formats through formatStorage1, which takes no memory ID; the result rules match the
	 * recording wrappers, with IchStorageFormatException also rethrown.
	 */
	public static int formatStorage_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchStorageFormatException {
		int result = -1;
		String nativeResult = formatStorage1(sessionID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchUnknownException e) { 
			result = e.getExceptionID();
		} catch (Exception e) {
			result = (int)-1;
		}

		return result;
	}
	
	public static native String formatStorage2(int sessionID, int memID);
	/**
	 * Overload that sends memID to formatStorage2 as given; the result and exception handling are
	 * the same as the one-argument version.
	 */
	public static int formatStorage_Jni(int sessionID, int memID) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchStorageFormatException {
		int result = -1;
		String nativeResult = formatStorage2(sessionID, memID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchUnknownException e) { 
			result = e.getExceptionID();
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}

	public static native String getCurrentBatteryLevel(int sessionID);
	/**
	 * Returns the decoded battery level, with -1 as the fallback for unexpected failures;
	 * IchDevicePropException is rethrown along with the session, socket and mode errors.
	 */
	public static int getCurrentBatteryLevel_Jni(int sessionID) throws IchSocketException, IchInvalidSessionException, IchCameraModeException, IchDevicePropException {
		int result = -1;
		String nativeResult = getCurrentBatteryLevel(sessionID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchDevicePropException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}
	
	public static native String startTimeLapse(int sessionID);
	/**
	 * Boolean wrapper for starting a time-lapse; only socket, mode and session errors are
	 * rethrown.
	 */
	public static boolean startTimeLapse_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		boolean result = false;
		String nativeResult = startTimeLapse(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public static native String stopTimeLapse(int sessionID);
	/**
	 * Same handling as startTimeLapse_Jni for the stop call.
	 */
	public static boolean stopTimeLapse_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		boolean result = false;
		String nativeResult = stopTimeLapse(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public static native String getCurrentCameraMode(int sessionID);
	/**
	 * Throws no checked exceptions: every extractor failure returns 0xFFBF, the same value the
	 * result starts with, so callers must compare against that constant to detect failure.
	 */
	public static int getCurrentCameraMode_Jni(int sessionID) {
		int result = 0xFFBF;
		String nativeResult = getCurrentCameraMode(sessionID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (Exception e) {
			result = 0xFFBF;
		}

		return result;
	}
	
	public static native String isSDCardExist(int sessionID);
	/**
	 * Also rethrows IchDeviceException, so a false result comes either from the decoded reply or
	 * from some other failure the general catch absorbed.
	 */
	public static boolean isSDCardExist_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException,IchDeviceException {
		boolean result = false;
		String nativeResult = isSDCardExist(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		}catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchDeviceException e) {
			throw e;
		}catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public static native String getFreeSpaceInImages(int sessionID);
	/**
	 * Decodes an int count; IchNoSDCardException is rethrown, while failures outside the five
	 * listed exceptions give -1.
	 */
	public static int getFreeSpaceInImages_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchNoSDCardException, IchDevicePropException {
		int result = -1;
		String nativeResult = getFreeSpaceInImages(sessionID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchNoSDCardException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchDevicePropException e) {
			throw e;
		}catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}
	
	public static native String getRemainRecordingTime(int sessionID);
	/**
	 * Same handling as getFreeSpaceInImages_Jni for the remaining recording time reply.
	 */
	public static int getRemainRecordingTime_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchNoSDCardException, IchDevicePropException {
		int result = -1;
		String nativeResult = getRemainRecordingTime(sessionID);
		try {
			result = NativeValueExtractor.extractNativeIntValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchNoSDCardException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchDevicePropException e) {
			throw e;
		}catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = -1;
		}

		return result;
	}
	
	public static native String changePreviewMode(int sessionID, int previewMode);
	/**
	 * Passes previewMode straight to native code; only IchCameraModeException reaches the caller,
	 * and every other failure, session and socket errors included, becomes false.
	 */
	public static boolean changePreviewMode_Jni(int sessionID, int previewMode) throws IchCameraModeException {
		boolean result = false;
		String nativeResult = changePreviewMode(sessionID, previewMode);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchCameraModeException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}

	public static native String supportedVideoPlayback(int sessionID);
	/**
	 * Boolean query that rethrows the same five exceptions as the free-space and recording-time
	 * wrappers.
	 */
	public static boolean supportedVideoPlayback_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException, IchNoSDCardException, IchDevicePropException {
		boolean result = false;
		String nativeResult = supportedVideoPlayback(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchNoSDCardException e) {
			throw e;
		}catch (IchCameraModeException e) {
			throw e;
		} catch (IchDevicePropException e) {
			throw e;
		}catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public static native String getSupportedModes(int sessionID);
	/**
	 * Returns the decoded String of supported modes, or null on any failure outside the three
	 * rethrown exceptions.
	 */
	public static String getSupportedModes_Jni(int sessionID) throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		String result = null;
		String nativeResult = getSupportedModes(sessionID);
		try {
			result = NativeValueExtractor.extractNativeStringValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		}catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = null;
		}

		return result;
	}
	
	
	public static native String toStandbyMode(int sessionID);
	/**
	 * Rethrows socket, device and session errors; every other failure gives false.
	 */
	public static boolean toStandbyMode_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchDeviceException  {
		boolean result = false;
		String nativeResult = toStandbyMode(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchDeviceException e) {
			throw e;
		}
		catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}


		return result;
	}
	
	
	public static native String setFileProtection(int sessionID, String filePath, int fileProtect);
	/**
	 * Converts the ICatchFile with toString() before the native call; a null filePath therefore
	 * throws NullPointerException outside the try, not false.
	 */
	public static boolean setFileProtection_Jni(int sessionID, ICatchFile filePath, int fileProtect) throws IchInvalidSessionException, IchSocketException, IchDeviceException {
		boolean result = false;
		String nativeResult = setFileProtection(sessionID, filePath.toString(), fileProtect);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchDeviceException e) {
			throw e;
		}
		catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public static native String setEventTrigger(int sessionID);
	/**
	 * Boolean wrapper with the same four rethrown exceptions as the zoom wrappers.
	 */
	public static boolean setEventTrigger_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchStorageFormatException {
		boolean result = false;
		
		String nativeResult = setEventTrigger(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
	public static native String setAudioMute(int sessionID);
	/**
	 * Mute call with the same rethrow set as setEventTrigger_Jni.
	 */
	public static boolean setAudioMute_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchStorageFormatException {
		boolean result = false;
		
		String nativeResult = setAudioMute(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
	public static native String  setAudioUnMute(int sessionID);
	/**
	 * Unmute counterpart of setAudioMute_Jni, with identical handling.
	 */
	public static boolean setAudioUnMute_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchStorageFormatException {
		boolean result = false;
		
		String nativeResult = setAudioUnMute(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchStorageFormatException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}


	
	public static native String triggerCapturePhoto(int sessionID);
	/**
	 * Like the single-shot capturePhoto_Jni, but IchTryAgainException is not rethrown here and
	 * would end up as false.
	 */
	public static boolean triggerCapturePhoto_Jni(int sessionID) throws IchInvalidSessionException, IchSocketException, IchCameraModeException ,IchCaptureImageException  {
		boolean result = false;
		String nativeResult = triggerCapturePhoto(sessionID);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchSocketException e) {
			throw e;
		} catch (IchCameraModeException e) {
			throw e;
		} catch (IchCaptureImageException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}

		return result;
	}
	
	public static native String addCustomEventListener(int sessionID, int type,  CoreEventListener listener, int listenerId);
	/**
	 * Hands the listener object and listenerId to native code together with the event type; only
	 * IchInvalidSessionException and IchListenerExistsException from the extractor reach the
	 * caller.
	 */
	public static boolean addCustomEventListener_Jni(int sessionID, int type,  CoreEventListener listener, int listenerId) throws IchInvalidSessionException, IchListenerExistsException {
		boolean result = false;
		String nativeResult = addCustomEventListener(sessionID, type, listener, listenerId);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchListenerExistsException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	public static native String removeCustomEventListener(int sessionID, int type, int listenerId);
	/**
	 * Removes by type and listenerId alone, with no listener object; IchListenerNotExistsException
	 * is rethrown, and other failures give false.
	 */
	public static boolean removeCustomEventListener_Jni(int sessionID, int type, int listenerId) throws IchInvalidSessionException, IchListenerNotExistsException {
		boolean result = false;
		String nativeResult = removeCustomEventListener(sessionID, type, listenerId);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchListenerNotExistsException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	public static native String addEventListener(int sessionID, int type,  CoreEventListener listener, int listenerId);
	/**
	 * Same flow as addCustomEventListener_Jni but through the addEventListener native call; the
	 * catch order differs, with no effect on the result.
	 */
	public static boolean addEventListener_Jni(int sessionID, int type,  CoreEventListener listener, int listenerId) throws IchListenerExistsException, IchInvalidSessionException {
		boolean result = false;
		String nativeResult = addEventListener(sessionID, type, listener, listenerId);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchListenerExistsException e) {
			throw e;
		} catch (IchInvalidSessionException e) {
			throw e;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}
	
	public static native String removeEventListener(int sessionID, int type, int listenerId);
	/**
	 * Counterpart of removeCustomEventListener_Jni for listeners added with addEventListener_Jni.
	 */
	public static boolean removeEventListener_Jni(int sessionID, int type, int listenerId) throws IchListenerNotExistsException, IchInvalidSessionException {
		boolean result = false;
		String nativeResult = removeEventListener(sessionID, type, listenerId);
		try {
			result = NativeValueExtractor.extractNativeBoolValue(nativeResult);
		}
		catch (IchInvalidSessionException e) {
			throw e;
		} catch (IchListenerNotExistsException e) {
			throw e;
		} catch (Exception e) {
			result = false;	
		}
		return result;
	}
	
	static {
		// Runs once when the class is initialized, so the library is loaded before any native
		// method above can be invoked; if loading did not bind them, the JVM would fail each
		// native call with UnsatisfiedLinkError.
		NativeLibraryLoader.loadLibrary();
	}
}
