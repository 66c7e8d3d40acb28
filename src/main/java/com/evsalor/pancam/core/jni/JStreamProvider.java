/*
 * Wraps the native stream-provider calls: reading video and audio formats, pulling the next video
 * or audio frame into a caller-supplied buffer, checking which streams exist, and releasing the
 * provider. Video formats are built in two steps. DataTypeUtil first parses a partial format from
 * the decoded native string, then __fill_video_csd_info fetches two CSD blocks into 255-byte
 * buffers and attaches them to it. Every *_Jni method decodes the native String through
 * NativeValueExtractor, rethrows its declared checked exceptions, and maps any other Exception to
 * false or null. The static block loads the native libraries when the class is initialized.
 */
package com.evsalor.pancam.core.jni;

import com.evsalor.pancam.core.jni.extractor.DataTypeUtil;
import com.evsalor.pancam.core.jni.extractor.NativeValueExtractor;
import com.evsalor.pancam.core.util.VrLogger;
import com.evsalor.reliant.customer.exception.IchAudioStreamClosedException;
import com.evsalor.reliant.customer.exception.IchBufferTooSmallException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.exception.IchTryAgainException;
import com.evsalor.reliant.customer.exception.IchVideoStreamClosedException;
import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.util.LinkedList;
import java.util.List;

public class JStreamProvider {

    public static native String getVideoFormat(int handle, int videoRequestType);
    public static native String getVideoFormatCsdA(int handle, int videoRequestType, byte[] buffer);
    public static native String getVideoFormatCsdB(int handle, int videoRequestType, byte[] buffer);
    /**
     * Attaches the CSD A and CSD B blocks to videoFormat and returns true unless decoding fails in
     * a way that is not rethrown. A block whose size is zero or less is skipped rather than
     * treated as an error.
     */
    public static boolean __fill_video_csd_info(int handle, int videoRequestType, ICatchVideoFormat videoFormat)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException
    {
        // Each block is limited to these fixed 255-byte arrays. Native code fills them, and the
        // decoded int gives how many bytes are valid.
        byte[] csdA_data = new byte[255];
        byte[] csdB_data = new byte[255];
        // Both native calls run before the try, so exceptions they throw propagate directly. The B
        // query runs even if A later decodes to zero.
        String csdA_string = getVideoFormatCsdA(handle, videoRequestType, csdA_data);
        String csdB_string = getVideoFormatCsdB(handle, videoRequestType, csdB_data);

        try {
            int csdA_size = NativeValueExtractor.extractNativeIntValue(csdA_string);
            // For example, A=24 and B=0 set only csd_0 from the first 24 bytes and still return
            // true.
            if(csdA_size > 0) {
                videoFormat.setCsd_0(csdA_data, csdA_size);
            }

            int csdB_size = NativeValueExtractor.extractNativeIntValue(csdB_string);
            if(csdB_size > 0) {
                videoFormat.setCsd_1(csdB_data, csdB_size);
            }
            return true;
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when the parser yields null, when CSD filling returns false, or on any other
     * unexpected Exception. Only a fully filled format is returned.
     */
    public static ICatchVideoFormat getVideoFormat_Jni(int handle, int videoRequestType)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException {
        // These logs record the raw native string, the extracted string and the parsed format
        // under the "__flow_debug__" tag.
        VrLogger.logI("__flow_debug__", "getVideoFormat 1.");
        String retValue = JStreamProvider.getVideoFormat(handle, videoRequestType);
        VrLogger.logI("__flow_debug__", "getVideoFormat 1." + retValue);

        ICatchVideoFormat videoFormat;
        boolean filled;

        try {
            String val =  NativeValueExtractor.extractNativeStringValue(retValue);
            VrLogger.logI("__flow_debug__", "getVideoFormat extract." + val);
            videoFormat = DataTypeUtil.toPartialVideoFormat(val);
            VrLogger.logI("__flow_debug__", "getVideoFormat extract." + videoFormat);

            // This check has to come before the fill step, because __fill_video_csd_info
            // dereferences videoFormat.
            if (videoFormat == null) {
                return null;
            }

            filled = __fill_video_csd_info(handle, videoRequestType, videoFormat);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }

        return filled ? videoFormat : null;
    }

    public static native String getVideoFormats(int handle);
    /**
     * The decoded string holds several formats separated by "##", so "A##B" yields two entries.
     * The CSD for each entry is fetched with that entry's getStreamNo() as the request type. If
     * any entry fails to parse or fill, the whole result is null and no partial list is returned.
     */
    public static List<ICatchVideoFormat> getVideoFormats_Jni(int handle)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException {
        String retValue = JStreamProvider.getVideoFormats(handle);
        try {
            String retString = NativeValueExtractor.extractNativeStringValue(retValue);
            // A string without "##" splits into one element, and an empty string splits into one
            // empty element, which is then passed to the parser.
            String[] formatStrings = retString.split("##");
            List<ICatchVideoFormat> videoFormatList = new LinkedList<ICatchVideoFormat>();
            for (String s : formatStrings) {
                ICatchVideoFormat videoFormat = DataTypeUtil.toPartialVideoFormat(s);
                if (videoFormat == null) {
                    return null;
                }

                if (__fill_video_csd_info(handle, videoFormat.getStreamNo(), videoFormat) == false) {
                    return null;
                }

                videoFormatList.add(videoFormat);
            }
            return videoFormatList;
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    public static native String getNextVideoFrame(int handle, int videoRequestType, byte[] frameBuffer);
    /**
     * The frame bytes land in the caller's frameBuffer, and the decoded string result is returned
     * for the caller to interpret. Try-again, buffer-too-small and stream-closed are rethrown as
     * distinct exceptions instead of being folded into null.
     */
    public static String getNextVideoFrame_Jni(int handle, int videoRequestType, byte[] frameBuffer)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException,
            IchVideoStreamClosedException,
            IchBufferTooSmallException,
            IchTryAgainException {
        String retValue = JStreamProvider.getNextVideoFrame(handle, videoRequestType, frameBuffer);
        try {
            return NativeValueExtractor.extractNativeStringValue(retValue);
        } catch (IchTransportException e) {
            throw e;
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
            return null;
        }
    }

    public static native String getAudioFormat(int handle, int audioType);
    /**
     * Returns the format parsed by DataTypeUtil.toPartialAudioFormat. It returns null when the
     * parser yields null or on any other unexpected Exception. Unlike video, no CSD step follows.
     */
    public static ICatchAudioFormat getAudioFormat_Jni(int handle, int audioType)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException {
        String retValue = JStreamProvider.getAudioFormat(handle, audioType);
        ICatchAudioFormat audioFormat;
        try {
            String string = NativeValueExtractor.extractNativeStringValue(retValue);
            audioFormat = DataTypeUtil.toPartialAudioFormat(string);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }

        if (audioFormat == null) {
            return null;
        } else {
            return audioFormat;
        }
    }

    /**
     * Queries audio type 0 only and wraps the single parsed format in a one-element list. When
     * there is no format or decoding fails, the result is null rather than an empty list.
     */
    public static List<ICatchAudioFormat> getAudioFormats_Jni(int handle)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException {
        String retValue = JStreamProvider.getAudioFormat(handle, 0);

        try {
            String string = NativeValueExtractor.extractNativeStringValue(retValue);
            ICatchAudioFormat audioFormat = DataTypeUtil.toPartialAudioFormat(string);
            if (audioFormat == null) {
                return null;
            } else {
                List<ICatchAudioFormat> result = new LinkedList<ICatchAudioFormat>();
                result.add(audioFormat);
                return result;
            }
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    public static native String getNextAudioFrame(int handle, int audioType, byte[] frameBuffer);
    /**
     * Mirrors getNextVideoFrame_Jni for audio, with audio-stream-closed taking the place of
     * video-stream-closed among the rethrown exceptions.
     */
    public static String getNextAudioFrame_Jni(int handle, int audioType, byte[] frameBuffer)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException,
            IchAudioStreamClosedException,
            IchBufferTooSmallException,
            IchTryAgainException {
        String retValue = JStreamProvider.getNextAudioFrame(handle, audioType, frameBuffer);
        try {
            return NativeValueExtractor.extractNativeStringValue(retValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchTryAgainException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchBufferTooSmallException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (IchAudioStreamClosedException e) {
            throw e;
        } catch (Exception e) {
            return null;
        }
    }

    public static native String containsVideoStream(int handle);
    /**
     * false covers both "no video stream" and any unexpected decode failure. Session, transport
     * and not-running errors come back as exceptions.
     */
    public static boolean containsVideoStream_Jni(int handle)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException {
        String retValue = JStreamProvider.containsVideoStream(handle);
        try {
            return NativeValueExtractor.extractNativeBoolValue(retValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    public static native String containsAudioStream(int handle);
    /**
     * Same pattern as containsVideoStream_Jni, applied to the audio stream.
     */
    public static boolean containsAudioStream_Jni(int handle)
            throws IchInvalidSessionException,
            IchTransportException,
            IchStreamNotRunningException {
        String retValue = JStreamProvider.containsAudioStream(handle);
        try {
            return NativeValueExtractor.extractNativeBoolValue(retValue);
        } catch (IchTransportException e) {
            throw e;
        } catch (IchInvalidSessionException e) {
            throw e;
        } catch (IchStreamNotRunningException e) {
            throw e;
        } catch (Exception e) {
            return false;
        }
    }

    public static native String removeStreamProvider(int handle);
    /**
     * No checked exceptions are declared, so every Exception raised while decoding the release
     * result becomes false.
     */
    public static boolean removeStreamProvider_Jni(int handle) {
        String retValue = JStreamProvider.removeStreamProvider(handle);
        try {
            return NativeValueExtractor.extractNativeBoolValue(retValue);
        } catch (Exception e) {
            return false;
        }
    }

    static {
        // Triggers the shared, flag-guarded library load when this class is initialized.
        NativeLibraryLoader.loadLibrary();
    }
}
