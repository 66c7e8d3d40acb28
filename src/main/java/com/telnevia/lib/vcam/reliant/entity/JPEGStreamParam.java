/*
 * Holds the size, frame rate and bit rate of a Motion-JPEG stream and renders them as a
 * query-style parameter string; codec starts as Codec.JPEG.
 */
package com.telnevia.lib.vcam.reliant.entity;

import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.reliant.constant.Codec;

/**
 * Motion-JPEG stream settings, the counterpart of H264StreamParam. Transport type is always -1.
 */
public class JPEGStreamParam implements StreamParams {
    public int bitRate;
    public int codec = Codec.JPEG;
    public int frameRate;
    public int width;
    public int height;

    /**
     * The arguments come in the order width, height, frameRate, bitRate, which is not the order of
     * the fields, so callers must follow the parameter list.
     */
    public JPEGStreamParam(int width, int height, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }

    @Override
    public int getBitrate() {
        return bitRate;
    }

    @Override
    public String getCmdLineParam() {
        // 1280 by 720 at 30 fps with bit rate 4000000 gives MJPG?W=1280&H=720&FPS=30&BR=4000000.
        return new StringBuilder("MJPG").append("?")
                .append("W=").append(width).append("&")
                .append("H=").append(height).append("&")
                .append("FPS=").append(frameRate).append("&")
                .append("BR=").append(bitRate).toString();
    }

    @Override
    public int getCodec() {
        return codec;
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
        return -1;
    }

    @Override
    public int getWidth() {
        return width;
    }
}
