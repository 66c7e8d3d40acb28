/*
 * Declares the renderer contract that ICatchPancamGL carries out over a native handle. The
 * exception lists link the calls: init against release, setSurface against removeSurface.
 */
package com.evsalor.pancam.customer.gl;

import com.evsalor.pancam.customer.exception.IchGLAlreadyInitedException;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.pancam.customer.exception.IchGLPanoramaTypeNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceAlreadySetException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;
import com.evsalor.pancam.customer.surface.ICatchISurfaceContext;
import com.evsalor.reliant.customer.exception.IchDeprecatedException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

/**
 * A panorama renderer: init it, attach surfaces per display type, change the projection, and turn
 * the view through its transform.
 */
public interface ICatchIPancamGL {

    /**
     * Declares IchGLAlreadyInitedException, so init pairs with release.
     */
    boolean init() throws IchGLAlreadyInitedException, IchGLPanoramaTypeNotSupportedException;

    boolean release() throws IchGLNotInitedException;

    boolean changePanoramaType(int panoramaType) throws IchGLPanoramaTypeNotSupportedException,
            IchGLNotInitedException, IchInvalidArgumentException;

    /**
     * Setting the same surfaceType and context twice can raise IchGLSurfaceAlreadySetException,
     * and removing one that was not set raises IchGLSurfaceNotSetException.
     */
    boolean setSurface(int surfaceType, ICatchISurfaceContext surfaceContext) throws IchGLNotInitedException,
            IchGLSurfaceAlreadySetException;

    boolean removeSurface(int surfaceType, ICatchISurfaceContext surfaceContext) throws IchGLNotInitedException,
            IchGLSurfaceNotSetException;

    /**
     * Declares IchDeprecatedException, which ICatchPancamGL does not declare. There, a negative
     * native handle yields null.
     */
    ICatchIPancamGLTransform getPancamGLTransform() throws IchDeprecatedException;
}
