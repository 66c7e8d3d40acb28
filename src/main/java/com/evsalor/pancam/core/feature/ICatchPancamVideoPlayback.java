/*
 * Runs remote playback of one camera session by passing the stored sessionID to a static
 * JPancamVideoPlayback native for each call. Before each of the three render choices,
 * releaseResource runs the two reset calls on the shared AppFeatureUtils. The native handle of the
 * chosen mode is then wrapped: enableGLRender keeps an ICatchPancamGL in features and
 * disableRender keeps an ICatchStreamProvider, while enableRender returns only the native result.
 * The other methods forward unchanged.
 */
package com.evsalor.pancam.core.feature;

import com.evsalor.pancam.core.feature.gles.ICatchPancamGL;
import com.evsalor.pancam.core.feature.stream.ICatchStreamProvider;
import com.evsalor.pancam.core.feature.stream.ICatchStreamStablization;
import com.evsalor.pancam.core.feature.utils.AppFeatureUtils;
import com.evsalor.pancam.core.jni.JPancamVideoPlayback;
import com.evsalor.pancam.customer.ICatchIPancamVideoPlayback;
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
import com.evsalor.reliant.customer.transport.ICatchITransport;
import com.evsalor.reliant.customer.type.ICatchFile;

/**
 * Remote playback of one session over JPancamVideoPlayback. A file is named by its path on the
 * card and plays from the given second; loop and time limit have no native counterpart.
 */
public class ICatchPancamVideoPlayback implements ICatchIPancamVideoPlayback {
    /**
     * Key for every native call; set once in the constructor and not checked here.
     */
    public int sessionID;
    public ICatchITransport transport;
    /**
     * Holds the GL or provider wrapper of the current render mode, and releaseResource runs its
     * reset calls before each render choice.
     */
    public AppFeatureUtils features = new AppFeatureUtils();

    public ICatchPancamVideoPlayback(int sessionID, ICatchITransport transport) {
        this.sessionID = sessionID;
        this.transport = transport;
    }

    @Override
    public ICatchIStreamStablization getStreamStablization() throws IchInvalidSessionException,
            IchTransportException, IchStreamNotRunningException {
        return new ICatchStreamStablization(JPancamVideoPlayback.getStreamStablization_Jni(sessionID));
    }

    @Override
    public double getLength() throws IchInvalidSessionException, IchTransportException, IchStreamNotRunningException {
        return JPancamVideoPlayback.getLength_Jni(sessionID);
    }

    @Override
    public boolean enableRender(ICatchISurfaceContext surfaceContext) throws IchInvalidSessionException,
            IchInvalidArgumentException, IchPermissionDeniedException {
        // Runs before the surface ID is read, so with a null surfaceContext the features are still
        // reset, and a NullPointerException follows before the native call.
        releaseResource();
        return JPancamVideoPlayback.enableRender_Jni(sessionID, surfaceContext.getSurfaceID());
    }

    @Override
    public ICatchIPancamGL enableGLRender(int encInfo) throws IchInvalidSessionException,
            IchPermissionDeniedException {
        releaseResource();
        // Any negative handle returns null without storing a wrapper, so features keeps only what
        // the reset left. A handle of 0 or more counts as valid.
        int handle = JPancamVideoPlayback.enableGLRender_Jni(sessionID, encInfo);
        if (handle < 0) {
            return null;
        }
        // The same object is kept in features.pancamGL and handed to the caller.
        features.pancamGL = new ICatchPancamGL(handle);
        return features.pancamGL;
    }

    @Override
    public ICatchIStreamProvider disableRender() throws IchInvalidSessionException, IchPermissionDeniedException {
        releaseResource();
        // Follows the same negative-handle rule as enableGLRender. A handle of 0 or more becomes
        // the provider the caller reads raw frames from.
        int handle = JPancamVideoPlayback.disableRender_Jni(sessionID);
        if (handle < 0) {
            return null;
        }
        features.streamProvider = new ICatchStreamProvider(handle);
        return features.streamProvider;
    }

    @Override
    public boolean play(ICatchFile file, boolean loop, boolean enableTimeLimit, double startSeconds)
            throws IchInvalidSessionException, IchTransportException, IchFileNotFoundException,
            IchStreamNotSupportException {
        // Only the card path from file.getFilePath and startSeconds reach native code, and both
        // trailing native flags are fixed at false. A null file throws a NullPointerException
        // before the call.
        return JPancamVideoPlayback.play_Jni(sessionID, file.getFilePath(), startSeconds, false, false);
    }

    @Override
    public boolean pause() throws IchInvalidSessionException, IchTransportException, IchPauseFailedException,
            IchStreamNotRunningException {
        return JPancamVideoPlayback.pause_Jni(sessionID);
    }

    @Override
    public boolean resume() throws IchInvalidSessionException, IchResumeFailedException, IchTransportException,
            IchStreamNotRunningException {
        return JPancamVideoPlayback.resume_Jni(sessionID);
    }

    @Override
    public boolean seek(double seconds) throws IchInvalidSessionException, IchTransportException,
            IchSeekFailedException, IchStreamNotRunningException {
        // seconds is passed with no range check here, so any bound on it rests with the native
        // side.
        return JPancamVideoPlayback.seek_Jni(sessionID, seconds);
    }

    @Override
    public boolean stop() throws IchInvalidSessionException, IchTransportException {
        return JPancamVideoPlayback.stop_Jni(sessionID);
    }

    /**
     * Each render choice calls this first, and the provider reset always runs before the GL reset.
     */
    public void releaseResource() {
        features.__reset_provider_feature();
        features.__reset_gl_feature();
    }
}
