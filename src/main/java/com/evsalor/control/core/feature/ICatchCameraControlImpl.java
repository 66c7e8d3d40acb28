/*
 * Carries out the per-session camera commands by handing sessionID to static JCameraControl
 * wrappers and returning their results unchanged. getMacAddress is the one call routed through
 * JCameraInfo instead. Nothing is cached, so every call goes to a JNI wrapper, and the declared
 * exceptions come from that wrapper. getSupportedModes is the one method that reshapes a reply,
 * using DataTypeUtil to turn text into integers. Listeners are registered inside CoreEventListener
 * wrappers, and plain and custom events use separate native add and remove calls.
 */
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraControl;
import com.evsalor.control.core.jni.JCameraInfo;
import com.evsalor.control.core.jni.util.DataTypeUtil;
import com.evsalor.control.core.util.event.CoreEventListener;
import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraListener;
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
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.type.ICatchFile;

import java.util.List;

/**
 * Camera commands of one session, forwarded to JCameraControl. Listeners are registered with the
 * native side under their hash code, so removal needs the same listener object.
 */
public class ICatchCameraControlImpl implements ICatchCameraControl {
	/**
	 * Public and not final. Each method reads it at call time, so reassigning it sends later calls
	 * to another session.
	 */
	public int sessionID;
	public ICatchITransport transport;

	public ICatchCameraControlImpl(int sessionID, ICatchITransport transport) {
		this.sessionID = sessionID;
		this.transport = transport;
	}

	@Override
	public boolean capturePhoto() throws IchInvalidSessionException, IchSocketException, IchTryAgainException,
			IchCameraModeException, IchCaptureImageException {
		return JCameraControl.capturePhoto_Jni(sessionID);
	}

	@Override
	public boolean triggerCapturePhoto() throws IchInvalidSessionException, IchSocketException,
			IchCameraModeException, IchCaptureImageException {
		return JCameraControl.triggerCapturePhoto_Jni(sessionID);
	}

	@Override
	public boolean changePreviewMode(int previewMode) throws IchCameraModeException {
		return JCameraControl.changePreviewMode_Jni(sessionID, previewMode);
	}

	@Override
	public int formatStorage() throws IchInvalidSessionException, IchSocketException, IchCameraModeException,
			IchStorageFormatException {
		// The int comes back from the native wrapper unaltered; no status mapping happens here.
		return JCameraControl.formatStorage_Jni(sessionID);
	}

	@Override
	public int startMovieRecord() throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		return JCameraControl.startMovieRecord_Jni(sessionID);
	}

	@Override
	public int stopMovieRecord() throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		return JCameraControl.stopMovieRecord_Jni(sessionID);
	}

	@Override
	public boolean startTimeLapse() throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		return JCameraControl.startTimeLapse_Jni(sessionID);
	}

	@Override
	public boolean stopTimeLapse() throws IchSocketException, IchCameraModeException, IchInvalidSessionException {
		return JCameraControl.stopTimeLapse_Jni(sessionID);
	}

	@Override
	public boolean zoomIn() throws IchSocketException, IchCameraModeException, IchStorageFormatException,
			IchInvalidSessionException {
		return JCameraControl.zoomIn_Jni(sessionID);
	}

	@Override
	public boolean zoomOut() throws IchSocketException, IchCameraModeException, IchStorageFormatException,
			IchInvalidSessionException {
		return JCameraControl.zoomOut_Jni(sessionID);
	}

	@Override
	public boolean pan(int mode, int speed) {
		// mode and speed are forwarded unchecked. Unlike most commands here, pan and panReset
		// declare no checked exceptions.
		return JCameraControl.pan_Jni(sessionID, mode, speed);
	}

	@Override
	public boolean panReset() {
		return JCameraControl.panReset_Jni(sessionID);
	}

	@Override
	public boolean toStandbyMode() throws IchInvalidSessionException, IchSocketException, IchDeviceException {
		return JCameraControl.toStandbyMode_Jni(sessionID);
	}

	@Override
	public boolean setFileProtection(ICatchFile file, int fileProtect) throws IchInvalidSessionException,
			IchSocketException, IchDeviceException {
		return JCameraControl.setFileProtection_Jni(sessionID, file, fileProtect);
	}

	@Override
	public int getFreeSpaceInImages() throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchNoSDCardException, IchDevicePropException {
		return JCameraControl.getFreeSpaceInImages_Jni(sessionID);
	}

	@Override
	public int getRemainRecordingTime() throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchNoSDCardException, IchDevicePropException {
		return JCameraControl.getRemainRecordingTime_Jni(sessionID);
	}

	@Override
	public List<Integer> getSupportedModes() throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException {
		// The native reply is text that DataTypeUtil.splitStringToIntList turns into the list of
		// mode numbers. The parsing rules live in that method.
		return DataTypeUtil.splitStringToIntList(JCameraControl.getSupportedModes_Jni(sessionID));
	}

	@Override
	public boolean isSDCardExist() throws IchSocketException, IchCameraModeException, IchInvalidSessionException,
			IchDeviceException {
		return JCameraControl.isSDCardExist_Jni(sessionID);
	}

	@Override
	public boolean supportVideoPlayback() throws IchSocketException, IchCameraModeException,
			IchInvalidSessionException, IchNoSDCardException, IchDevicePropException {
		return JCameraControl.supportedVideoPlayback_Jni(sessionID);
	}

	@Override
	public String getMacAddress() throws IchInvalidSessionException {
		// Goes through JCameraInfo, so any failure other than an invalid session gives null rather
		// than an exception.
		return JCameraInfo.getCameraMacAddress_Jni(sessionID);
	}

	@Override
	public boolean addEventListener(int eventID, ICatchCameraListener listener) throws IchListenerExistsException,
			IchInvalidSessionException {
		// Each call builds a new CoreEventListener around the listener and registers it under
		// listener.hashCode(). This class keeps no reference to the wrapper. A null listener fails
		// with NullPointerException before the native call.
		return JCameraControl.addEventListener_Jni(sessionID, eventID, new CoreEventListener(listener),
				listener.hashCode());
	}

	@Override
	public boolean delEventListener(int eventID, ICatchCameraListener listener)
			throws IchListenerNotExistsException, IchInvalidSessionException {
		// Only the hash code is sent for removal. The object passed must therefore report the same
		// hashCode() as when it was added, or the removal will not refer to the same registration.
		return JCameraControl.removeEventListener_Jni(sessionID, eventID, listener.hashCode());
	}

	@Override
	public boolean addCustomEventListener(int eventID, ICatchCameraListener listener)
			throws IchInvalidSessionException, IchListenerExistsException {
		// Uses the same wrapping and hash-code key as addEventListener, but goes through the
		// custom-event native call. Pair it with delCustomEventListener, not delEventListener.
		return JCameraControl.addCustomEventListener_Jni(sessionID, eventID, new CoreEventListener(listener),
				listener.hashCode());
	}

	@Override
	public boolean delCustomEventListener(int eventID, ICatchCameraListener listener)
			throws IchInvalidSessionException, IchListenerNotExistsException {
		// Calls the custom-event removal, so it is the counterpart of addCustomEventListener only.
		return JCameraControl.removeCustomEventListener_Jni(sessionID, eventID, listener.hashCode());
	}
}
