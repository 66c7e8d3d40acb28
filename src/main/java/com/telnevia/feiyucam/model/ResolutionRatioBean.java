/*
 * Extends BaseBean with a frame value, a width-to-height ratio stored as two ints and an index,
 * each behind a getter and a setter.
 */
package com.telnevia.feiyucam.model;

public class ResolutionRatioBean extends BaseBean {
    public int frame;
    /**
     * The ratio is stored as two whole numbers, such as 16 and 9, and it is never reduced or
     * checked for zero here.
     */
    public int ratioW;
    public int ratioH;
    public int index;

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getRatioW() {
        return ratioW;
    }

    public void setRatioW(int ratioW) {
        this.ratioW = ratioW;
    }

    public int getRatioH() {
        return ratioH;
    }

    public void setRatioH(int ratioH) {
        this.ratioH = ratioH;
    }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }
}
