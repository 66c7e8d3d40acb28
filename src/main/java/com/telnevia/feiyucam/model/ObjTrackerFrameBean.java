/*
 * Holds an integer rectangle as a start point, startX and startY, and a size, frameW and frameH,
 * each with plain accessors.
 */
package com.telnevia.feiyucam.model;

public class ObjTrackerFrameBean {
    public int startX;
    public int startY;
    /**
     * Values are stored as given with no range checks, so a zero or negative size passes through
     * unchanged.
     */
    public int frameW;
    public int frameH;

    public int getFrameH() {
        return frameH;
    }

    public int getFrameW() {
        return frameW;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setFrameH(int frameH) {
        this.frameH = frameH;
    }

    public void setFrameW(int frameW) {
        this.frameW = frameW;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }
}
