/*
 * Forwards each of the four decoders unchanged to the control package's NativeValueExtractor.
 * Pancam and control replies therefore decode the same way, and any exception it throws reaches
 * the caller as it is.
 */
package com.evsalor.pancam.core.jni.extractor;

/**
 * The pancam natives reply in the same encoding as the control natives, so decoding is shared.
 */
public class NativeValueExtractor {

    public static boolean extractNativeBoolValue(String nativeValue) throws Exception {
        return com.evsalor.control.core.jni.extractor.NativeValueExtractor.extractNativeBoolValue(nativeValue);
    }

    public static int extractNativeIntValue(String nativeValue) throws Exception {
        return com.evsalor.control.core.jni.extractor.NativeValueExtractor.extractNativeIntValue(nativeValue);
    }

    public static double extractNativeDoubleValue(String nativeValue) throws Exception {
        return com.evsalor.control.core.jni.extractor.NativeValueExtractor.extractNativeDoubleValue(nativeValue);
    }

    public static String extractNativeStringValue(String nativeValue) throws Exception {
        return com.evsalor.control.core.jni.extractor.NativeValueExtractor.extractNativeStringValue(nativeValue);
    }
}
