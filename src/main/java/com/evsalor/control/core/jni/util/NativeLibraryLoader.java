package com.evsalor.control.core.jni.util;

/**
 * The control library needs the same native libraries as the pancam part, so it loads them
 * through the pancam loader, whose guard makes the load happen once.
 */
public class NativeLibraryLoader {

    public static void loadLibrary() {
        com.evsalor.pancam.core.jni.NativeLibraryLoader.loadLibrary();
    }
}
