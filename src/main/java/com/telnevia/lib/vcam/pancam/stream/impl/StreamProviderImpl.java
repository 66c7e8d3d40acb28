/*
 * Adapts the library's ICatchIStreamProvider to StreamProvider. Each method delegates to provider
 * and converts library types to this package's types through DataConverter. On any exception it
 * logs through sdkParams.logger at level 5 and returns false or null instead of throwing. The two
 * frame methods convert the caller's FrameBuffer into an ICatchFrameBuffer, let the library fill
 * it, then copy its fields back so the caller sees the frame.
 */
package com.telnevia.lib.vcam.pancam.stream.impl;

import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.pancam.stream.StreamProvider;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

public class StreamProviderImpl implements StreamProvider {
    /**
     * Only the frame methods check this for null up front; elsewhere a null provider throws inside
     * the try, so the call is logged and yields false or null.
     */
    public ICatchIStreamProvider provider;

    public SdkParams sdkParams;

    public StreamProviderImpl(SdkParams sdkParams, ICatchIStreamProvider provider) {
        this.sdkParams = sdkParams;
        this.provider = provider;
    }

    @Override
    public boolean containsAudioStream() {
        try {
            return provider.containsAudioStream();
        } catch (Exception e) {
            // A caught failure returns false, so a caller can't tell a failed query from a stream
            // that is absent.
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean containsVideoStream() {
        try {
            return provider.containsVideoStream();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Nullable
    @Override
    public AudioFormat getAudioFormat() {
        try {
            // Null here means the library query or its conversion threw, so callers must
            // null-check.
            return DataConverter.toAudioFormat(provider.getAudioFormat());
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return null;
    }

    @Override
    public boolean getNextAudioFrame(FrameBuffer frameBuffer) {
        boolean ret = false;
        // A null provider returns false at once, without logging.
        if (provider == null) return false;

        try {
            // The library fills its own buffer type, so the frame reaches the caller's FrameBuffer
            // only through copyFieldValues after the read.
            ICatchFrameBuffer iCatchFrameBuffer = DataConverter.toICatchFrameBuffer(frameBuffer);
            ret = provider.getNextAudioFrame(iCatchFrameBuffer);
            DataConverter.copyFieldValues(iCatchFrameBuffer, frameBuffer);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return ret;
    }

    @Override
    public boolean getNextVideoFrame(FrameBuffer frameBuffer) {
        boolean ret = false;
        if (provider == null) return false;

        try {
            ICatchFrameBuffer iCatchFrameBuffer = DataConverter.toICatchFrameBuffer(frameBuffer);
            ret = provider.getNextVideoFrame(iCatchFrameBuffer);
            DataConverter.copyFieldValues(iCatchFrameBuffer, frameBuffer);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return ret;
    }

    @Nullable
    @Override
    public VideoFormat getVideoFormat() {
        try {
            return DataConverter.toVideoFormat(provider.getVideoFormat());
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return null;
    }
}
