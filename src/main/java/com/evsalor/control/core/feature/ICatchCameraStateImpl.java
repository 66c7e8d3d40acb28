/*
 * Reports camera status flags for one session by forwarding each query to a static native method
 * in JCameraState with the stored sessionID, returning its boolean unchanged. Nothing else is
 * kept, so each call reflects whatever native code reports at that moment.
 */
package com.evsalor.control.core.feature;

import com.evsalor.control.core.jni.JCameraState;
import com.evsalor.control.customer.ICatchCameraState;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;

public class ICatchCameraStateImpl implements ICatchCameraState {
	/**
	 * Public and mutable, so changing it sends every later query to another session.
	 */
	public int sessionID = 0;
	
	public ICatchCameraStateImpl(int sessionID) {
		this.sessionID = sessionID;
	}

	@Override
	public boolean isCameraBusy() throws IchInvalidSessionException {
		return JCameraState.isCameraBusy_Jni(sessionID);
	}

	@Override
	public boolean isMoviePlaying() throws IchInvalidSessionException {
		return JCameraState.isMoviePlaying_Jni(sessionID);
	}

	@Override
	public boolean isMovieRecording() throws IchInvalidSessionException {
		return JCameraState.isMovieRecording_Jni(sessionID);
	}

	/**
	 * Deprecated, and unlike the other queries it also declares IchNotSupportedException.
	 */
	@Override
	@Deprecated
	public boolean isStreaming() throws IchInvalidSessionException,
			IchNotSupportedException {
		return JCameraState.isStreaming_Jni(sessionID);
	}

	@Override
	public boolean isTimeLapseStillOn() throws IchInvalidSessionException {
		return JCameraState.isTimeLapseStillOn_Jni(sessionID);
	}

	@Override
	public boolean isTimeLapseVideoOn() throws IchInvalidSessionException {
		return JCameraState.isTimeLapseVideoOn_Jni(sessionID);
	}

	@Override
	public boolean supportImageAutoDownload() throws IchInvalidSessionException {
		return JCameraState.supportImageAutoDownload_Jni(sessionID);
	}

}
