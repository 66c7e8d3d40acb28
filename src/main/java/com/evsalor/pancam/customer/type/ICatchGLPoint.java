package com.evsalor.pancam.customer.type;

/**
 * A point on the rendering surface, in pixels.
 */
public class ICatchGLPoint {
    public float x;
    public float y;

    public ICatchGLPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
