/*
 * Groups Property objects in a SparseArray keyed by int and counts as supported once any one of
 * them reports supported, stopping at the first; an empty group is unsupported.
 */
package com.telnevia.lib.gimbal.property;

import android.util.SparseArray;

public class PropertyGroup implements Supportable {
    public final SparseArray<Property> supportedValues = new SparseArray<>();

    public final SparseArray<Property> getSupportedValues() {
        return supportedValues;
    }

    @Override
    public boolean isSupported() {
        int size = supportedValues.size();
        for (int i = 0; i < size; i++) {
            supportedValues.keyAt(i);
            if (supportedValues.valueAt(i).isSupported()) {
                return true;
            }
        }
        return false;
    }
}
