/*
 * Creates, prepares, deletes and destroys native sessions, and attaches or detaches event
 * listeners, returning the session id or a boolean success flag. createSession_Jni yields the id
 * that every other call here takes, and a prepare call passes either network device names or USB
 * video settings, along with a color and display density. Each wrapper parses the native string
 * result with NativeValueExtractor, rethrows at most one listed exception, and maps any other
 * failure to -1 or false.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.core.util.event.CoreEventListener;
import com.evsalor.pancam.customer.type.ICatchGLColor;
import com.evsalor.pancam.customer.type.ICatchGLDisplayPPI;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchListenerExistsException;
import com.evsalor.reliant.customer.exception.IchListenerNotExistsException;

public class JPancamSession {
    static {
        // Runs on first use of the class, so the library is bound before any native session call.
        NativeLibraryLoader.loadLibrary();
    }

    public static native String addEventListener(int iSessionID, CoreEventListener listener, int event, boolean isCustomized);

    /**
     * The listener object itself is handed to native code; only listener-exists propagates, and
     * any other failure returns false.
     */
    public static boolean addEventListener_Jni(int sessionID, CoreEventListener listener, int event, boolean isCustomized) throws IchListenerExistsException {
        boolean res = false;
        String nativeValue = addEventListener(sessionID, listener, event, isCustomized);

        try {
            res = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchListenerExistsException e) {
            throw e;
        } catch (Exception e) {
            res = false;
        }

        return res;
    }

    public static native String createSession();

    /**
     * Declares no checked exceptions: any extraction failure returns -1, the same value used
     * before the call, so -1 is the only failure signal.
     */
    public static int createSession_Jni() {
        int sesId = -1;

        String nativeValue = createSession();

        try {
            sesId = NativeValueExtractor.extractNativeIntValue(nativeValue);
        } catch (Exception e) {
            sesId = -1;
        }

        return sesId;
    }

    public static native String deleteSession(int iSessionID);

    /**
     * Unlike destroySession_Jni, this swallows every exception, including invalid session, and
     * reports false.
     */
    public static boolean deleteSession_Jni(int iSessionID) {
        String nativeValue = deleteSession(iSessionID);
        boolean ret = true;

        try {
            ret = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static native String destroySession(int iSessionID);

    /**
     * Invalid-session propagates here, so a bad id can be told apart from other failures, which
     * return false.
     */
    public static boolean destroySession_Jni(int iSessionID) throws IchInvalidSessionException {
        String nativeValue = destroySession(iSessionID);
        boolean ret = true;
        try {
            ret = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static native String prepareSessionNET(int iSessionID, String videoDeviceName, String audioDeviceName,
                                                  int a, int r, int g, int b, float xdpi, float ydpi);

    public static native String prepareSessionUVC(int iSessionID, boolean internalAudio,
                                                  int videoWidth, int videoHeight, int videoFps,
                                                  int a, int r, int g, int b, float xdpi, float ydpi);

    /**
     * The color is split into its A, R, G and B ints and the density into x and y dpi before the
     * call; these getters run outside the try, so a null color or ppi throws NullPointerException
     * before any native work.
     */
    public static boolean prepareSession_Jni(int iSessionID, String videoDeviceName, String audioDeviceName, ICatchGLColor color, ICatchGLDisplayPPI ppi) {
        String nativeValue = prepareSessionNET(iSessionID, videoDeviceName, audioDeviceName, color.getA(), color.getR(), color.getG(), color.getB(),
                ppi.getXdpi(), ppi.getYdpi());
        boolean ret = true;
        try {
            ret = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    /**
     * The USB video overload, chosen by its boolean second argument, passes frame width, height
     * and fps with the same color and density unpacking as the network variant, and the same null
     * behaviour.
     */
    public static boolean prepareSession_Jni(int iSessionID, boolean internalAudio, int videoWidth, int videoHeight, int videoFps,
                                             ICatchGLColor color, ICatchGLDisplayPPI ppi) {
        String nativeValue = prepareSessionUVC(iSessionID, internalAudio, videoWidth, videoHeight, videoFps, color.getA(), color.getR(), color.getG(), color.getB(),
                ppi.getXdpi(), ppi.getYdpi());
        boolean ret = true;
        try {
            ret = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (Exception e) {
            ret = false;
        }

        return ret;
    }

    public static native String removeEventListener(int iSessionID, int event, boolean isCustomized);

    /**
     * Only listener-not-exists propagates; the event id and the customized flag select which
     * registration to remove.
     */
    public static boolean removeEventListener_Jni(int sessionID, int event, boolean isCustomized) throws IchListenerNotExistsException {
        boolean res = false;
        String nativeValue = removeEventListener(sessionID,event, isCustomized);

        try {
            res = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchListenerNotExistsException e) {
            throw e;
        } catch (Exception e) {
            res = false;
        }

        return res;
    }
}
