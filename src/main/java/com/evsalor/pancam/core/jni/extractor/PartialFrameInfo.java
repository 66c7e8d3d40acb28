package com.evsalor.pancam.core.jni.extractor;

/**
 * Size and presentation time of a frame whose bytes the native side wrote into the caller's
 * buffer.
 */
public class PartialFrameInfo {
    public int frameSize;
    public double presentationTime;

    public PartialFrameInfo(int frameSize, double presentationTime) {
        this.frameSize = frameSize;
        this.presentationTime = presentationTime;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public double getPresentationTime() {
        return presentationTime;
    }
}
