/*
 * Mutable snapshot of control input: five key-pressed flags and four integer readings for the
 * joystick and knob. Every field is public and also has a final getter and setter, so callers may
 * write either way. equals and hashCode both use all nine fields, so two snapshots with identical
 * readings compare equal and hash alike. Because every field can change, mutating an instance
 * after it has been put into a hash-based collection leaves it under a stale hash.
 */
package com.telnevia.lib.gimbal.data;

import java.util.Objects;

public final class KeyState {
    public boolean isControlKeyPressed;
    public boolean isKnobKeyPressed;
    public boolean isModeKeyPressed;
    public boolean isRecKeyPressed;
    public boolean isSwitchScreenKeyPressed;
    public int joystickAngle;
    public int joystickCourseValue;
    public int joystickPitchValue;
    public int knobSpeed;

    /**
     * The class is final, so the instanceof test accepts only KeyState itself and works as an
     * exact type check.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyState)) {
            return false;
        }
        KeyState keyState = (KeyState) obj;
        // The ternary yields false as soon as any one of the nine fields differs. For example, two
        // snapshots that match everywhere except joystickAngle 10 versus 11 are unequal.
        return (this.joystickPitchValue != keyState.joystickPitchValue || this.joystickCourseValue != keyState.joystickCourseValue || this.knobSpeed != keyState.knobSpeed || this.isRecKeyPressed != keyState.isRecKeyPressed || this.isKnobKeyPressed != keyState.isKnobKeyPressed || this.isModeKeyPressed != keyState.isModeKeyPressed || this.isControlKeyPressed != keyState.isControlKeyPressed || this.isSwitchScreenKeyPressed != keyState.isSwitchScreenKeyPressed || this.joystickAngle != keyState.joystickAngle) ? false : true;
    }

    public final int getJoystickAngle() {
        return this.joystickAngle;
    }

    public final int getJoystickCourseValue() {
        return this.joystickCourseValue;
    }

    public final int getJoystickPitchValue() {
        return this.joystickPitchValue;
    }

    public final int getKnobSpeed() {
        return this.knobSpeed;
    }

    /**
     * Hashes exactly the nine fields that equals compares, which keeps the equals and hashCode
     * contract. The boxing only feeds the varargs of Objects.hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(Integer.valueOf(this.joystickPitchValue), Integer.valueOf(this.joystickCourseValue), Integer.valueOf(this.knobSpeed), Boolean.valueOf(this.isRecKeyPressed), Boolean.valueOf(this.isKnobKeyPressed), Boolean.valueOf(this.isModeKeyPressed), Boolean.valueOf(this.isControlKeyPressed), Boolean.valueOf(this.isSwitchScreenKeyPressed), Integer.valueOf(this.joystickAngle));
    }

    public final boolean isControlKeyPressed() {
        return this.isControlKeyPressed;
    }

    public final boolean isKnobKeyPressed() {
        return this.isKnobKeyPressed;
    }

    public final boolean isModeKeyPressed() {
        return this.isModeKeyPressed;
    }

    public final boolean isRecKeyPressed() {
        return this.isRecKeyPressed;
    }

    public final boolean isSwitchScreenKeyPressed() {
        return this.isSwitchScreenKeyPressed;
    }

    public final void setControlKeyPressed(boolean isControlKeyPressed) {
        this.isControlKeyPressed = isControlKeyPressed;
    }

    public final void setJoystickAngle(int joystickAngle) {
        this.joystickAngle = joystickAngle;
    }

    public final void setJoystickCourseValue(int joystickCourseValue) {
        this.joystickCourseValue = joystickCourseValue;
    }

    public final void setJoystickPitchValue(int joystickPitchValue) {
        this.joystickPitchValue = joystickPitchValue;
    }

    public final void setKnobKeyPressed(boolean isKnobKeyPressed) {
        this.isKnobKeyPressed = isKnobKeyPressed;
    }

    public final void setKnobSpeed(int knobSpeed) {
        this.knobSpeed = knobSpeed;
    }

    public final void setModeKeyPressed(boolean isModeKeyPressed) {
        this.isModeKeyPressed = isModeKeyPressed;
    }

    public final void setRecKeyPressed(boolean isRecKeyPressed) {
        this.isRecKeyPressed = isRecKeyPressed;
    }

    public final void setSwitchScreenKeyPressed(boolean isSwitchScreenKeyPressed) {
        this.isSwitchScreenKeyPressed = isSwitchScreenKeyPressed;
    }
}
