/*
 * Loads the three native libraries, one flag-guarded load per class loader, which the wrapper
 * classes trigger from their static initializers. An architecture helper also checks strings
 * against a list of ARM names.
 */
package com.evsalor.pancam.core.jni;

public class NativeLibraryLoader {
    public final static String intelArch = "x86";
    public final static String[] neonArmArchArray = {"armv7a", "armeabi-v7a"};
    public static boolean bLoaded = false;

    /**
     * Returns true when arch is a substring of either listed name. For example, "armeabi" matches
     * "armeabi-v7a", while "arm64-v8a" matches neither.
     */
    public static boolean doSupportNeonArmArch(String arch) {
        for (String neonArmArch : neonArmArchArray) {
            if (neonArmArch.contains(arch))
                return true;
        }
        return false;
    }

    /**
     * bLoaded is set only after all three loads return. If System.loadLibrary throws, the flag
     * stays false, and a later call retries all three loads.
     */
    public static void loadLibrary() {
        if (bLoaded) {
            return;
        }

        loadLibrary_1();
        bLoaded = true;
    }

    public static void loadLibrary_1() {
        System.loadLibrary("usb_transport");
        System.loadLibrary("reliant");
        System.loadLibrary("panorama_vr");
    }
}
