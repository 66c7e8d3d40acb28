/*
 * Carries one orientation integer as an event payload, with a getter and a setter.
 */
package com.telnevia.feiyucam.model;

public class OrientationEventBus {
    public int orientation;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
