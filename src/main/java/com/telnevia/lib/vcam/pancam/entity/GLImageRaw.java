/*
 * Allocates a pixel buffer of four bytes per pixel for a given width and height, optionally fills
 * it from a caller's array, and records a format code that it does not interpret.
 */
package com.telnevia.lib.vcam.pancam.entity;

public class GLImageRaw {
    public int format;
    public int imageW;
    public int imageH;
    public byte[] buffer;

    public GLImageRaw(int format, int w, int h) throws Exception {
        init(format, w, h);
    }

    public GLImageRaw(int format, int w, int h, final byte[] data) throws Exception {
        init(format, w, h);

        // The copy takes exactly w*h*4 bytes from the start of data, so a 2x2 image needs 16
        // bytes. A longer array is accepted and its extra bytes are ignored.
        if (data.length < w * h * 4) {
            throw new Exception("This buffer does not contains enough data.");
        }
        System.arraycopy(data, 0, this.buffer, 0, this.buffer.length);
    }

    private void init(int format, int w, int h) throws Exception {
        if (w <= 0 || h <= 0) {
            throw new Exception("This imageW or imageH should be less or equal than zero.");
        }
        this.buffer = new byte[w * h * 4];
        this.format = format;
        this.imageW = w;
        this.imageH = h;
    }

    public byte[] getBuffer() {
        return this.buffer;
    }

    public int getFormat() {
        return this.format;
    }

    public int getImageH() {
        return this.imageH;
    }

    public int getImageW() {
        return this.imageW;
    }
}
