/*
 * Gimbal axes, each paired with a fixed integer code: course 0, roll 1, pitch 2.
 */
package com.telnevia.lib.gimbal.entity;

public enum Axis {
    COURSE(0),
    ROLL(1),
    PITCH(2);

    public final int value;

    Axis(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
