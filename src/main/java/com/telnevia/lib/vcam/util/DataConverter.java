/*
 * Static conversions between this SDK's entity types and the matching ICatch library types. Most
 * methods copy getters into the other type's constructor or setters; video and audio formats are
 * rebuilt from their toString form through fromString. Images read their Bitmap through
 * ObjectUtils.getFeildValue, and stream parameters are matched by runtime type. None of the
 * methods keep state.
 */
package com.telnevia.lib.vcam.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.CustomCameraEvent;
import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.Credential;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.GLImage;
import com.telnevia.lib.vcam.pancam.entity.GLImageRaw;
import com.telnevia.lib.vcam.pancam.entity.GLStablizationInfo;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.reliant.entity.CustomerStreamParam;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.reliant.entity.FileStreamParam;
import com.telnevia.lib.vcam.reliant.entity.GLDefaultStreamParam;
import com.telnevia.lib.vcam.reliant.entity.H264StreamParam;
import com.telnevia.lib.vcam.reliant.entity.JPEGStreamParam;
import com.evsalor.control.customer.type.ICatchCamEvent;
import com.evsalor.pancam.core.feature.ICatchGLDefaultStreamParam;
import com.evsalor.pancam.customer.type.ICatchGLCredential;
import com.evsalor.pancam.customer.type.ICatchGLImage;
import com.evsalor.pancam.customer.type.ICatchGLImageRaw;
import com.evsalor.pancam.customer.type.ICatchGLStablizationInfo;
import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchCustomerStreamParam;
import com.evsalor.reliant.customer.type.ICatchFile;
import com.evsalor.reliant.customer.type.ICatchFileStreamParam;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchH264StreamParam;
import com.evsalor.reliant.customer.type.ICatchJPEGStreamParam;
import com.evsalor.reliant.customer.type.ICatchStreamParam;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

public final class DataConverter {

    /**
     * Both overloads copy the same three fields, buffer, frame size and presentation time, onto an
     * existing destination; toFrameBuffer and toICatchFrameBuffer create a fresh destination and
     * delegate here.
     */
    public static void copyFieldValues(FrameBuffer source, ICatchFrameBuffer dest) {
        dest.setBuffer(source.getBuffer());
        dest.setFrameSize(source.getFrameSize());
        dest.setPresentationTime(source.getPresentationTime());
    }

    public static void copyFieldValues(ICatchFrameBuffer source, FrameBuffer dest) {
        dest.setBuffer(source.getBuffer());
        dest.setFrameSize(source.getFrameSize());
        dest.setPresentationTime(source.getPresentationTime());
    }

    public static FrameBuffer toFrameBuffer(ICatchFrameBuffer source) {
        FrameBuffer destBuffer = new FrameBuffer();
        copyFieldValues(source, destBuffer);
        return destBuffer;
    }

    public static ICatchFrameBuffer toICatchFrameBuffer(FrameBuffer source) {
        ICatchFrameBuffer destBuffer = new ICatchFrameBuffer();
        copyFieldValues(source, destBuffer);
        return destBuffer;
    }

    public static FileInfo toFileInfo(@NonNull ICatchFile source) {
        // File width and height are cast to int to match the FileInfo constructor; toICatchFile
        // passes the same eleven values in the same order.
        String newFilePath = source.getFilePath();
        return new FileInfo(source.getFileHandle(), source.getFileType(), newFilePath,
                source.getFileName(), source.getFileSize(),
                source.getFileDate(), source.getFrameRate(), (int) source.getFileWidth(),
                (int) source.getFileHeight(), source.getFileProtection(), source.getFileDuration());
    }

    public static ICatchFile toICatchFile(FileInfo source) {
        return new ICatchFile(source.getFileHandle(), source.getFileType(), source.getFilePath(),
                source.getFileName(), source.getFileSize(),
                source.getFileDate(), source.getFrameRate(), (int) source.getFileWidth(),
                (int) source.getFileHeight(), source.getFileProtection(), source.getFileDuration());
    }

    public static VideoFormat toVideoFormat(ICatchVideoFormat source) {
        // A string that fromString does not accept yields null, which is returned before any codec
        // data is copied.
        VideoFormat videoFormat = VideoFormat.fromString(source.toString());
        if (videoFormat == null) {
            return null;
        }
        // The csd arrays and sizes are copied after the string round trip.
        videoFormat.setCsd_0(source.getCsd_0());
        videoFormat.setCsd_1(source.getCsd_1());
        videoFormat.setCsd_0_size(source.getCsd_0_size());
        videoFormat.setCsd_1_size(source.getCsd_1_size());
        return videoFormat;
    }

    public static ICatchVideoFormat toICatchVideoFormat(VideoFormat source) {
        ICatchVideoFormat videoFormat = ICatchVideoFormat.fromString(source.toString());
        if (videoFormat == null) {
            return null;
        }
        // The ICatch type takes each csd array together with its size in one setter.
        videoFormat.setCsd_0(source.getCsd_0(), source.getCsd_0_size());
        videoFormat.setCsd_1(source.getCsd_1(), source.getCsd_1_size());
        return videoFormat;
    }

    public static AudioFormat toAudioFormat(@NonNull ICatchAudioFormat source) {
        // Audio formats are converted only through their string form; no other fields are copied.
        return AudioFormat.fromString(source.toString());
    }

    public static ICatchAudioFormat toICatchAudioFormat(AudioFormat source) {
        return ICatchAudioFormat.fromString(source.toString());
    }

    public static Credential toCredential(ICatchGLCredential source) {
        // Both credential constructors take access token, refresh token, client secret and client
        // id in that order.
        return new Credential(source.getAccessToken(), source.getRefreshToken(),
                source.getClientSecret(), source.getClientId());
    }

    public static ICatchGLCredential toICatchGLCredential(Credential source) {
        return new ICatchGLCredential(source.getAccessToken(), source.getRefreshToken(),
                source.getClientSecret(), source.getClientId());
    }

    public static CustomCameraEvent toCustomCameraEvent(ICatchCamEvent source) {
        CustomCameraEvent event = new CustomCameraEvent();
        event.setEventID(source.getEventID());
        event.setDoubleValue1(source.getDoubleValue1());
        event.setDoubleValue2(source.getDoubleValue2());
        event.setDoubleValue3(source.getDoubleValue3());
        event.setIntValue1(source.getIntValue1());
        event.setIntValue2(source.getIntValue2());
        event.setIntValue3(source.getIntValue3());
        event.setStringValue1(source.getStringValue1());
        event.setStringValue2(source.getStringValue2());
        event.setStringValue3(source.getStringValue3());
        // Only the first file value is converted, and only when present; otherwise the event's
        // file value is left unset.
        if (source.getFileValue1() != null) {
            event.setFileValue1(toFileInfo(source.getFileValue1()));
        }
        return event;
    }

    public static GLImage toGLImage(ICatchGLImage source) {
        // The Bitmap is fetched from the source through ObjectUtils and wrapped in a new GLImage;
        // the reverse method does the same with the types swapped.
        Bitmap bitmap = ObjectUtils.getFeildValue(source, Bitmap.class);
        return new GLImage(bitmap);
    }

    public static ICatchGLImage toICatchGLImage(GLImage source) {
        Bitmap bitmap = ObjectUtils.getFeildValue(source, Bitmap.class);
        return new ICatchGLImage(bitmap);
    }

    public static GLImageRaw toGLImageRaw(ICatchGLImageRaw raw) {
        // A null input or an exception from the constructor both give null; the reverse method
        // follows the same rule.
        if (raw != null) {
            try {
                GLImageRaw glImageRaw = new GLImageRaw(raw.getFormat(), raw.getImageW(), raw.getImageH(), raw.getBuffer());
                return glImageRaw;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static ICatchGLImageRaw toICatchGLImageRaw(GLImageRaw raw) {
        if (raw != null) {
            try {
                ICatchGLImageRaw iCatchGLImageRaw = new ICatchGLImageRaw(raw.getFormat(), raw.getImageW(), raw.getImageH(), raw.getBuffer());
                return iCatchGLImageRaw;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static GLStablizationInfo toGLStablizationInfo(ICatchGLStablizationInfo source) {
        GLStablizationInfo info = new GLStablizationInfo();
        // Pitch, raw, roll and time are copied.
        info.setPitch(source.getPitch());
        info.setRaw(source.getRaw());
        info.setRoll(source.getRoll());
        info.setTime(source.getTime());
        return info;
    }

    public static ICatchStreamParam toICatchStreamParam(StreamParams source) {
        // Types are tested in this order and the first match wins; a null or unrecognized
        // parameter returns null.
        if (source instanceof FileStreamParam) {
            FileStreamParam streamParam = (FileStreamParam) source;
            return new ICatchFileStreamParam(streamParam.getFileName());
        }
        if (source instanceof CustomerStreamParam) {
            CustomerStreamParam streamParam = (CustomerStreamParam) source;
            return new ICatchCustomerStreamParam(streamParam.getPort(), streamParam.getParam());
        }
        if (source instanceof GLDefaultStreamParam) {
            GLDefaultStreamParam streamParam = (GLDefaultStreamParam) source;
            return new ICatchGLDefaultStreamParam(streamParam.getTransportType(), streamParam.getStreamingParam(), streamParam.getStreamingPort());
        }
        if (source instanceof H264StreamParam) {
            // H264 and JPEG parameters both pass width, height, frame rate and bitrate from
            // StreamParams getters.
            return new ICatchH264StreamParam(source.getWidth(), source.getHeight(), source.getFrameRate(), source.getBitrate());
        }
        if (source instanceof JPEGStreamParam) {
            return new ICatchJPEGStreamParam(source.getWidth(), source.getHeight(), source.getFrameRate(), source.getBitrate());
        }
        return null;
    }
}
