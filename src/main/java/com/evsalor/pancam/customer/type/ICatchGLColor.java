/*
 * Plain mutable ARGB holder whose getters return the public fields; BLACK is opaque black, alpha
 * 255 with zero colour channels.
 */
package com.evsalor.pancam.customer.type;

/**
 * An ARGB colour, each channel 0-255.
 */
public class ICatchGLColor {
    public static final ICatchGLColor BLACK = new ICatchGLColor(255, 0, 0, 0);

    public int a;
    public int r;
    public int g;
    public int b;

    /**
     * Argument order is alpha first, then red, green, blue.
     */
    public ICatchGLColor(int a, int r, int g, int b) {
        this.a = a;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public int getA() {
        return a;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }
}
