package com.evsalor.reliant.customer.type;

public class ICatchFrameBuffer {

    public byte[] buffer;
    /**
     * Number of valid bytes. It is tracked separately from buffer.length and never checked against
     * it.
     */
    public int frameSize;
    public double presentationTime;

    /**
     * Leaves buffer null, so setBuffer must be called before the buffer is used.
     */
    public ICatchFrameBuffer() {
    }

    /**
     * Constructs a frame buffer with the given buffer size.<br>
     *
     * @param buffSize the buffer size to be used.
     */
    public ICatchFrameBuffer(int buffSize) {
        // The array starts zeroed, and a negative size throws NegativeArraySizeException.
        this.buffer = new byte[buffSize];
    }

    /**
     * Constructs a frame buffer with a given buffer.<br>
     */
    public ICatchFrameBuffer(byte[] buffer) {
        // Keeps the caller's array itself, so writes through either reference are seen by both.
        this.buffer = buffer;
    }

    /**
     * Get the buffer
     *
     * @return the buffer
     */
    public byte[] getBuffer() {
        return buffer;
    }

    /**
     * Gets the actual size of frame.<br>
     *
     * @return the actual size of frame.
     */
    public int getFrameSize() {
        return frameSize;
    }

    /**
     * Gets the presentation time.<br>
     *
     * @return the presentation time.
     */
    public double getPresentationTime() {
        return presentationTime;
    }

    /**
     * Sets the buffer.
     */
    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * Sets the actual size of frame.<br>
     *
     * @param frameSize the actual size of frame.
     */
    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    /**
     * Sets the presentation time.<br>
     *
     * @param presentationTime the presentation time to be set.
     */
    public void setPresentationTime(double presentationTime) {
        this.presentationTime = presentationTime;
    }
}
