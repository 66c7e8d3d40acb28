/*
 * Forwards view transforms to the SDK: locate, reset, rotate, scale and the motion-sensor updates.
 * Each call fetches the transform object afresh from the shared PancamGLImpl, so calls return
 * false once that GL is released or was never set. The result of each SDK call is returned as
 * given. An exception from that call is logged and turned into false.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.playback.PancamGLTransform;
import com.evsalor.pancam.customer.gl.ICatchIPancamGLTransform;
import com.evsalor.pancam.customer.type.ICatchGLPoint;
import com.evsalor.reliant.customer.exception.IchDeprecatedException;

public class PancamGLTransformImpl implements PancamGLTransform {
    public SdkParams sdkParams;
    /**
     * Shared with the owning playback object, which sets or releases its GL; this class only reads
     * it.
     */
    public PancamGLImpl gl;

    public PancamGLTransformImpl(SdkParams sdkParams, PancamGLImpl gl) {
        this.sdkParams = sdkParams;
        this.gl = gl;
    }

    /**
     * Returns null when no GL is set or when the SDK throws IchDeprecatedException. Other
     * exceptions from this lookup reach the public method's caller, because each public method
     * calls this outside its try block.
     */
    private ICatchIPancamGLTransform getPancamGLTransform() {
        if (gl.getGl() == null) {
            return null;
        }
        try {
            return gl.getGl().getPancamGLTransform();
        } catch (IchDeprecatedException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean locate(float pos) {
        ICatchIPancamGLTransform pancamGLTransform = getPancamGLTransform();
        if (pancamGLTransform != null) {
            try {
                return pancamGLTransform.locate(pos);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean reset() {
        ICatchIPancamGLTransform pancamGLTransform = getPancamGLTransform();
        if (pancamGLTransform != null) {
            try {
                return pancamGLTransform.reset();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean rotate(int displayMode, float x, float y, float z, long timeStamp) {
        ICatchIPancamGLTransform pancamGLTransform = getPancamGLTransform();
        if (pancamGLTransform != null) {
            try {
                // The display mode and timestamp are passed through to the SDK together with the
                // three axis values.
                return pancamGLTransform.rotate(displayMode, x, y, z, timeStamp);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean rotate(@NonNull PointF pointA, @NonNull PointF pointB) {
        ICatchIPancamGLTransform pancamGLTransform = getPancamGLTransform();
        if (pancamGLTransform != null) {
            try {
                // Copies each Android PointF into an SDK point, one coordinate at a time, so the
                // SDK receives its own point type.
                return pancamGLTransform.rotate(new ICatchGLPoint(pointA.x, pointA.y), new ICatchGLPoint(pointB.x, pointB.y));
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean scale(float scale) {
        ICatchIPancamGLTransform pancamGLTransform = getPancamGLTransform();
        if (pancamGLTransform != null) {
            try {
                return pancamGLTransform.scale(scale);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean updateAccelerometer(float x, float y, float z, long timeStamp) {
        ICatchIPancamGLTransform pancamGLTransform = getPancamGLTransform();
        if (pancamGLTransform != null) {
            try {
                // Maps to the SDK's updateAccel; the gyroscope method below maps to updateGyro in
                // the same way.
                return pancamGLTransform.updateAccel(x, y, z, timeStamp);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean updateGyroscope(float x, float y, float z, long timeStamp) {
        ICatchIPancamGLTransform pancamGLTransform = getPancamGLTransform();
        if (pancamGLTransform != null) {
            try {
                return pancamGLTransform.updateGyro(x, y, z, timeStamp);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }
}
