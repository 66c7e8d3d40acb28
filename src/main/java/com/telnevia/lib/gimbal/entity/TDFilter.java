/*
 * Base for tracking-differentiator filters. It holds one parameter object that each subclass's
 * filter step reads and rewrites in place, and supplies fhan with its sign helpers.
 */
package com.telnevia.lib.gimbal.entity;

public abstract class TDFilter<T extends FilterParams> {
    public final T params;

    public TDFilter(T params) {
        this.params = params;
    }

    private final float deadbandSign(float value, float width) {
        // Gives 1 when -width ≤ value < width and 0 otherwise. For example, value 0.5 with width 1
        // gives (1 − (−1)) >> 1 = 1, while value 2 gives (1 − 1) >> 1 = 0.
        return (sign(value + width) - sign(value - width)) >> 1;
    }

    private final int sign(float value) {
        // Zero counts as positive and maps to 1, so the result is never 0.
        return value >= 0.0f ? 1 : -1;
    }

    // Fastest-control synthesis function of the tracking differentiator.
    public final float fhan(float input, float diff, float rate, float period) {
        // Returning early keeps delta, which is rate × period², from being zero before it is used
        // as a divisor.
        if (rate == 0.0f || period == 0.0f) {
            return 0.0f;
        }
        float delta = rate * period * period;
        float predicted = (period * diff) + input;
        float approach = ((((float) Math.sqrt(delta * ((Math.abs(predicted) * 8.0f) + delta))) - delta) * sign(predicted) * 0.5f) + (period * diff);
        float blended = ((period * diff) + predicted - approach) * deadbandSign(predicted, delta) + approach;
        return (blended / delta - sign(blended)) * -rate * deadbandSign(blended, delta) - rate * sign(blended);
    }

    public abstract void filter(float input);

    public final T getParams() {
        return this.params;
    }
}
