/*
 * Reads the SDK version string from the native JSON reply, returning null if the reply cannot be
 * read.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;

public class JPancamInfo {

    static {
        NativeLibraryLoader.loadLibrary();
    }

    public static String getSDKVersion_Jni() {
        String jsonStr = getSDKVersion();
        try {
            return NativeValueExtractor.extractNativeStringValue(jsonStr);
        } catch (Exception e) {
            return null;
        }
    }
    public static native String getSDKVersion();
}
