/*
 * Parses the JSON reply of a native call and either returns it or turns its error code into a
 * thrown exception. The four extract methods all go through decode and then read the "value" key
 * with the matching org.json getter. A reply with neither "error" nor "value", or a value of the
 * wrong type, therefore surfaces as a JSONException rather than an Ich exception. Nothing is
 * cached, so the only shared state is the order of ERRORS, which fixes the meaning of every code.
 */
package com.evsalor.control.core.jni.extractor;

import com.evsalor.control.customer.exception.IchCameraModeException;
import com.evsalor.control.customer.exception.IchCaptureImageException;
import com.evsalor.control.customer.exception.IchDevicePropException;
import com.evsalor.control.customer.exception.IchNoSDCardException;
import com.evsalor.control.customer.exception.IchStorageFormatException;
import com.evsalor.pancam.customer.exception.IchGLAlreadyInitedException;
import com.evsalor.pancam.customer.exception.IchGLFormatNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.pancam.customer.exception.IchGLPanoramaTypeNotSupportedException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceAlreadySetException;
import com.evsalor.pancam.customer.exception.IchGLSurfaceNotSetException;
import com.evsalor.reliant.customer.exception.*;

import org.json.JSONObject;

/**
 * Decodes the String every native call returns. A reply is a JSON object holding either "value"
 * (a boolean, number or string) or "error" (a negative code) with an optional "message". Code -n
 * stands for the n-th type of ERRORS and is thrown as that exception; any other code is thrown as
 * IchUnknownException carrying the code. A null reply means the native call did not run.
 */
public class NativeValueExtractor {

    /**
     * The index is the code's magnitude minus one: -1 is IchInvalidSessionException, -7 is
     * IchNotSupportedException, and -42, the last of the 42 entries, is
     * IchGLSurfaceNotSetException. Inserting or reordering entries shifts every later code. Each
     * class needs a public constructor taking a String, or decode throws the reflection error
     * instead.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends Exception>[] ERRORS = new Class[] {
            IchInvalidSessionException.class, IchTransportException.class, IchSocketException.class,
            IchCameraModeException.class, IchDevicePropException.class, IchInvalidArgumentException.class,
            IchNotSupportedException.class, IchTryAgainException.class, IchTimeOutException.class,
            IchDeviceException.class, IchNoSDCardException.class, IchStorageFormatException.class,
            IchCaptureImageException.class, IchListenerExistsException.class, IchListenerNotExistsException.class,
            IchStreamNotRunningException.class, IchStreamNotSupportException.class, IchBufferTooSmallException.class,
            IchVideoStreamClosedException.class, IchAudioStreamClosedException.class, IchPermissionDeniedException.class,
            IchNoSuchPathException.class, IchFileNotFoundException.class, IchOutOfMemoryException.class,
            IchPauseFailedException.class, IchResumeFailedException.class, IchSeekFailedException.class,
            IchPbStreamPausedException.class, IchImageSizeNotSpecifiedException.class, IchMuxerAlreadyStartedException.class,
            IchMuxerNotStartedException.class, IchMuxerStartFailedException.class, IchAudioAlreadyEnabledException.class,
            IchAudioAlreadyDisabledException.class, IchStreamPublishException.class, IchDeprecatedException.class,
            IchGLAlreadyInitedException.class, IchGLNotInitedException.class, IchGLFormatNotSupportedException.class,
            IchGLPanoramaTypeNotSupportedException.class, IchGLSurfaceAlreadySetException.class,
            IchGLSurfaceNotSetException.class };

    public static boolean extractNativeBoolValue(String nativeValue) throws Exception {
        return decode(nativeValue).getBoolean("value");
    }

    public static int extractNativeIntValue(String nativeValue) throws Exception {
        return decode(nativeValue).getInt("value");
    }

    public static double extractNativeDoubleValue(String nativeValue) throws Exception {
        return decode(nativeValue).getDouble("value");
    }

    public static String extractNativeStringValue(String nativeValue) throws Exception {
        return decode(nativeValue).getString("value");
    }

    private static JSONObject decode(String nativeValue) throws Exception {
        // A null reply has no code to decode, so it becomes an IchUnknownException without an
        // exception ID.
        if (nativeValue == null) {
            throw new IchUnknownException();
        }
        // Text that is not a JSON object makes this constructor throw JSONException, which
        // propagates to the caller unchanged.
        JSONObject reply = new JSONObject(nativeValue);
        if (!reply.has("error")) {
            return reply;
        }
        int code = reply.getInt("error");
        String message = reply.optString("message", "native error " + code);
        // Worked case: code -7 gives -code 7, which is within 42, so ERRORS[6],
        // IchNotSupportedException, is thrown. Zero, positive codes and codes below -42 fail this
        // test and fall through.
        if (code < 0 && -code <= ERRORS.length) {
            throw ERRORS[-code - 1].getConstructor(String.class).newInstance(message);
        }
        IchUnknownException unknown = new IchUnknownException(message);
        // Keeps the raw code, say -50 or 3, on the exception, so a caller can still inspect it
        // when no specific type matches.
        unknown.setExceptionID(code);
        throw unknown;
    }
}
