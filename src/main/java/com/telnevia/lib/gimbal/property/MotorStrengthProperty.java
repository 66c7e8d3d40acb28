/*
 * Holds an int array of strength limits, six values alternating -100 and 100 by default. The
 * setter rejects null through the Kotlin null check and keeps the caller's own array, so later
 * edits to that array show here.
 */
package com.telnevia.lib.gimbal.property;

public final class MotorStrengthProperty extends Property {
    public int[] strengthRange = new int[]{-100, 100, -100, 100, -100, 100};

    public final void setStrengthRange(int[] value) {
        if (value != null) {
            strengthRange = value;
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<set-?>");
            throw null;
        }
    }

    public final int[] getStrengthRange() {
        return strengthRange;
    }
}
