/*
 * Extends PropertyGroup with a list of supported combo codes; it counts as supported only when
 * some grouped Property is supported and the list holds at least one code.
 */
package com.telnevia.lib.gimbal.property;

import java.util.ArrayList;

public final class ModeKeyConfigProperty extends PropertyGroup {
    public final ArrayList<Integer> supportedCombos = new ArrayList<>();

    public final ArrayList<Integer> getSupportedCombos() {
        return supportedCombos;
    }

    public final boolean isCombosSupported(int comboCode) {
        return (supportedCombos.contains(comboCode));
    }

    @Override
    public boolean isSupported() {
        return (super.isSupported() && (!supportedCombos.isEmpty()));
    }
}
