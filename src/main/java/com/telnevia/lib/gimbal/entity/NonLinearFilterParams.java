/*
 * Filter parameters plus an integer gain, which NonLinearTDFilter multiplies into period to form
 * the step argument of fhan.
 */
package com.telnevia.lib.gimbal.entity;

public final class NonLinearFilterParams extends FilterParams {
    public int gain;

    public final int getGain() {
        return this.gain;
    }

    public final void setGain(int gain) {
        this.gain = gain;
    }
}
