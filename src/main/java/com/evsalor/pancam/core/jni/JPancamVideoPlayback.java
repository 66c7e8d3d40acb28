/*
 * Wraps the video playback functions of the loaded native library: play, pause, resume, seek and
 * stop of a file, plus render switches, stream queries, length and thumbnails. Each native method
 * returns a String that its _Jni wrapper parses with NativeValueExtractor into an int, double,
 * boolean or string. Each wrapper lets only its declared exception types through and maps every
 * other failure to -1, -1.0, false or null. The session id passed to each call is the only link
 * between calls.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.core.util.VrLogger;
import com.evsalor.reliant.customer.exception.IchBufferTooSmallException;
import com.evsalor.reliant.customer.exception.IchFileNotFoundException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchPauseFailedException;
import com.evsalor.reliant.customer.exception.IchPermissionDeniedException;
import com.evsalor.reliant.customer.exception.IchResumeFailedException;
import com.evsalor.reliant.customer.exception.IchSeekFailedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.exception.IchVideoStreamClosedException;

public class JPancamVideoPlayback {

    static {
        // Class initialization loads the library before any native method here can run.
        NativeLibraryLoader.loadLibrary();
    }

    public static native String disableRender(int iSessionID);

    /**
     * Invalid-session and permission-denied propagate; any other failure returns -1, which cannot
     * be told apart from a native -1.
     */
    public static int disableRender_Jni(int iSessionID)
            throws IchInvalidSessionException,
            IchPermissionDeniedException {
        String nativeValue = disableRender(iSessionID);
        int value = -1;

        try {
            value = NativeValueExtractor.extractNativeIntValue(nativeValue);
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchPermissionDeniedException e) {
            throw e;
        } catch (Exception ex) {
            value = -1;
        }

        return value;
    }

    public static native String enableGLRender(int iSessionID, int encInfo);

    /**
     * Same contract as disableRender_Jni, with encInfo forwarded unchanged.
     */
    public static int enableGLRender_Jni(int iSessionID, int encInfo)
            throws IchInvalidSessionException, IchPermissionDeniedException {
        String nativeValue = enableGLRender(iSessionID, encInfo);
        int value = -1;

        try {
            value = NativeValueExtractor.extractNativeIntValue(nativeValue);
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchPermissionDeniedException e) {
            throw e;
        } catch (Exception ex) {
            value = -1;
        }

        return value;
    }

    public static native String enableRender(int iSessionID, int encInfo);

    /**
     * Boolean variant that also lets invalid-argument through; other failures give false.
     */
    public static boolean enableRender_Jni(int iSessionID, int encInfo)
            throws IchInvalidSessionException,
            IchInvalidArgumentException, IchPermissionDeniedException {
        String nativeValue = enableRender(iSessionID, encInfo);
        boolean value = false;
        try {
            value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchInvalidArgumentException e) {
            throw e;
        } catch (IchPermissionDeniedException e) {
            throw e;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }

    public static native String getLength(int iSessionID);

    /**
     * Transport, invalid-session and stream-not-running propagate; any other failure returns -1.0.
     */
    public static double getLength_Jni(int iSessionID)
            throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException {
        String nativeValue = getLength(iSessionID);
        // The long literal -1l widens to the double -1.0, so a failed read returns -1.0.
        double value = -1l;

        try {
            value = NativeValueExtractor.extractNativeDoubleValue(nativeValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception ex) {
            value = -1l;
        }

        return value;
    }

    public static native String getStreamControl(int iSessionID);

    /**
     * Returns the extracted int, or -1 for any failure other than the three declared exceptions;
     * the publish and stabilization getters below behave the same way.
     */
    public static int getStreamControl_Jni(int iSessionID)
            throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException {
        String nativeValue = getStreamControl(iSessionID);
        int value = -1;

        try {
            value = NativeValueExtractor.extractNativeIntValue(nativeValue);
        } catch (IchTransportException ex) {
            throw ex;
        } catch (IchInvalidSessionException ex) {
            throw ex;
        } catch (IchStreamNotRunningException ex) {
            throw ex;
        } catch (Exception ex) {
            value = -1;
        }

        return value;
    }

    public static native String getStreamPublish(int iSessionID);

    /**
     * Same error handling as getStreamControl_Jni.
     */
    public static int getStreamPublish_Jni(int iSessionID)
            throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException {
        String nativeValue = getStreamPublish(iSessionID);
        int value = -1;

        try {
            value = NativeValueExtractor.extractNativeIntValue(nativeValue);
        } catch (IchTransportException ex) {
            throw ex;
        } catch (IchInvalidSessionException ex) {
            throw ex;
        } catch (IchStreamNotRunningException ex) {
            throw ex;
        } catch (Exception ex) {
            value = -1;
        }

        return value;
    }

    public static native String getStreamStablization(int iSessionID);

    /**
     * Same error handling as getStreamControl_Jni; the name is kept as the native binding declares
     * it.
     */
    public static int getStreamStablization_Jni(int iSessionID)
            throws IchInvalidSessionException,
            IchTransportException, IchStreamNotRunningException {
        String nativeValue = getStreamStablization(iSessionID);
        int value = -1;

        try {
            value = NativeValueExtractor.extractNativeIntValue(nativeValue);
        } catch (IchTransportException ex) {
            throw ex;
        } catch (IchInvalidSessionException ex) {
            throw ex;
        } catch (IchStreamNotRunningException ex) {
            throw ex;
        } catch (Exception ex) {
            value = -1;
        }

        return value;
    }

    public static native String getThumbnail(int iSessionID, int index,
                                             byte[] thumbnail, int size);

    /**
     * Takes an index where the preview version takes an option; the byte array and size go to
     * native code unchanged, and the returned string comes from the extractor. Try-again,
     * invalid-session, buffer-too-small, stream-not-running and stream-closed propagate; any other
     * failure returns null.
     */
    public static String getThumbnail_Jni(int iSessionID, int index,
                                          byte[] thumbnail, int size) throws IchInvalidSessionException,
            IchBufferTooSmallException, IchTryAgainException,
            IchStreamNotRunningException, IchVideoStreamClosedException {
        String nativeValue = getThumbnail(iSessionID, index, thumbnail, size);
        String value = null;
        try {
            value = NativeValueExtractor.extractNativeStringValue(nativeValue);
        } catch (IchTryAgainException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchBufferTooSmallException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (IchVideoStreamClosedException e) {
            throw e;
        } catch (Exception e) {
            value = null;
        }

        return value;
    }

    public static native String isStreamingOn(int iSessionID);

    /**
     * False covers both streaming off and any failure except transport or invalid session.
     */
    public static boolean isStreamingOn_Jni(int iSessionID)
            throws IchInvalidSessionException, IchTransportException {
        String nativeValue = isStreamingOn(iSessionID);
        boolean value = false;

        try {
            value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchTransportException ex) {
            throw ex;
        } catch (IchInvalidSessionException ex) {
            throw ex;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }

    public static native String pause(int iSessionID);

    /**
     * A failed pause is reported as its own exception, separate from stream-not-running, so
     * callers can tell a refused pause from a missing stream; other failures give false.
     */
    public static boolean pause_Jni(int iSessionID)
            throws IchInvalidSessionException, IchTransportException,
            IchPauseFailedException, IchStreamNotRunningException {
        String nativeValue = pause(iSessionID);
        boolean value = false;

        try {
            value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchPauseFailedException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }

    public static native String play(int iSessionID, String videoFileName,
                                     double videoStartPointSec, boolean cached, boolean useTcpMode);

    /**
     * The file name, start point in seconds, cache flag and TCP flag go to native code unchanged.
     * Transport, file-not-found and invalid-session propagate; any other failure, including a
     * stream error, returns false.
     */
    public static boolean play_Jni(int iSessionID, String videoFileName,
                                   double videoStartPointSec, boolean cached, boolean useTcpMode)
            throws IchInvalidSessionException, IchTransportException,
            IchFileNotFoundException {
        String nativeValue = play(iSessionID, videoFileName,
                videoStartPointSec, cached, useTcpMode);
        boolean value = false;

        try {
            value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchFileNotFoundException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }

    public static native String resume(int iSessionID);

    /**
     * Mirrors pause_Jni with a resume-specific failure exception.
     */
    public static boolean resume_Jni(int iSessionID)
            throws IchInvalidSessionException, IchResumeFailedException,
            IchTransportException, IchStreamNotRunningException {
        String nativeValue = resume(iSessionID);
        boolean value = false;

        try {
            value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchResumeFailedException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }

    public static native String seek(int iSessionID, double videoPointSec);

    /**
     * Mirrors pause_Jni with a seek-specific failure exception; the target point is in seconds, as
     * in play_Jni.
     */
    public static boolean seek_Jni(int iSessionID, double videoPointSec)
            throws IchInvalidSessionException, IchTransportException,
            IchSeekFailedException, IchStreamNotRunningException {
        String nativeValue = seek(iSessionID, videoPointSec);
        boolean value = false;

        try {
            value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchSeekFailedException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }

    public static native String stop(int iSessionID);

    /**
     * Declares only transport and invalid-session, unlike preview stop_Jni which also throws
     * stream-not-running; here that case falls into the catch-all and returns false.
     */
    public static boolean stop_Jni(int iSessionID)
            throws IchInvalidSessionException, IchTransportException {
        String nativeValue = stop(iSessionID);
        // Logged before extraction, so the raw native string is recorded even when extraction then
        // fails and false is returned.
        VrLogger.logI("video_pb", "after jni stop, return str: " + nativeValue);
        boolean value = false;

        try {
            value = NativeValueExtractor.extractNativeBoolValue(nativeValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (Exception ex) {
            value = false;
        }

        return value;
    }
}
