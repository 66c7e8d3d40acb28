/*
 * Wraps the native publishing calls for a stream handle: starting and stopping publish streaming,
 * checking publish support, starting and stopping live output, creating and deleting a channel,
 * and releasing the publisher. Most methods decode the native String through NativeValueExtractor.
 * Failures that are not rethrown become false for boolean results and an empty string for string
 * results. stopLive_Jni and deleteChannel_Jni discard the native result and swallow any Exception.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.customer.type.ICatchGLCredential;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.exception.IchStreamPublishException;

public class JStreamPublish {

    public static native String startPublishStreaming(int handle, String paramString);
    /**
     * paramString is forwarded unchanged. Not-running, not-supported and publish errors are
     * rethrown, and any other Exception from decoding returns false.
     */
    public static boolean startPublishStreaming_Jni(int handle, String paramString) throws IchStreamNotRunningException, IchStreamNotSupportException, IchStreamPublishException
    {
        String retString = JStreamPublish.startPublishStreaming(handle, paramString);
        try {
            return NativeValueExtractor.extractNativeBoolValue(retString);
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (IchStreamNotSupportException e) {
            throw e;
        } catch (IchStreamPublishException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    public static native String stopPublishStreaming(int handle);
    /**
     * The rethrown set here is argument, not-running and publish errors. Not-supported is not
     * declared, so it would become false.
     */
    public static boolean stopPublishStreaming_Jni(int handle) throws IchStreamNotRunningException, IchStreamPublishException, IchInvalidArgumentException
    {
        String retString = JStreamPublish.stopPublishStreaming(handle);
        try {
            return NativeValueExtractor.extractNativeBoolValue(retString);
        } catch (IchInvalidArgumentException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (IchStreamPublishException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    public static native String isStreamSupportPublish(int handle);
    /**
     * "Not supported" can show up either as a false result or as IchStreamNotSupportException,
     * depending on what decoding raises, so callers should handle both.
     */
    public static boolean isStreamSupportPublish_Jni(int handle) throws IchStreamNotRunningException, IchStreamNotSupportException
    {
        String retString = JStreamPublish.isStreamSupportPublish(handle);
        try {
            return NativeValueExtractor.extractNativeBoolValue(retString);
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (IchStreamNotSupportException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    public static native String startLive(int handle);
    /**
     * Returns an empty string, not null, on any Exception from decoding. The native call is
     * outside the try, so exceptions it throws propagate.
     */
    public static String startLive_Jni(int handle)
    {
        String retString = JStreamPublish.startLive(handle);
        try {
            return  NativeValueExtractor.extractNativeStringValue(retString);
        } catch (Exception e) {
            return "";
        }
    }

    public static native String stopLive(int handle);
    /**
     * The native result string is ignored. Because the native call itself is inside the try, any
     * Exception it throws is swallowed, and the caller gets no status.
     */
    public static void stopLive_Jni(int handle)
    {
        try {
            JStreamPublish.stopLive(handle);
        } catch (Exception ex_) {
            return;
        }
    }

    public static native String removeStreamPublish(int handle);
    public static boolean removeStreamPublish_Jni(int handle)
    {
        // Every Exception from decoding the release result becomes false.
        String retString = JStreamPublish.removeStreamPublish(handle);
        try {
            return NativeValueExtractor.extractNativeBoolValue(retString);
        } catch (Exception ex_) {
            return false;
        }
    }

    public static native String createChannel(int handle, String developerKey, String deviceSerialNumber, String reserve, boolean renew);
    /**
     * developerKey must be non-null: it is converted with toString() before the try, so a null
     * fails outside the catch. Any Exception from decoding returns an empty string.
     */
    public static String createChannel_Jni(int handle, ICatchGLCredential developerKey, String deviceSerialNumber, String reserve, boolean renew)
    {
        String retString = JStreamPublish.createChannel(handle, developerKey.toString(), deviceSerialNumber, reserve, renew);
        try {
            return NativeValueExtractor.extractNativeStringValue(retString);
        } catch (Exception e) {
            return "";
        }
    }

    public static native String deleteChannel(int handle);
    /**
     * Like stopLive_Jni, this ignores the native result and swallows any Exception thrown by the
     * call.
     */
    public static void deleteChannel_Jni(int handle)
    {
        try {
            JStreamPublish.deleteChannel(handle);
        } catch (Exception e) {
            return;
        }
    }
}
