/*
 * Declares view control, which ICatchPancamGLTransform forwards to natives.
 */
package com.evsalor.pancam.customer.gl;

import com.evsalor.pancam.customer.type.ICatchGLPoint;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

/**
 * Turns and zooms the panorama view, by touch, by angles or from the phone's motion sensors.
 */
public interface ICatchIPancamGLTransform {

    boolean locate(float angle) throws IchInvalidArgumentException;

    boolean reset();

    boolean rotate(int surfaceType, float x, float y, float z, long timeStamp) throws IchInvalidArgumentException;

    /**
     * In ICatchPancamGLTransform, a drag from (0,0) to (30,40) is 50 long, gives the axis (0.8,
     * 0.6, 0) and passes 10. A zero-length drag returns true with no native call.
     */
    boolean rotate(ICatchGLPoint from, ICatchGLPoint to) throws IchInvalidArgumentException;

    boolean scale(float scale) throws IchInvalidArgumentException;

    boolean updateAccel(float x, float y, float z, long timeStamp) throws IchInvalidArgumentException;

    boolean updateGyro(float x, float y, float z, long timeStamp) throws IchInvalidArgumentException;
}
