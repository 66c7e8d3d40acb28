/*
 * Extends Property with a legacy flag, true by default, and two nested Property objects created
 * with the instance; they are final, so callers change them in place rather than replace them.
 */
package com.telnevia.lib.gimbal.property;

public final class AutoRotationProperty extends Property {
    public boolean legacy = true;
    public final Property timingTakePhoto = new Property();
    public final Property takePhotoWaitDuration = new Property();

    public final Property getTakePhotoWaitDuration() {
        return takePhotoWaitDuration;
    }

    public final Property getTimingTakePhoto() {
        return timingTakePhoto;
    }

    public final boolean isLegacy() {
        return legacy;
    }

    public final void setLegacy(boolean legacy) {
        this.legacy = legacy;
    }
}
