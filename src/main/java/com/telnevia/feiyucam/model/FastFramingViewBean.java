/*
 * Holds a rectangle as four floats: a position given by fastX and fastY, plus a width and a
 * height.
 */
package com.telnevia.feiyucam.model;

public class FastFramingViewBean {
    /**
     * No unit or origin is fixed here. Values are returned exactly as set, and nothing checks that
     * the width or height is positive.
     */
    public float fastX;
    public float fastY;
    public float width;
    public float height;

    public float getFastX() {
        return fastX;
    }

    public float getFastY() {
        return fastY;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public void setFastX(float fastX) {
        this.fastX = fastX;
    }

    public void setFastY(float fastY) {
        this.fastY = fastY;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
