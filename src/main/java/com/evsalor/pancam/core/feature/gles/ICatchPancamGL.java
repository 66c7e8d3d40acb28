/*
 * Wraps one native GL renderer handle and forwards each ICatchIPancamGL call, with that handle, to
 * a static JPancamGL native. The declared exceptions pair init with release, and setSurface with
 * removeSurface for the same surfaceType and context. getPancamGLTransform builds an
 * ICatchPancamGLTransform from a second native handle. releaseResource goes to a different native
 * call than release.
 */
package com.evsalor.pancam.core.feature.gles;

import com.evsalor.pancam.core.jni.JPancamGL;
import com.evsalor.pancam.customer.exception.IchGLAlreadyInitedException;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.pancam.customer.exception.IchGLPanoramaTypeNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceAlreadySetException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;
import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.gl.ICatchIPancamGLTransform;
import com.evsalor.pancam.customer.surface.ICatchISurfaceContext;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

/**
 * Java-side handle of one native GL renderer, keyed by glHandle.
 */
public class ICatchPancamGL implements ICatchIPancamGL {
    /**
     * This is the native key for every call. It is public and mutable, so changing it sends all
     * later calls to another renderer.
     */
    public int glHandle;

    public ICatchPancamGL(int glHandle) {
        this.glHandle = glHandle;
    }

    @Override
    public boolean init() throws IchGLAlreadyInitedException, IchGLPanoramaTypeNotSupportedException {
        return JPancamGL.init_Jni(glHandle);
    }

    @Override
    public boolean release() throws IchGLNotInitedException {
        return JPancamGL.release_Jni(glHandle);
    }

    @Override
    public boolean changePanoramaType(int panoramaType) throws IchGLPanoramaTypeNotSupportedException,
            IchGLNotInitedException, IchInvalidArgumentException {
        return JPancamGL.changePanoramaType_Jni(glHandle, panoramaType);
    }

    @Override
    public boolean setSurface(int surfaceType, ICatchISurfaceContext surfaceContext)
            throws IchGLNotInitedException, IchGLSurfaceAlreadySetException {
        // Only the surface ID of surfaceContext reaches native code, and a null context throws a
        // NullPointerException before the call.
        return JPancamGL.setSurface_Jni(glHandle, surfaceType, surfaceContext.getSurfaceID());
    }

    @Override
    public boolean removeSurface(int surfaceType, ICatchISurfaceContext surfaceContext)
            throws IchGLNotInitedException, IchGLSurfaceNotSetException {
        return JPancamGL.removeSurface_Jni(glHandle, surfaceType, surfaceContext.getSurfaceID());
    }

    /**
     * Null when the renderer has no transform.
     */
    @Override
    public ICatchIPancamGLTransform getPancamGLTransform() {
        int handle = JPancamGL.getPancamGLTransport_Jni(glHandle);
        // Each call builds a new wrapper, so two calls give distinct objects over the same native
        // handle.
        return handle < 0 ? null : new ICatchPancamGLTransform(handle);
    }

    /**
     * Removes the native renderer for this handle.
     */
    public void releaseResource() {
        // glHandle keeps its value afterwards, and nothing here stops later calls from passing it
        // again.
        JPancamGL.removeGL_Jni(glHandle);
    }
}
