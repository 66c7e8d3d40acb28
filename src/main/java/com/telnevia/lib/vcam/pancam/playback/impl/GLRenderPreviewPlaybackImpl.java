/*
 * Drives a preview stream through the SDK's GL renderer. initialize wraps the display Surface in a
 * surface context, enables GL render and hands both to a PancamGLImpl. The PancamGLTransformImpl
 * was built on that same PancamGLImpl, so panorama, surface and transform calls all reach one GL
 * object. Those calls return false until the inherited initialized flag is set, and release frees
 * the GL side before the preview side.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.playback.GLRenderPreviewPlayback;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext;

import java.util.Objects;

public class GLRenderPreviewPlaybackImpl extends PreviewPlaybackImpl
        implements GLRenderPreviewPlayback {

    public PancamGLImpl gl;
    public PancamGLTransformImpl glTransform;

    /**
     * Stays -1 until changePanoramaType succeeds, since initialize here never sets it.
     */
    public int panoramaType = -1;

    public GLRenderPreviewPlaybackImpl(VCamera camera, SdkParams sdkParams, ICatchPancamSession session) {
        super(camera, sdkParams, session);
        gl = new PancamGLImpl(sdkParams);
        glTransform = new PancamGLTransformImpl(sdkParams, gl);
    }

    @Override
    public boolean changePanoramaType(int panoramaType) {
        // The type is recorded only when initialized and the GL switch succeeded, so
        // getCurrentPanoramaType reports the last type that took effect.
        boolean ok = initialized && gl.changePanoramaType(panoramaType);
        if (ok) {
            this.panoramaType = panoramaType;
        }
        return ok;
    }

    @Override
    public int getCurrentPanoramaType() {
        return panoramaType;
    }

    @Override
    public boolean locate(float direction) {
        return initialized && glTransform.locate(direction);
    }

    /**
     * Returns 1 when init() on the GL handle succeeds, and 2 when enableGLRender throws or yields
     * null or init() fails; a throw after that point is logged and also gives 2.
     */
    @Override
    public int initialize(@NonNull DisplayView displayView, int width, int height) {
        Objects.requireNonNull(displayView, "displayView can't be null");
        // Created before GL render is enabled, so setViewPort can use it even when GL setup later
        // fails.
        surfaceContext = new ICatchSurfaceContext(displayView.getSurface());
        ICatchIPancamGL iGl = null;
        try {
            iGl = playback.enableGLRender();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }

        if (iGl != null) {
            try {
                // The GL handle is stored before init(), so release still frees it when init()
                // fails, but the initialized flag still gates every use of it.
                gl.setGl(surfaceContext, iGl);
                initialized = iGl.init();
                // The viewport is set only for a positive width and height; e.g. width 1920 with
                // height 0 skips it.
                if (width > 0 && height > 0) {
                    setViewPort(0, 0, width, height);
                }
                return initialized ? 1 : 2;
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return 2;
    }

    @Override
    public boolean release() {
        // The parent release always runs; false is returned if either release fails.
        boolean glReleased = gl.release();
        boolean released = super.release();
        return glReleased && released;
    }

    @Override
    public boolean removeSurface(int surfaceId) {
        return initialized && gl.removeSurface(surfaceId);
    }

    @Override
    public boolean reset() {
        return initialized && glTransform.reset();
    }

    @Override
    public boolean rotate(int panoramaType, float dx, float dy, float dz, long rotateSpd) {
        return initialized && glTransform.rotate(panoramaType, dx, dy, dz, rotateSpd);
    }

    @Override
    public boolean rotate(@NonNull PointF from, @NonNull PointF to) {
        return initialized && glTransform.rotate(from, to);
    }

    @Override
    public boolean scale(float factor) {
        return initialized && glTransform.scale(factor);
    }

    @Override
    public boolean setSurface(int surfaceId) {
        return initialized && gl.setSurface(surfaceId);
    }

    /**
     * Not gated by initialized: it works once initialize has created the surface context, and
     * returns false before that or when the context throws.
     */
    @Override
    public boolean setViewPort(int x, int y, int width, int height) {
        try {
            if (surfaceContext != null){
                return surfaceContext.setViewPort(x, y, width, height);
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean updateAccelerometer(float x, float y, float z, long timestamp) {
        return initialized && glTransform.updateAccelerometer(x, y, z, timestamp);
    }

    @Override
    public boolean updateGyroscope(float x, float y, float z, long timestamp) {
        return initialized && glTransform.updateGyroscope(x, y, z, timestamp);
    }
}
