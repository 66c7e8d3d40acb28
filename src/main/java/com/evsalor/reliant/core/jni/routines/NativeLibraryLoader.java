/*
 * Remembers loaded library names in a static set so repeat calls skip System.loadLibrary.
 */
package com.evsalor.reliant.core.jni.routines;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads each named native library once per process.
 */
public class NativeLibraryLoader {
    public static final Set<String> loaded = new HashSet<String>();

    public static synchronized void loadLibrary(String name) {
        if (loaded.contains(name)) {
            return;
        }
        System.loadLibrary(name);
        // Added only after loading succeeds, so a load that throws can be retried.
        loaded.add(name);
    }
}
