/*
 * Drives the live stream of one session: it starts and stops the stream, fetches publish and
 * control objects, and switches among three render modes. The modes are rendering onto a caller's
 * surface, rendering through a GL renderer, or no rendering with a stream provider handed out.
 * Each mode switch calls releaseResource first, so the GL or provider object kept in features from
 * an earlier switch is reset before the native call. A native handle below zero yields null and
 * leaves features cleared.
 */
package com.evsalor.pancam.core.feature;

import com.evsalor.pancam.core.feature.gles.ICatchPancamGL;
import com.evsalor.pancam.core.feature.stream.ICatchStreamControl;
import com.evsalor.pancam.core.feature.stream.ICatchStreamProvider;
import com.evsalor.pancam.core.feature.stream.ICatchStreamPublish;
import com.evsalor.pancam.core.feature.utils.AppFeatureUtils;
import com.evsalor.pancam.core.jni.JPancamPreview;
import com.evsalor.pancam.customer.ICatchIPancamPreview;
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
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.type.ICatchStreamParam;

/**
 * The live stream of one session over JPancamPreview. Choosing a render mode releases the
 * provider or GL the previous mode handed out. The stream is asked for with its command line; the
 * time limit has no native counterpart.
 */
public class ICatchPancamPreview implements ICatchIPancamPreview {
    public int sessionID;
    public ICatchITransport transport;
    public AppFeatureUtils features = new AppFeatureUtils();

    public ICatchPancamPreview(int sessionID, ICatchITransport transport) {
        this.sessionID = sessionID;
        this.transport = transport;
    }

    @Override
    public ICatchIStreamPublish getStreamPublish() throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException {
        // Each call wraps the native handle in a new object; nothing is kept in features, so
        // releaseResource does not reset these.
        return new ICatchStreamPublish(JPancamPreview.getStreamPublish_Jni(sessionID));
    }

    @Override
    public ICatchIStreamControl getStreamControl() throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException {
        return new ICatchStreamControl(JPancamPreview.getStreamControl_Jni(sessionID));
    }

    @Override
    public boolean enableRender(ICatchISurfaceContext surfaceContext) throws IchInvalidSessionException,
            IchInvalidArgumentException, IchPermissionDeniedException {
        releaseResource();
        // surfaceContext must be non-null, since its surface ID is read for the native call.
        return JPancamPreview.enableRender_Jni(sessionID, surfaceContext.getSurfaceID());
    }

    @Override
    public ICatchIPancamGL enableGLRender() throws IchInvalidSessionException, IchPermissionDeniedException {
        releaseResource();
        // Unlike the image renderer, which passes the caller's panoramaType, this call passes a
        // fixed 0.
        int handle = JPancamPreview.enableGLRender_Jni(sessionID, 0);
        if (handle < 0) {
            return null;
        }
        features.pancamGL = new ICatchPancamGL(handle);
        return features.pancamGL;
    }

    @Override
    public ICatchIStreamProvider disableRender() throws IchInvalidSessionException, IchPermissionDeniedException {
        releaseResource();
        int handle = JPancamPreview.disableRender_Jni(sessionID);
        if (handle < 0) {
            return null;
        }
        // The provider is kept in features, so the next mode switch or releaseResource resets it.
        features.streamProvider = new ICatchStreamProvider(handle);
        return features.streamProvider;
    }

    @Override
    public boolean start(ICatchStreamParam streamParam, boolean enableTimeLimit) throws IchInvalidSessionException,
            IchTransportException, IchInvalidArgumentException, IchStreamNotSupportException {
        // Only the command line reaches the native side, so the fields inside streamParam count
        // only as far as getCmdLineParam reflects them. For example, an ICatchGLDefaultStreamParam
        // with transport 2 and param "x" sends "NET::x", and its port is not passed. The other
        // arguments are fixed here.
        return JPancamPreview.start_Jni(sessionID, streamParam.getCmdLineParam(), false, 0, true, false);
    }

    @Override
    public boolean stop() throws IchInvalidSessionException, IchTransportException, IchStreamNotRunningException {
        return JPancamPreview.stop_Jni(sessionID);
    }

    /**
     * Resets both the provider and the GL renderer, whichever one the last mode left, so a mode
     * switch never leaves the earlier object in features.
     */
    public void releaseResource() {
        features.__reset_provider_feature();
        features.__reset_gl_feature();
    }
}
