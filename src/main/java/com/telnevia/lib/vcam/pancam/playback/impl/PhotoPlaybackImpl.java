/*
 * Shows a panoramic still image on an Android Surface through the session's image object.
 * initialize wraps the surface, asks the image for a GL renderer of the given panorama type, hands
 * it to a PancamGLImpl and runs its init. The PancamGLTransformImpl is built over that same
 * PancamGLImpl, so once the GL is set, view transforms act on it. Most view operations return
 * false until initialize has succeeded. clear, update and setViewPort do not check that flag.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import android.graphics.PointF;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.GLImage;
import com.telnevia.lib.vcam.pancam.playback.PhotoPlayback;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.pancam.customer.ICatchIPancamImage;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.gl.ICatchIPancamGL;
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext;
import com.evsalor.pancam.customer.type.ICatchGLImage;

import java.util.Objects;

public class PhotoPlaybackImpl implements PhotoPlayback {
    public SdkParams sdkParams;
    /**
     * True only after the GL's init has succeeded; release and failed init leave it false, and the
     * && checks below then skip every GL call.
     */
    public boolean initialized;
    public ICatchSurfaceContext surfaceContext;
    /**
     * Changed only by a successful initialize or changePanoramaType, so getCurrentPanoramaType
     * returns the last type that was accepted.
     */
    public int panoramaType;

    public ICatchIPancamImage pancamImage;

    public PancamGLImpl gl;
    public PancamGLTransformImpl glTransform;

    public PhotoPlaybackImpl(SdkParams sdkParams, ICatchPancamSession session) {
        this.sdkParams = sdkParams;
        this.pancamImage = session.getImage();
        this.gl = new PancamGLImpl(sdkParams);
        // Both objects share one PancamGLImpl, so the setGl call in initialize also makes the
        // transforms live.
        this.glTransform = new PancamGLTransformImpl(sdkParams, gl);
    }

    @Override
    public boolean changePanoramaType(int type) {
        // When not initialized, the GL is never called and the stored type stays as it was.
        boolean result = initialized && gl.changePanoramaType(type);
        if (result) {
            panoramaType = type;
        }
        return result;
    }

    @Override
    public boolean clear() {
        return pancamImage.clear();
    }

    @Override
    public int getCurrentPanoramaType() {
        return panoramaType;
    }

    @Override
    public boolean initialize(@NonNull Surface surface, int panoramaType) {
        Objects.requireNonNull(surface, "surface can't be null");
        // The context is created before the GL is requested and is kept even if a later step
        // fails, so setViewPort can still use it.
        surfaceContext = new ICatchSurfaceContext(surface);

        ICatchIPancamGL iCatchPancamGL = null;
        try {
            iCatchPancamGL = pancamImage.enableGLRender(panoramaType);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        if (iCatchPancamGL != null) {
            try {
                // The GL is handed over before init, so that release still releases it even
                // when init fails.
                gl.setGl(surfaceContext, iCatchPancamGL);
                // A false result from init leaves initialized false and the stored panorama type
                // unchanged.
                initialized = iCatchPancamGL.init();
                if (initialized) {
                    this.panoramaType = panoramaType;
                }
                return initialized;
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean locate(float pos) {
        return initialized && glTransform.locate(pos);
    }

    @Override
    public boolean release() {
        surfaceContext = null;
        initialized = false;
        // Returns the GL's release result, which is true when no GL was ever set.
        return gl.release();
    }

    @Override
    public boolean removeSurface(int displayMode) {
        return initialized && gl.removeSurface(displayMode);
    }

    @Override
    public boolean reset() {
        return initialized && glTransform.reset();
    }

    @Override
    public boolean rotate(int displayMode, float x, float y, float z, long timeStamp) {
        return initialized && glTransform.rotate(displayMode, x, y, z, timeStamp);
    }

    @Override
    public boolean rotate(@NonNull PointF pointA, @NonNull PointF pointB) {
        return initialized && glTransform.rotate(pointA, pointB);
    }

    @Override
    public boolean scale(float scale) {
        return initialized && glTransform.scale(scale);
    }

    @Override
    public boolean setSurface(int displayMode) {
        return initialized && gl.setSurface(displayMode);
    }

    @Override
    public boolean setViewPort(int x, int y, int width, int height) {
        try {
            // Needs only the surface context, not a successful initialize.
            if (surfaceContext != null) {
                return surfaceContext.setViewPort(x, y, width, height);
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean update(@NonNull GLImage image) {
        Objects.requireNonNull(image, "image can't be null");
        try {
            // A failed conversion is logged and gives false, like a failed update.
            ICatchGLImage iCatchGLImage = DataConverter.toICatchGLImage(image);
            return pancamImage.update(iCatchGLImage);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean update(@NonNull GLImage image, float widthRatio) {
        Objects.requireNonNull(image, "image can't be null");
        try {
            ICatchGLImage iCatchGLImage = DataConverter.toICatchGLImage(image);
            // Same path as the single-argument update, with the width ratio passed to the SDK
            // unchanged.
            return pancamImage.update(iCatchGLImage, widthRatio);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean updateAccelerometer(float x, float y, float z, long timeStamp) {
        return initialized && glTransform.updateAccelerometer(x, y, z, timeStamp);
    }

    @Override
    public boolean updateGyroscope(float x, float y, float z, long timeStamp) {
        return initialized && glTransform.updateGyroscope(x, y, z, timeStamp);
    }
}
