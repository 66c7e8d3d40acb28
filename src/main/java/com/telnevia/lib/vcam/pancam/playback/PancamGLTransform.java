package com.telnevia.lib.vcam.pancam.playback;

import android.graphics.PointF;

import androidx.annotation.NonNull;

/**
 * View transforms on the GL renderer. The GL playback impls forward each call to a transform
 * helper built over the same GL holder. Before initialize succeeds, they return false without
 * forwarding.
 */
public interface PancamGLTransform {

    /**
     * locate gl to direction
     * @param direction
     * @return true  - success
     *         false - fail
     */
    boolean locate(float direction);

    /**
     * reset gl
     * @return true  - success
     *         false - fail
     */
    boolean reset();

    /**
     * rotate gl
     * @param dx
     * @param dy
     * @return true  - success
     *         false - fail
     */
    boolean rotate(int panoramaType, float dx, float dy, float dz, long rotateSpd);

    /**
     * rotate gl
     * @param from
     * @param to
     * @return true  - success
     *         false - fail
     */
    boolean rotate(@NonNull PointF from,@NonNull PointF to);

    /**
     * scale gl
     * @param factor
     * @return true  - success
     *         false - fail
     */
    boolean scale(float factor);

    /**
     * update accelerometer data
     * @param x
     * @param y
     * @param z
     * @param timestamp
     * @return true  - success
     *         false - fail
     */
    boolean updateAccelerometer(float x, float y, float z, long timestamp);

    /**
     * update gyroscope data
     * @param x
     * @param y
     * @param z
     * @param timestamp
     * @return true  - success
     *         false - fail
     */
    boolean updateGyroscope(float x, float y, float z, long timestamp);

}
