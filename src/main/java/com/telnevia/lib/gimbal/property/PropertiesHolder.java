/*
 * Stores a map from string keys to Properties, a default flag that is true until set, and a
 * version number, with no logic beyond storage. @Keep asks the Android build's shrinking step to
 * keep this class.
 */
package com.telnevia.lib.gimbal.property;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class PropertiesHolder {
    public Map<String, ? extends Properties> propertiesMap = new HashMap<>();
    public boolean defaultFlag = true;
    public int version;

    /**
     * A null map fails the Kotlin null check, so the field is never left null by this setter.
     */
    public final void setPropertiesMap(Map<String, ? extends Properties> map) {
        if (map != null) {
            propertiesMap = map;
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "<set-?>");
            throw null;
        }
    }

    public final boolean getDefault() {
        return defaultFlag;
    }

    public final Map<String, Properties> getPropertiesMap() {
        // The cast is unchecked and hands back the stored map itself, not a copy, so changes made
        // through it affect this holder.
        return (Map<String, Properties>) propertiesMap;
    }

    public final int getVersion() {
        return version;
    }

    public final void setDefault(boolean flag) {
        defaultFlag = flag;
    }

    public final void setVersion(int value) {
        version = value;
    }

}
