/*
 * Holds a display's horizontal and vertical pixel density as mutable floats, with plain getters
 * and setters.
 */
package com.evsalor.pancam.customer.type;

public class ICatchGLDisplayPPI {
    public float xdpi;
    public float ydpi;

    /**
     * Without supplied metrics, both densities default to 200.
     */
    public ICatchGLDisplayPPI() {
        this.xdpi = 200.0F;
        this.ydpi = 200.0F;
    }

    public ICatchGLDisplayPPI(float xdpi, float ydpi) {
        this.xdpi = xdpi;
        this.ydpi = ydpi;
    }

    public float getXdpi() {
        return this.xdpi;
    }

    public float getYdpi() {
        return this.ydpi;
    }

    public void setXdpi(float xdpi) {
        this.xdpi = xdpi;
    }

    public void setYdpi(float ydpi) {
        this.ydpi = ydpi;
    }
}
