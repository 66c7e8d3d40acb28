/*
 * Extends Property with a battery count that stays 2 until the setter changes it.
 */
package com.telnevia.lib.gimbal.property;

public final class ElectricityProperty extends Property {
    public int batteryNum = 2;

    public final int getBatteryNum() {
        return batteryNum;
    }

    public final void setBatteryNum(int batteryNum) {
        this.batteryNum = batteryNum;
    }
}
