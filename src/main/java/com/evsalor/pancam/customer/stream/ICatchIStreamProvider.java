/*
 * Declares raw-frame access for a stream without SDK rendering, as returned by disableRender of
 * preview and playback. ICatchPancamVideoPlayback returns null instead when the native handle is
 * negative. Track checks and format reads sit beside per-track pulls of single frames, each
 * written into a caller buffer.
 */
package com.evsalor.pancam.customer.stream;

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

/**
 * Raw frames of a stream the SDK does not render. Each frame is written into the caller's buffer,
 * which gets the frame's size and presentation time.
 */
public interface ICatchIStreamProvider {

    /**
     * The audio format and frames matter only for a stream where this holds.
     */
    boolean containsAudioStream() throws IchTransportException, IchInvalidSessionException,
            IchStreamNotRunningException;

    boolean containsVideoStream() throws IchTransportException, IchInvalidSessionException,
            IchStreamNotRunningException;

    ICatchAudioFormat getAudioFormat() throws IchInvalidSessionException, IchStreamNotRunningException,
            IchTransportException;

    ICatchVideoFormat getVideoFormat() throws IchInvalidSessionException, IchStreamNotRunningException,
            IchTransportException;

    /**
     * Declares IchTryAgainException and IchPbStreamPausedException, so a call can fail on a
     * passing stream state, and IchBufferTooSmallException when the frame does not fit the
     * caller's buffer.
     */
    boolean getNextAudioFrame(ICatchFrameBuffer buffer) throws IchTransportException, IchAudioStreamClosedException,
            IchStreamNotRunningException, IchTryAgainException, IchInvalidSessionException, IchBufferTooSmallException,
            IchPbStreamPausedException;

    /**
     * Declares the same exception set as getNextAudioFrame, with IchVideoStreamClosedException in
     * place of the audio one.
     */
    boolean getNextVideoFrame(ICatchFrameBuffer buffer) throws IchTransportException, IchVideoStreamClosedException,
            IchStreamNotRunningException, IchTryAgainException, IchInvalidSessionException, IchBufferTooSmallException,
            IchPbStreamPausedException;
}
