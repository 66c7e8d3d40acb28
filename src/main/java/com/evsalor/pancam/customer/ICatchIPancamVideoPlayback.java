/*
 * Declares playback of a card video as a stream within one session: pick a render mode, play from
 * a start second, then pause, resume, seek and stop. Length and stabilization can be read along
 * the way. ICatchPancamVideoPlayback forwards each call to natives and resets its held GL and
 * provider features before each render choice.
 */
package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;
import com.evsalor.pancam.customer.stream.ICatchIStreamStablization;
import com.evsalor.pancam.customer.surface.ICatchISurfaceContext;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPauseFailedException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.exception.IchResumeFailedException;
import com.evsalor.reliant.customer.exception.IchSeekFailedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.type.ICatchFile;

/**
 * Plays a video file of the camera's card as a stream. Times are in seconds.
 */
public interface ICatchIPancamVideoPlayback {

    /**
     * Declares IchStreamNotRunningException, so stabilization data comes from a running stream.
     */
    ICatchIStreamStablization getStreamStablization() throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException;

    double getLength() throws IchInvalidSessionException, IchTransportException, IchStreamNotRunningException;

    boolean enableRender(ICatchISurfaceContext surfaceContext) throws IchInvalidSessionException,
            IchInvalidArgumentException, IchPermissionDeniedException;

    /**
     * ICatchPancamVideoPlayback returns null when the native handle is negative, rather than
     * throwing.
     */
    ICatchIPancamGL enableGLRender(int encInfo) throws IchInvalidSessionException, IchPermissionDeniedException;

    ICatchIStreamProvider disableRender() throws IchInvalidSessionException, IchPermissionDeniedException;

    /**
     * loop and enableTimeLimit stay in the contract, but ICatchPancamVideoPlayback passes false
     * for both to native code.
     */
    boolean play(ICatchFile file, boolean loop, boolean enableTimeLimit, double startSeconds)
            throws IchInvalidSessionException, IchTransportException, IchFileNotFoundException,
            IchStreamNotSupportException;

    boolean pause() throws IchInvalidSessionException, IchTransportException, IchPauseFailedException,
            IchStreamNotRunningException;

    boolean resume() throws IchInvalidSessionException, IchResumeFailedException, IchTransportException,
            IchStreamNotRunningException;

    /**
     * Declares IchSeekFailedException as well as IchStreamNotRunningException, so a running stream
     * can still refuse a seek.
     */
    boolean seek(double seconds) throws IchInvalidSessionException, IchTransportException, IchSeekFailedException,
            IchStreamNotRunningException;

    /**
     * Unlike pause, resume and seek, this declares no IchStreamNotRunningException.
     */
    boolean stop() throws IchInvalidSessionException, IchTransportException;
}
