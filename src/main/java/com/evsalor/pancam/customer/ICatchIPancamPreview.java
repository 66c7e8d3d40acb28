/*
 * Declares the live-stream side of a pancam session: three ways to consume the stream, start and
 * stop, and the publish and control helpers reached while it runs.
 */
package com.evsalor.pancam.customer;

import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.stream.ICatchIStreamControl;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;
import com.evsalor.pancam.customer.stream.ICatchIStreamPublish;
import com.evsalor.pancam.customer.surface.ICatchISurfaceContext;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.type.ICatchStreamParam;

/**
 * The camera's live stream. Choose how it is shown (SDK rendering to a surface, a GL, or no
 * rendering with raw frames from the provider), then start and stop it.
 */
public interface ICatchIPancamPreview {

    /**
     * Declares IchStreamNotRunningException, which ties the publish helper to a running stream.
     */
    ICatchIStreamPublish getStreamPublish() throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException;

    /**
     * Like getStreamPublish, this declares IchStreamNotRunningException, so stills and recordings
     * go through a running stream.
     */
    ICatchIStreamControl getStreamControl() throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException;

    boolean enableRender(ICatchISurfaceContext surfaceContext) throws IchInvalidSessionException,
            IchInvalidArgumentException, IchPermissionDeniedException;

    /**
     * Takes no argument, unlike the playback enableGLRender, which passes an int encInfo.
     */
    ICatchIPancamGL enableGLRender() throws IchInvalidSessionException, IchPermissionDeniedException;

    ICatchIStreamProvider disableRender() throws IchInvalidSessionException, IchPermissionDeniedException;

    /**
     * Besides the session and transport failures it shares with stop, this declares
     * IchInvalidArgumentException and IchStreamNotSupportException.
     */
    boolean start(ICatchStreamParam streamParam, boolean enableTimeLimit) throws IchInvalidSessionException,
            IchTransportException, IchInvalidArgumentException, IchStreamNotSupportException;

    /**
     * Declares IchStreamNotRunningException, so stopping a stream that is not running can raise an
     * exception.
     */
    boolean stop() throws IchInvalidSessionException, IchTransportException, IchStreamNotRunningException;
}
