/*
 * State and tuning shared by the tracking-differentiator filters. out and diff are the tracked
 * value and its rate of change, and every filter step rewrites them in place. rate and period,
 * which default to 100 and 0.01, are the gain and step size that the filter formulas read.
 */
package com.telnevia.lib.gimbal.entity;

public class FilterParams {
    public float diff;
    public float out;
    public float rate = 100.0f;
    public float period = 0.01f;

    public final float getDiff() {
        return this.diff;
    }

    public final float getOut() {
        return this.out;
    }

    public final float getPeriod() {
        return this.period;
    }

    public final float getRate() {
        return this.rate;
    }

    public final void setDiff(float diff) {
        this.diff = diff;
    }

    public final void setOut(float out) {
        this.out = out;
    }

    public final void setPeriod(float period) {
        this.period = period;
    }

    public final void setRate(float rate) {
        this.rate = rate;
    }
}
