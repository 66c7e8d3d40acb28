/*
 * Exposes a native camera-session library to Java through paired methods: each native method
 * returns a String, and its _Jni wrapper parses that String with NativeValueExtractor into an int
 * handle or a boolean. The int returned by createJniSession_Jni is the jniSession value that the
 * other wrappers take. When parsing throws, the wrappers fall back to -1 or false, except that a
 * declared transport or invalid-session exception is passed on to the caller.
 */
package com.evsalor.control.core.jni;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;
import com.evsalor.control.core.jni.util.NativeLibraryLoader;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchTransportException;

public class JCameraSession {
	
	static {
		NativeLibraryLoader.loadLibrary();
	}
    public static native String createJniSession();
    /**
     * Network variant: the camera address and both ports are passed as Strings, with no parsing on
     * the Java side.
     */
    public static native String prepareSessionNET(int jniSession, String cameraip, String iServerPort, String iLocalPort);
    public static native String prepareSessionUVC(int jniSession, boolean changePort, int vid, int pid, int serialNumber);
    
    public static native String checkConnection(int jniSession);
    
    public static native String destroySession(int jniSession);
    public static native String deleteJniSession(int jniSession);
    
    public static int createJniSession_Jni() {
        // -1 is returned if extraction throws any exception.
        int ret = -1;
        String result = createJniSession();
        try {
            ret = NativeValueExtractor.extractNativeIntValue(result);
        }
        catch (Exception e) {
            
        }
        return ret;
    }
    
    public static int prepareSession_Jni(int jniSession, String cameraip, String iServerPort, String iLocalPort) throws IchTransportException {
        int ret = -1;
        String result = prepareSessionNET(jniSession, cameraip, iServerPort, iLocalPort);
        try {
            ret = NativeValueExtractor.extractNativeIntValue(result);
        }
        catch (IchTransportException e) {
            throw e;
        }
        catch (Exception e) {
        }
        return ret;
    }
    
    /**
     * Same flow as the network overload, but the UVC device is selected by vid, pid and
     * serialNumber.
     */
    public static int prepareSession_Jni(int jniSession, boolean changePort, int vid, int pid, int serialNumber) throws IchTransportException {
        int ret = -1;
        String result = prepareSessionUVC(jniSession, changePort, vid, pid, serialNumber);
        try {
            ret = NativeValueExtractor.extractNativeIntValue(result);
        }
        catch (IchTransportException e) {
            throw e;
        }
        catch (Exception e) {
        }
        return ret;
    }
    
    public static boolean destroySession_Jni(int jniSession) throws IchInvalidSessionException {
        boolean ret = false;
        String result = destroySession(jniSession);
        try {
            ret = NativeValueExtractor.extractNativeBoolValue(result);
        }
        catch (IchInvalidSessionException e) {
            throw e;
        }
        catch (Exception e) {
        }
        return ret;
    }
    
    public static boolean checkConnection_Jni(int jniSession) throws IchInvalidSessionException {
        boolean ret = false;
        String result = checkConnection(jniSession);
        try {
            ret = NativeValueExtractor.extractNativeBoolValue(result);
        }
        catch (IchInvalidSessionException e) {
            throw e;
        }
        catch (Exception e) {
        }
        return ret;
    }
    
    /**
     * No exception is declared here, so every extraction failure simply returns false.
     */
    public static boolean deleteJniSession_Jni(int jniSession) {
        boolean ret = false;
        String result = deleteJniSession(jniSession);
        try {
            ret = NativeValueExtractor.extractNativeBoolValue(result);
        }
        catch (Exception e) {
            
        }
        return ret;
    }
}
