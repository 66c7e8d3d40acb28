/*
 * Static wrappers that drive native image rendering for a connection: switching GL rendering and
 * plain rendering on or off, pushing a frame of pixel data, and clearing. Replies are JSON strings
 * read by NativeValueExtractor. The declared session and argument exceptions are passed on, and
 * any other failure becomes -1 or false.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;

public class JPancamImage {

    static {
        NativeLibraryLoader.loadLibrary();
    }

    /**
     * Unlike enableRender_Jni, this reads an int, so -1 means either a native -1 or any failure.
     * isEnable is an int, not a boolean.
     */
    public static int enableGLRender_Jni(int connectionId, int isEnable)
            throws IchInvalidSessionException, IchInvalidArgumentException {
        String jsonStr = enableGLRender(connectionId, isEnable);
        try {
            return NativeValueExtractor.extractNativeIntValue(jsonStr);
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchInvalidArgumentException e) {
            throw e;
        } catch (Exception e) {
            return -1;
        }
    }
    public static native String enableGLRender(int connection, int isEnable);

    /**
     * The data array goes to native code along with w, h and desFormat. The length argument lands
     * in the parameter that the native declaration names syncID.
     */
    public static boolean update_Jni(int connectionId, int desFormat, int w, int h, byte[] data, int length, float angle)
            throws IchInvalidArgumentException {
        String jsonStr = update(connectionId, desFormat, w, h, data, length, angle);
        try {
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        } catch (IchInvalidArgumentException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }
    public static native String update(int connectionId, int desFormat, int w, int h, byte[] pData, int syncID, float angle);

    public static boolean enableRender_Jni(int connectionId, int isEnable)
        throws IchInvalidSessionException, IchInvalidArgumentException {
        String jsonStr = enableRender(connectionId, isEnable);
        try{
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        }catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchInvalidArgumentException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }
    public static native String enableRender(int connectionId, int isEnable);

    /**
     * Declares no exceptions, so every failure is reported as false.
     */
    public static boolean clear_Jni(int connectionId){
        String jsonStr = clear(connectionId);
        try {
            return NativeValueExtractor.extractNativeBoolValue(jsonStr);
        } catch (Exception e) {
            return false;
        }
    }
    public static native String clear(int connectionId);

}
