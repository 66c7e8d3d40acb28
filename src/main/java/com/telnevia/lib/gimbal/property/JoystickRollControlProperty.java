/*
 * Extends Property with a keepSendingTimes count, 14 by default, stored unchecked through a plain
 * getter and setter.
 */
package com.telnevia.lib.gimbal.property;

public final class JoystickRollControlProperty extends Property {
    public int keepSendingTimes = 14;

    public final int getKeepSendingTimes() {
        return keepSendingTimes;
    }

    public final void setKeepSendingTimes(int keepSendingTimes) {
        this.keepSendingTimes = keepSendingTimes;
    }
}
