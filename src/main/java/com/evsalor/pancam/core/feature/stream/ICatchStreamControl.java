/*
 * Wraps one native stream-control object, identified by an integer handle, and forwards every call
 * to the static JNI methods of JStreamControl with that handle as the first argument. The handle
 * is given at construction and kept in a public field, and no other state is held here. Results
 * and exceptions come straight from the native side. The native object is released either through
 * releaseResource or later through finalize, and both pass the same handle to the native removal
 * call.
 */
package com.evsalor.pancam.core.feature.stream;

import com.evsalor.pancam.core.jni.JStreamControl;
import com.evsalor.pancam.customer.stream.ICatchIStreamControl;
import com.evsalor.reliant.customer.exception.IchAudioAlreadyDisabledException;
import com.evsalor.reliant.customer.exception.IchAudioAlreadyEnabledException;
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

public class ICatchStreamControl implements ICatchIStreamControl {

	/**
	 * Native handle passed to every JNI call; the default 0 is replaced by the constructor, and
	 * because the field is public, reassigning it redirects all later calls to another native
	 * object.
	 */
	public int streamControlID = 0;
	
	public ICatchStreamControl(int streamControlSeq){
		this.streamControlID = streamControlSeq;
	}

	public boolean addMovieRecordInfo(String info)
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException, IchMuxerNotStartedException {
		return JStreamControl.addMovieRecordInfo_Jni(streamControlID, info);
	}

	public boolean disableAudio() throws IchInvalidSessionException,
			IchAudioAlreadyDisabledException, IchTransportException,
			IchNotSupportedException, IchInvalidArgumentException {
		return JStreamControl.disableAudio_Jni(streamControlID);
	}

	public boolean enableAudio() throws IchInvalidSessionException,
			IchAudioAlreadyEnabledException, IchTransportException,
			IchNotSupportedException, IchInvalidArgumentException {
		return JStreamControl.enableAudio_Jni(streamControlID);
	}

	/**
	 * Runs the base finalizer first and ignores any Throwable it raises, so the native removal
	 * below still runs when the object is garbage collected.
	 */
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
		}

		JStreamControl.removeStreamControl_Jni(streamControlID);
	}

	public List<ICatchImageSize> getSupportedImageSize()
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException, IchNotSupportedException {
		return JStreamControl.getSupportedImageSizes_Jni(streamControlID);
	}
	
	/**
	 * Frees the native object on demand with the same removal call that finalize makes, using the
	 * current handle; no flag records that this has already happened.
	 */
	public void releaseResource(){
		JStreamControl.removeStreamControl_Jni(streamControlID);
	}

	public boolean setImageSize(ICatchImageSize size)
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException, IchInvalidArgumentException,
			IchNotSupportedException {
		return JStreamControl.setImageSize_Jni(streamControlID, size);
	}

	/**
	 * Shorthand that passes true for the onlyI flag, so snapImage(buf, 500) behaves exactly like
	 * snapImage(buf, true, 500).
	 */
	public boolean snapImage(ICatchFrameBuffer buffer, int timeout)
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException, IchImageSizeNotSpecifiedException,
			IchNotSupportedException {
		return JStreamControl.snapImage_Jni(streamControlID, buffer, true, timeout);
	}
	
	public boolean snapImage(ICatchFrameBuffer buffer, boolean onlyI, int timeout)
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException, IchImageSizeNotSpecifiedException,
			IchNotSupportedException {
		return JStreamControl.snapImage_Jni(streamControlID, buffer, onlyI, timeout);
	}

	/**
	 * Delegates with removePb set to false, so startMovieRecord(path, true) is the same as
	 * startMovieRecord(path, true, false).
	 */
	public boolean startMovieRecord(String path, boolean enableAudio)
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException, IchMuxerAlreadyStartedException,
			IchMuxerStartFailedException {
		return startMovieRecord(path, enableAudio, false);
	}
	
	public boolean startMovieRecord(String path, boolean enableAudio, boolean removePb)
			throws IchInvalidSessionException, IchTransportException,
			IchStreamNotRunningException, IchMuxerAlreadyStartedException,
			IchMuxerStartFailedException {
		return JStreamControl.startMovieRecord_Jni(streamControlID, path, enableAudio, removePb);
	}

	public boolean stopMovieRecord() throws IchInvalidSessionException,
			IchTransportException, IchStreamNotRunningException,
			IchMuxerNotStartedException {
		return JStreamControl.stopMovieRecord_Jni(streamControlID);
	}


}
