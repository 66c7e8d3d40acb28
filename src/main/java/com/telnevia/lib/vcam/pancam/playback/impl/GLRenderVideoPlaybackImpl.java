/*
 * Plays video through the SDK's GL renderer. initialize wraps the display Surface in a surface
 * context, enables GL render with argument 1 and hands both to a PancamGLImpl. The
 * PancamGLTransformImpl shares that PancamGLImpl, so panorama, surface and transform calls reach
 * one GL object. Those calls return false until the inherited initialized flag is set; release
 * frees both the GL and the video side.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.playback.GLRenderVideoPlayback;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext;

import java.util.Objects;

public class GLRenderVideoPlaybackImpl extends VideoPlaybackImpl
        implements GLRenderVideoPlayback {

    /**
     * Built in the constructor; gl receives its handle in initialize, and glTransform operates
     * through this same gl.
     */
    public PancamGLImpl gl;

    public PancamGLTransformImpl glTransform;

    /**
     * Starts at 0 and becomes 1 once GL init succeeds, the same value passed to enableGLRender;
     * after that only a successful changePanoramaType changes it.
     */
    public int panoramaType;

    public GLRenderVideoPlaybackImpl(VCamera camera, SdkParams sdkParams, ICatchPancamSession session) {
        super(camera, sdkParams, session);
        gl = new PancamGLImpl(sdkParams);
        glTransform = new PancamGLTransformImpl(sdkParams, gl);
    }

    @Override
    public boolean changePanoramaType(int panoramaType) {
        // The new type is stored only after a successful switch, so a failed call keeps the
        // previous one.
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
     * Returns 1 only when init() on the GL handle succeeds; a null or throwing enableGLRender, a
     * failed init() or a later exception gives 2.
     */
    @Override
    public int initialize(@NonNull DisplayView displayView, int width, int height) {
        Objects.requireNonNull(displayView, "displayView can't be null");
        // Created before GL is enabled, so setViewPort works even if GL setup fails.
        surfaceContext = new ICatchSurfaceContext(displayView.getSurface());
        ICatchIPancamGL iGl = null;
        try {
            iGl = playback.enableGLRender(1);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        if (iGl != null) {
            try {
                // Stored before init() so release frees it even if init() fails; initialized
                // still gates its use.
                gl.setGl(surfaceContext, iGl);
                initialized = iGl.init();
                if(initialized){
                    panoramaType = 1;
                }
                // Skipped unless both sizes are positive, e.g. 0×0 leaves the viewport as it was.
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
        // Both releases always run; the result is true only when both succeed.
        return gl.release() & super.release();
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
     * Not gated by initialized: it needs only the surface context from initialize, and returns
     * false before that context exists or when it throws.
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
