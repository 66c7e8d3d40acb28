/*
 * Nonlinear tracking-differentiator step. fhan, given out − input, diff, rate and period × gain,
 * returns an acceleration. out then advances by diff × period using the old diff, and diff
 * advances by period times that acceleration. A gain of 0 gives fhan a zero step, so it returns 0
 * and diff stops changing while out keeps moving.
 */
package com.telnevia.lib.gimbal.entity;

public final class NonLinearTDFilter extends TDFilter<NonLinearFilterParams> {
    public NonLinearTDFilter(NonLinearFilterParams params) {
        super(params);
    }

    @Override
    public void filter(float input) {
        float diff = getParams().getDiff();
        float fhan = fhan(getParams().getOut() - input, diff, getParams().getRate(), getParams().getPeriod() * getParams().getGain());
        NonLinearFilterParams params = (NonLinearFilterParams) getParams();
        float out = params.getOut() + (getParams().getDiff() * getParams().getPeriod());
        params.setOut(out);
        NonLinearFilterParams params2 = (NonLinearFilterParams) getParams();
        float diff2 = params2.getDiff() + (getParams().getPeriod() * fhan);
        params2.setDiff(diff2);
    }
}
