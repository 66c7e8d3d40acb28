/*
 * Declares the commands one camera session accepts: still capture, movie and time-lapse recording,
 * zoom and pan, storage format, standby and file protection. It also declares queries of free
 * space, remaining time, modes, card presence and MAC address, and the registration of
 * ICatchCameraListener callbacks by event ID. Each method's throws clause names the failures it
 * can report, so callers catch per call rather than one common type. Standard and custom listeners
 * go through separate add and delete pairs.
 */
package com.evsalor.control.customer;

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
import com.evsalor.reliant.customer.type.ICatchFile;

import java.util.List;

/**
 * Commands to the camera and its events. The int results of recording and formatting are 0 or
 * more on success and a negative camera error code otherwise.
 */
public interface ICatchCameraControl {

	/**
	 * Declares IchTryAgainException, which triggerCapturePhoto does not, so a caller of this form
	 * must handle a retry signal that the trigger form never raises.
	 */
	boolean capturePhoto() throws IchInvalidSessionException, IchSocketException, IchTryAgainException,
			IchCameraModeException, IchCaptureImageException;

	boolean triggerCapturePhoto() throws IchInvalidSessionException, IchSocketException, IchCameraModeException,
			IchCaptureImageException;

	/**
	 * Declares only IchCameraModeException, so session and socket failures are not reported by a
	 * checked exception here.
	 */
	boolean changePreviewMode(int previewMode) throws IchCameraModeException;

	/**
	 * Failure can come back as a negative code or as IchStorageFormatException, so callers check
	 * both.
	 */
	int formatStorage() throws IchInvalidSessionException, IchSocketException, IchCameraModeException,
			IchStorageFormatException;

	int startMovieRecord() throws IchSocketException, IchCameraModeException, IchInvalidSessionException;

	int stopMovieRecord() throws IchSocketException, IchCameraModeException, IchInvalidSessionException;

	boolean startTimeLapse() throws IchSocketException, IchCameraModeException, IchInvalidSessionException;

	boolean stopTimeLapse() throws IchSocketException, IchCameraModeException, IchInvalidSessionException;

	boolean zoomIn() throws IchSocketException, IchCameraModeException, IchStorageFormatException,
			IchInvalidSessionException;

	boolean zoomOut() throws IchSocketException, IchCameraModeException, IchStorageFormatException,
			IchInvalidSessionException;

	/**
	 * pan and panReset declare no checked exceptions, so the boolean is their only reported
	 * outcome.
	 */
	boolean pan(int mode, int speed);

	boolean panReset();

	boolean toStandbyMode() throws IchInvalidSessionException, IchSocketException, IchDeviceException;

	boolean setFileProtection(ICatchFile file, int fileProtect) throws IchInvalidSessionException,
			IchSocketException, IchDeviceException;

	/**
	 * This query and getRemainRecordingTime declare IchNoSDCardException, so a missing card is
	 * reported by exception.
	 */
	int getFreeSpaceInImages() throws IchSocketException, IchCameraModeException, IchInvalidSessionException,
			IchNoSDCardException, IchDevicePropException;

	int getRemainRecordingTime() throws IchSocketException, IchCameraModeException, IchInvalidSessionException,
			IchNoSDCardException, IchDevicePropException;

	List<Integer> getSupportedModes() throws IchSocketException, IchCameraModeException, IchInvalidSessionException;

	boolean isSDCardExist() throws IchSocketException, IchCameraModeException, IchInvalidSessionException,
			IchDeviceException;

	boolean supportVideoPlayback() throws IchSocketException, IchCameraModeException, IchInvalidSessionException,
			IchNoSDCardException, IchDevicePropException;

	String getMacAddress() throws IchInvalidSessionException;

	/**
	 * The eventID and listener together form one registration, and delEventListener is given the
	 * same pair to undo it.
	 */
	boolean addEventListener(int eventID, ICatchCameraListener listener) throws IchListenerExistsException,
			IchInvalidSessionException;

	boolean delEventListener(int eventID, ICatchCameraListener listener) throws IchListenerNotExistsException,
			IchInvalidSessionException;

	/**
	 * Custom listeners are added and removed through this pair, apart from the standard ones
	 * above.
	 */
	boolean addCustomEventListener(int eventID, ICatchCameraListener listener) throws IchInvalidSessionException,
			IchListenerExistsException;

	boolean delCustomEventListener(int eventID, ICatchCameraListener listener) throws IchInvalidSessionException,
			IchListenerNotExistsException;
}
