/*
 * Holds the SDK's GL renderer and the surface context it draws into, which setGl sets together.
 * Each operation returns false when either is unset or when the SDK call throws, and the exception
 * is logged. release clears both references even when the SDK release fails. It returns true when
 * no GL was ever set.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.playback.PancamGL;
import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext;

public class PancamGLImpl implements PancamGL {
    public SdkParams sdkParams;
    public ICatchIPancamGL gl;
    public ICatchSurfaceContext surfaceContext;

    public PancamGLImpl(SdkParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    @Override
    public boolean changePanoramaType(int type) {
        if (gl == null) {
            return false;
        }
        try {
            // Only the GL must be set here; the surface context is not needed to change the
            // panorama type.
            return gl.changePanoramaType(type);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    public ICatchIPancamGL getGl() {
        return gl;
    }

    @Override
    public boolean release() {
        boolean result = true;
        if (gl != null) {
            try {
                // Result is false if the SDK release throws, but the fields below are cleared in
                // every case.
                result = gl.release();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
                result = false;
            }
        }
        gl = null;
        surfaceContext = null;
        return result;
    }

    @Override
    public boolean removeSurface(int displayMode) {
        if (gl != null && surfaceContext != null) {
            try {
                return gl.removeSurface(displayMode, surfaceContext);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    /**
     * Callers hand the GL over through this before calling its init, so release can reach it
     * whichever way init turns out.
     */
    public void setGl(ICatchSurfaceContext surfaceContext, ICatchIPancamGL gl) {
        this.surfaceContext = surfaceContext;
        this.gl = gl;
    }

    @Override
    public boolean setSurface(int displayMode) {
        if (gl != null && surfaceContext != null) {
            try {
                return gl.setSurface(displayMode, surfaceContext);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }
}
