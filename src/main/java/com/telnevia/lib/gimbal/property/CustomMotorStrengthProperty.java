/*
 * Extends Property with two ints, customCount and maxGear, both starting at zero and changed only
 * through their setters, with no checks.
 */
package com.telnevia.lib.gimbal.property;

public final class CustomMotorStrengthProperty extends Property {
    public int customCount;
    public int maxGear;

    public final int getCustomCount() {
        return customCount;
    }

    public final int getMaxGear() {
        return maxGear;
    }

    public final void setCustomCount(int customCount) {
        this.customCount = customCount;
    }

    public final void setMaxGear(int maxGear) {
        this.maxGear = maxGear;
    }
}
