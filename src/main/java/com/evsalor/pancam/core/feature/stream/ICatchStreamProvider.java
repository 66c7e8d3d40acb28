/*
 * Wraps one native stream provider, identified by an integer handle, and forwards format queries
 * and frame reads to the static JNI methods of JStreamProvider. Overloads without a stream index
 * delegate to the indexed versions with index 0. Frame reads let the native side write into the
 * caller's ICatchFrameBuffer array. The returned value is converted by DataTypeUtil into a frame
 * size and presentation time, which are copied into the same buffer. The native object is removed
 * through releaseResource or finalize, and both use the same handle.
 */
package com.evsalor.pancam.core.feature.stream;

import com.evsalor.pancam.core.jni.JStreamProvider;
import com.evsalor.pancam.core.jni.extractor.DataTypeUtil;
import com.evsalor.pancam.core.jni.extractor.PartialFrameInfo;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;
import com.evsalor.reliant.customer.exception.IchAudioStreamClosedException;
import com.evsalor.reliant.customer.exception.IchBufferTooSmallException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPbStreamPausedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.exception.IchVideoStreamClosedException;
import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.util.List;

public class ICatchStreamProvider implements ICatchIStreamProvider {

	/**
	 * Native handle supplied by the constructor and passed first to every JNI call; it is public,
	 * so reassigning it retargets later calls.
	 */
	public int streamProviderID = 0;
	
	public ICatchStreamProvider( int streamProviderSeq){
		this.streamProviderID = streamProviderSeq;
	}

	
	public boolean containsAudioStream() throws IchTransportException,
			IchInvalidSessionException,
			IchStreamNotRunningException {
		return JStreamProvider.containsAudioStream_Jni(streamProviderID);
	}

	
	public boolean containsVideoStream() throws IchTransportException,
			IchInvalidSessionException,
			IchStreamNotRunningException {
		return JStreamProvider.containsVideoStream_Jni(streamProviderID);
	}

	/**
	 * Ignores any Throwable from the base finalizer so the native removal still runs when the
	 * object is collected.
	 */
	@Override
	public void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
		}

		JStreamProvider.removeStreamProvider_Jni(streamProviderID);
	}

	
	public ICatchAudioFormat getAudioFormat() throws IchInvalidSessionException,
			IchStreamNotRunningException, IchTransportException {
		return getAudioFormat(0);
	}

	
	public ICatchAudioFormat getAudioFormat(int streamIndex)
			throws IchInvalidSessionException, IchStreamNotRunningException,
			IchTransportException {
		return JStreamProvider.getAudioFormat_Jni(streamProviderID, streamIndex);
	}

	
	public List<ICatchAudioFormat> getAudioFormats()
			throws IchInvalidSessionException, IchStreamNotRunningException,
			IchTransportException {
		return JStreamProvider.getAudioFormats_Jni(streamProviderID);
	}

	
	/**
	 * The native call receives the raw array from buffer.getBuffer() and writes frame bytes into
	 * it; its return value is turned into a PartialFrameInfo that carries the frame size and
	 * presentation time.
	 */
	public boolean getNextAudioFrame(int streamIndex, ICatchFrameBuffer buffer)
			throws IchTransportException, IchAudioStreamClosedException,
			IchStreamNotRunningException, IchTryAgainException,
			IchInvalidSessionException, IchBufferTooSmallException,
			IchPbStreamPausedException {
		
		PartialFrameInfo partialFrameInfo = DataTypeUtil.toPartialFrameInfo(
				JStreamProvider.getNextAudioFrame_Jni(streamProviderID, streamIndex, buffer.getBuffer()));
		// A frame counts only when the info exists and its size is positive; for a null info or a
		// size of 0, the method returns false and leaves the buffer's earlier frame size and
		// presentation time unchanged.
		if (partialFrameInfo != null && partialFrameInfo.getFrameSize() > 0) {
			buffer.setFrameSize(partialFrameInfo.getFrameSize());
			buffer.setPresentationTime(partialFrameInfo.getPresentationTime());
			return true;
		}
		else{
			return false;
		}
	}

	
	/**
	 * Reads from audio stream index 0.
	 */
	public boolean getNextAudioFrame(ICatchFrameBuffer buffer)
			throws IchTransportException, IchAudioStreamClosedException,
			IchStreamNotRunningException, IchTryAgainException,
			IchInvalidSessionException, IchBufferTooSmallException,
			IchPbStreamPausedException {
		return getNextAudioFrame(0, buffer);
	}

	
	/**
	 * Same steps as the audio read, but through the native video call; a reported size of 1024,
	 * for example, sets the buffer's frame size to 1024 and returns true.
	 */
	public boolean getNextVideoFrame(int streamIndex, ICatchFrameBuffer buffer)
			throws IchTransportException, IchVideoStreamClosedException,
			IchStreamNotRunningException, IchTryAgainException,
			IchInvalidSessionException, IchBufferTooSmallException,
			IchPbStreamPausedException {
		PartialFrameInfo partialFrameInfo = DataTypeUtil.toPartialFrameInfo(
				JStreamProvider.getNextVideoFrame_Jni(streamProviderID, streamIndex, buffer.getBuffer()));

		if (partialFrameInfo != null && partialFrameInfo.getFrameSize() > 0) {
			buffer.setFrameSize(partialFrameInfo.getFrameSize());
			buffer.setPresentationTime(partialFrameInfo.getPresentationTime());
			return true;
		}
		else{
			return false;
		}
	}

	
	public boolean getNextVideoFrame(ICatchFrameBuffer buffer)
			throws IchTransportException, IchVideoStreamClosedException,
			IchStreamNotRunningException, IchTryAgainException,
			IchInvalidSessionException, IchBufferTooSmallException,
			IchPbStreamPausedException {
		return getNextVideoFrame(0, buffer);
	}

	
	public ICatchVideoFormat getVideoFormat() throws IchInvalidSessionException,
			IchStreamNotRunningException, IchTransportException {
		return getVideoFormat(0);
	}

	
	public ICatchVideoFormat getVideoFormat(int streamIndex)
			throws IchInvalidSessionException, IchStreamNotRunningException,
			IchTransportException {
		return JStreamProvider.getVideoFormat_Jni(streamProviderID, streamIndex);
	}

	
	public List<ICatchVideoFormat> getVideoFormats()
			throws IchInvalidSessionException, IchStreamNotRunningException,
			IchTransportException {
		return JStreamProvider.getVideoFormats_Jni(streamProviderID);
	}

	/**
	 * Frees the native provider on demand with the same call that finalize makes; nothing records
	 * that it was done.
	 */
	public void releaseResource() {
		JStreamProvider.removeStreamProvider_Jni(streamProviderID);
	}

}
