/*
 * Extends Property with an auto-adapting motor strength value, 30000 by default, and a useCmd3E
 * flag, false by default, both plain fields with getters and setters.
 */
package com.telnevia.lib.gimbal.property;

public final class AutoAdaptionMotorStrengthProperty extends Property {
    public int autoMotorValue = 30000;
    public boolean useCmd3E;

    public final int getAutoMotorValue() {
        return autoMotorValue;
    }

    public final boolean getUseCmd3E() {
        return useCmd3E;
    }

    public final void setAutoMotorValue(int autoMotorValue) {
        this.autoMotorValue = autoMotorValue;
    }

    public final void setUseCmd3E(boolean useCmd3E) {
        this.useCmd3E = useCmd3E;
    }
}
