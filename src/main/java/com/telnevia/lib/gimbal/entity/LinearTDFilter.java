/*
 * Linear tracking-differentiator step. From the current state it computes an acceleration of
 * -rate² × (out − input) − 2 × rate × diff. It then advances out by diff × period using the old
 * diff, and only afterwards advances diff by period × acceleration, all in place.
 */
package com.telnevia.lib.gimbal.entity;

public final class LinearTDFilter extends TDFilter<FilterParams> {
    public LinearTDFilter(FilterParams filterParams) {
        super(filterParams);
    }

    @Override
    public void filter(float input) {
        float rate = -getParams().getRate();
        float rate2 = getParams().getRate() * rate;
        float out = (getParams().getOut() - input) * rate2 - ((getParams().getRate() * 2) * getParams().getDiff());
        FilterParams params = getParams();
        float out2 = params.getOut() + (getParams().getDiff() * getParams().getPeriod());
        params.setOut(out2);
        FilterParams params2 = getParams();
        float diff = params2.getDiff() + (getParams().getPeriod() * out);
        params2.setDiff(diff);
    }
}
