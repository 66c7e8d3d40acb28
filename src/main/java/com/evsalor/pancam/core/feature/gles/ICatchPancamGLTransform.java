package com.evsalor.pancam.core.feature.gles;

import com.evsalor.pancam.core.jni.JPancamGLTransform;
import com.evsalor.pancam.customer.gl.ICatchIPancamGLTransform;
import com.evsalor.pancam.customer.type.ICatchGLPoint;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

/**
 * Java-side handle of one native view transform, keyed by transformHandle.
 */
public class ICatchPancamGLTransform implements ICatchIPancamGLTransform {
    /** Degrees the view turns per pixel dragged. */
    public static final float DEGREES_PER_PIXEL = 0.2f;
    public int transformHandle;

    public ICatchPancamGLTransform(int transformHandle) {
        this.transformHandle = transformHandle;
    }

    @Override
    public boolean locate(float angle) throws IchInvalidArgumentException {
        return JPancamGLTransform.locate_Jni(transformHandle, angle);
    }

    @Override
    public boolean reset() {
        return JPancamGLTransform.reset_Jni(transformHandle);
    }

    @Override
    public boolean rotate(int surfaceType, float x, float y, float z, long timeStamp)
            throws IchInvalidArgumentException {
        return JPancamGLTransform.rotate_Jni(transformHandle, surfaceType, x, y, z, timeStamp);
    }

    /**
     * A drag from one point to the other turns the view about the axis at right angles to the
     * drag, by an angle that grows with the drag's length. No drag leaves the view as it is.
     */
    @Override
    public boolean rotate(ICatchGLPoint from, ICatchGLPoint to) throws IchInvalidArgumentException {
        float dx = to.x - from.x;
        float dy = to.y - from.y;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        if (length == 0) {
            return true;
        }
        return JPancamGLTransform.rotate_Jni(transformHandle, dy / length, dx / length, 0, length * DEGREES_PER_PIXEL);
    }

    @Override
    public boolean scale(float scale) throws IchInvalidArgumentException {
        return JPancamGLTransform.scale_Jni(transformHandle, scale);
    }

    @Override
    public boolean updateAccel(float x, float y, float z, long timeStamp) throws IchInvalidArgumentException {
        return JPancamGLTransform.updateAccel_Jni(transformHandle, x, y, z, timeStamp);
    }

    @Override
    public boolean updateGyro(float x, float y, float z, long timeStamp) throws IchInvalidArgumentException {
        return JPancamGLTransform.updateGyro_Jni(transformHandle, x, y, z, timeStamp);
    }
}
