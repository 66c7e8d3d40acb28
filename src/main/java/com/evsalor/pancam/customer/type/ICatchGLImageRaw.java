/*
 * Holds a raw image as a format code, width, height and a byte buffer sized at four bytes per
 * pixel. The buffer is either left zeroed or filled from a caller's array.
 */
package com.evsalor.pancam.customer.type;

import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

public class ICatchGLImageRaw {
    public int format;
    public int imageW;
    public int imageH;
    public byte[] buffer;

    public ICatchGLImageRaw(int format, int imageW, int imageH) throws IchInvalidArgumentException {
        this.init(format, imageW, imageH);
    }

    /**
     * Copies exactly imageW*imageH*4 bytes from the front of the given array and ignores any extra
     * bytes. A 2x3 image needs 24 bytes, and a shorter array throws.
     */
    public ICatchGLImageRaw(int format, int imageW, int imageH, byte[] buffer) throws IchInvalidArgumentException {
        this.init(format, imageW, imageH);
        if (buffer.length < imageW * imageH * 4) {
            throw new IchInvalidArgumentException("This buffer does not contains enough data.");
        } else {
            System.arraycopy(buffer, 0, this.buffer, 0, this.buffer.length);
        }
    }

    /**
     * Rejects a zero or negative width or height before allocating.
     */
    private void init(int format, int imageW, int imageH) throws IchInvalidArgumentException {
        if (imageW > 0 && imageH > 0) {
            this.buffer = new byte[imageW * imageH * 4];
            this.format = format;
            this.imageW = imageW;
            this.imageH = imageH;
        } else {
            throw new IchInvalidArgumentException("This imageW or imageH should be less or equal than zero.");
        }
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
