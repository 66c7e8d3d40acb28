/*
 * Carries one frame of bytes with its used length and presentation time, and compares frames by
 * value.
 */
package com.telnevia.lib.vcam.pancam.entity;

import java.util.Arrays;
import java.util.Objects;

public class FrameBuffer implements Cloneable {
    public byte[] buffer;
    public int frameSize;
    public double presentationTime;

    public FrameBuffer() {
    }

    public FrameBuffer(int size) {
        buffer = new byte[size];
    }

    public FrameBuffer(byte[] data) {
        buffer = data;
    }

    /**
     * super.clone copies fields only, so the clone shares the same byte array, and writing into
     * one frame's buffer changes the other's.
     */
    @Override
    public FrameBuffer clone() {
        try {
            return (FrameBuffer) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameBuffer)) return false;
        FrameBuffer that = (FrameBuffer) o;
        // Arrays.equals compares the whole array, not just the first frameSize bytes. Two frames
        // with the same used data but different trailing bytes or array lengths are therefore not
        // equal.
        return frameSize == that.frameSize && Double.compare(that.presentationTime, presentationTime) == 0 && Arrays.equals(buffer, that.buffer);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public double getPresentationTime() {
        return presentationTime;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, using the array contents, so equal
        // frames hash alike.
        int result = Objects.hash(frameSize, presentationTime);
        result = 31 * result + Arrays.hashCode(buffer);
        return result;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public void setPresentationTime(double presentationTime) {
        this.presentationTime = presentationTime;
    }
}
