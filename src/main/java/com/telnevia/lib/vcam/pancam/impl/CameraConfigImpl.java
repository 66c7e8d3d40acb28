/*
 * Adapts the SDK's CameraConfig calls onto the pancam library's config object. Most methods pass
 * their arguments straight to that object and return its result unchanged. The constructor refuses
 * any creator except VCamSDK and fetches the config object once. For custom decoding, the caller's
 * StreamDecoder is wrapped in an inner adapter. The library then calls that adapter, which
 * converts each library format and frame buffer into the SDK's own types via DataConverter before
 * delegating.
 */
package com.telnevia.lib.vcam.pancam.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.exception.InstantiationException;
import com.telnevia.lib.vcam.pancam.CameraConfig;
import com.telnevia.lib.vcam.pancam.decoder.StreamDecoder;
import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.util.DataConverter;
import com.telnevia.lib.vcam.util.ObjectUtils;
import com.evsalor.pancam.customer.ICatchPancamConfig;
import com.evsalor.pancam.customer.decoder.ICatchIStreamAudioDecoder;
import com.evsalor.pancam.customer.decoder.ICatchIStreamVideoDecoder;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

import java.util.Objects;

//Implementation of {@link CameraConfig}
public class CameraConfigImpl implements CameraConfig {
    /**
     * Fetched once in the constructor through getInstance(); every setter and getter here
     * delegates to it.
     */
    public final ICatchPancamConfig config;
    /**
     * Supplies the logger that records the exceptions swallowed by the dump switch and the decoder
     * setters.
     */
    public final SdkParams sdkParams;

    public CameraConfigImpl(SdkParams sdkParams) {
        // Creator check: unless ObjectUtils reports VCamSDK as the class that created this object,
        // construction throws.
        if (!VCamSDK.class.getName().equals(ObjectUtils.getInstanceCreatorClassName(this))) {
            throw new InstantiationException(CameraConfigImpl.class.getSimpleName() + " can only be instantiated by VCamSDK!");
        }
        this.sdkParams = sdkParams;
        config = ICatchPancamConfig.getInstance();
    }

    @Override
    public boolean disableDumpTransportStream(boolean isWaitDisable) {
        return config.disableDumpTransportStream(isWaitDisable);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean enableDumpTransportStream(boolean isOverwrite, @NonNull String filePath) {
        // A null path fails fast with NullPointerException before the library is reached; the
        // annotation alone does not stop a null at runtime.
        Objects.requireNonNull(filePath, "filePath can't be null");
        // Any exception from the library is logged at level 5 and turned into false, so the caller
        // sees one failure value for every cause.
        try {
            return config.enableDumpTransportStream(isOverwrite, filePath);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean getExtHeadCheck() {
        return config.getExtHeadCheck();
    }

    @Override
    public int getPreviewCacheTime() {
        return config.getPreviewCacheTime();
    }

    @Override
    public void setAudioDecoder(@NonNull StreamDecoder<AudioFormat> audioDecoder) {
        Objects.requireNonNull(audioDecoder, "audioDecoder can't be null");
        try {
            // Each call wraps the decoder in a new adapter; the inner class also holds a reference
            // to this config object.
            config.setAudioDecoder(new StreamAudioDecoder(audioDecoder));
        } catch (IchNotSupportedException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
    }

    @Override
    public void setExtHeadCheck(boolean extHeadCheck) {
        config.setExtHeadCheck(extHeadCheck);
    }

    @Override
    public boolean setOutputCodec(int codecType, int codecParam) {
        return config.setOutputCodec(codecType, codecParam);
    }

    @Override
    public boolean setPreviewCacheParam(int cacheTime, int cacheSize) {
        return config.setPreviewCacheParam(cacheTime, cacheSize);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean setSoftwareDecoder(boolean isSoftDecoder) {
        return config.setSoftwareDecoder(isSoftDecoder);
    }

    @Override
    public void setVideoDecoder(@NonNull StreamDecoder<VideoFormat> videoDecoder) {
        Objects.requireNonNull(videoDecoder, "videoDecoder can't be null");
        try {
            config.setVideoDecoder(new StreamVideoDecoder(videoDecoder));
        } catch (IchNotSupportedException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
    }

    /**
     * Bridges the library's audio decoder callbacks to a caller StreamDecoder<AudioFormat>. Each
     * callback converts its arguments and returns the caller's boolean unchanged.
     */
    public class StreamAudioDecoder implements ICatchIStreamAudioDecoder {
        public StreamDecoder<AudioFormat> audioDecoder;

        public StreamAudioDecoder(StreamDecoder<AudioFormat> audioDecoder) {
            this.audioDecoder = audioDecoder;
        }

        @Override
        public boolean destroyDecoder() {
            return audioDecoder.destroyDecoder();
        }

        @Override
        public boolean prepareDecoder(ICatchAudioFormat inputFormat, ICatchAudioFormat outputFormat) {
            // Input and output formats are converted separately, so the caller's decoder only ever
            // sees SDK types.
            AudioFormat i = DataConverter.toAudioFormat(inputFormat);
            AudioFormat o = DataConverter.toAudioFormat(outputFormat);
            return audioDecoder.prepareDecoder(i, o);
        }

        @Override
        public boolean processNext(ICatchFrameBuffer inputBuffer, ICatchFrameBuffer outputBuffer) {
            // Conversion runs for both buffers on every frame the library hands over, so its cost
            // is paid per frame.
            FrameBuffer ib = DataConverter.toFrameBuffer(inputBuffer);
            FrameBuffer ob = DataConverter.toFrameBuffer(outputBuffer);
            return audioDecoder.processNext(ib, ob);
        }
    }

    /**
     * Video counterpart of StreamAudioDecoder, with the same conversion-then-delegate pattern for
     * each of the three callbacks.
     */
    public class StreamVideoDecoder implements ICatchIStreamVideoDecoder {
        public StreamDecoder<VideoFormat> videoDecoder;

        public StreamVideoDecoder(StreamDecoder<VideoFormat> videoDecoder) {
            this.videoDecoder = videoDecoder;
        }

        @Override
        public boolean destroyDecoder() {
            return videoDecoder.destroyDecoder();
        }

        @Override
        public boolean prepareDecoder(ICatchVideoFormat inputFormat, ICatchVideoFormat outputFormat) {
            // As in the audio adapter, both formats are converted before the caller's
            // prepareDecoder sees them.
            VideoFormat i = DataConverter.toVideoFormat(inputFormat);
            VideoFormat o = DataConverter.toVideoFormat(outputFormat);
            return videoDecoder.prepareDecoder(i, o);
        }

        @Override
        public boolean processNext(ICatchFrameBuffer inputBuffer, ICatchFrameBuffer outputBuffer) {
            FrameBuffer ib = DataConverter.toFrameBuffer(inputBuffer);
            FrameBuffer ob = DataConverter.toFrameBuffer(outputBuffer);
            return videoDecoder.processNext(ib, ob);
        }
    }
}
