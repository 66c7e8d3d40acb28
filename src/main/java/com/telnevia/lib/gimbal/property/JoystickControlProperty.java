/*
 * Extends Property with joystick sending settings: a transmit rate, how long zero values keep
 * being sent, and the pitchSameAsVb2 flag, false by default. The class only stores them; its
 * setters accept any long, including zero or negative values, without checks.
 */
package com.telnevia.lib.gimbal.property;

public final class JoystickControlProperty extends Property {
    /// joystick transmit rate, default is 70
    public long transmitFrequency = 70;
    /// joystick value sending duration when it's zero, default is 2000
    public long keepZeroSendingDuration = 2000;
    public boolean pitchSameAsVb2;

    public final long getKeepZeroSendingDuration() {
        return keepZeroSendingDuration;
    }

    public final long getTransmitFrequency() {
        return transmitFrequency;
    }

    public final boolean isPitchSameAsVb2() {
        return pitchSameAsVb2;
    }

    public final void setKeepZeroSendingDuration(long keepZeroSendingDuration) {
        this.keepZeroSendingDuration = keepZeroSendingDuration;
    }

    public final void setPitchSameAsVb2(boolean pitchSameAsVb2) {
        this.pitchSameAsVb2 = pitchSameAsVb2;
    }

    public final void setTransmitFrequency(long transmitFrequency) {
        this.transmitFrequency = transmitFrequency;
    }
}
