/*
 * Holds the size and rates of a Motion-JPEG request and renders them as the query-style text the
 * native side receives.
 */
package com.evsalor.reliant.customer.type;

/**
 * Motion-JPEG stream request, the counterpart of ICatchH264StreamParam with codec 64.
 */
public class ICatchJPEGStreamParam implements ICatchStreamParam {

    public int width;
    public int height;
    public int frameRate;
    public int bitRate;

    public ICatchJPEGStreamParam(int width, int height, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }

    @Override
    public int getBitRate() {
        return bitRate;
    }

    @Override
    public String getCmdLineParam() {
        // Example: width 1280, height 720, 30 fps and 5000000 give
        // MJPG?W=1280&H=720&FPS=30&BR=5000000; the values are written unchecked.
        return new StringBuilder("MJPG?").append("W=").append(this.width).append("&")
                .append("H=").append(this.height).append("&")
                .append("FPS=").append(this.frameRate).append("&")
                .append("BR=").append(this.bitRate).toString();
    }

    @Override
    public int getCodec() {
        // Fixed for every instance, whatever the size or rates.
        return 64;
    }

    @Override
    public int getFrameRate() {
        return frameRate;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getTransportType() {
        // Always -1; this class sets no transport type.
        return -1;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
