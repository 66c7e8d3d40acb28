/*
 * Plays a video file with the SDK's own rendering turned off, decoding frames itself into a
 * DisplayView. initialize obtains a raw stream provider from the parent's playback object, and
 * must come before play, which rejects a null displayView. play starts the parent playback,
 * resumes it, then on a background executor waits for the stream's frame size and builds a decoder
 * that matches the codec. The view size from setViewPort and the frame size from the stream both
 * feed updateTextureViewArea, which sizes the view. stop halts the decoder before pausing and
 * stopping the parent.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.decoder.Decoder;
import com.telnevia.lib.vcam.pancam.decoder.H264Decoder;
import com.telnevia.lib.vcam.pancam.decoder.MJPGDecoder;
import com.telnevia.lib.vcam.pancam.decoder.OnFrameChangedListener;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.playback.NoRenderVideoPlayback;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamProviderImpl;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.evsalor.pancam.customer.ICatchPancamConfig;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;

import java.util.Objects;

public class NoRenderVideoPlaybackImpl extends VideoPlaybackImpl implements NoRenderVideoPlayback {
    /**
     * Codec read from the stream's format in startDecoder; updateTextureViewArea uses it to choose
     * how the view is sized.
     */
    public int previewCodec;
    public DisplayView displayView;
    public StreamProviderImpl streamProvider;
    public Decoder decoder;
    /**
     * Set only by setViewPort; while either value is zero or negative, updateTextureViewArea does
     * nothing.
     */
    public int viewWidth, viewHeight;
    /**
     * Set by the polling loop in play and reset to 0 each time play's format wait starts, so a
     * stale size from an earlier file is never used.
     */
    public int frameWidth, frameHeight;
    /**
     * Passed to each decoder when startDecoder creates it; setting it later does not reach a
     * decoder that is already running.
     */
    public OnFrameChangedListener ptsChangedListener;

    public NoRenderVideoPlaybackImpl(VCamera cameraRef, SdkParams sdkParams, ICatchPancamSession session) {
        super(cameraRef, sdkParams, session);
    }

    /**
     * For any codec other than the two cases below it returns with no decoder and no resize, yet
     * play still reports result 1 to its callback.
     */
    private void startDecoder(VideoFormat format) {
        boolean containAudio = streamProvider.containsAudioStream();
        previewCodec = format.getCodec();
        switch (previewCodec) {
            case 149: // MJPG
                decoder = new MJPGDecoder(sdkParams, streamProvider, displayView, viewWidth, viewHeight);
                break;
            case 41: // H264
                decoder = new H264Decoder(sdkParams, streamProvider, displayView);
                break;
            default:
                return;
        }
        // The audio flag comes from the provider, read before the decoder is built; the listener
        // is attached only after start.
        decoder.start(containAudio, true);
        decoder.setOnFrameChangedListener(ptsChangedListener);
        // Codec and frame size are both known at this point, so the view can be sized to the
        // frame.
        updateTextureViewArea();
    }

    @Override
    public int initialize(@NonNull DisplayView displayView, int width, int height) {
        Objects.requireNonNull(displayView, "displayView can't be null");
        this.displayView = displayView;
        try {
            ICatchIStreamProvider iCatchIStreamProvider = playback.disableRender();
            if (iCatchIStreamProvider != null) {
                streamProvider = new StreamProviderImpl(sdkParams, iCatchIStreamProvider);
                // Sets a global value on the SDK's singleton config before playback is marked
                // initialized.
                ICatchPancamConfig.getInstance().setOutputCodec(64, 149);
                initialized = true;
                return 1;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return 2;
    }

    @Override
    public void play(@NonNull FileInfo fileInfo, boolean underwaterMode, boolean loop, double volume, SimpleOperateCallback callback) {
        Objects.requireNonNull(displayView, "playback has not been initialized");
        super.play(fileInfo, underwaterMode, loop, volume, resultCode -> {
            if (resultCode == 1) {
                boolean result = super.resume();
                if (!result) {
                    // The parent reported success but resume failed, so the caller gets 2 and no
                    // decoder is built.
                    handleStartCallback(callback, 2);
                    return;
                }
                sdkParams.executorService.execute(() -> {
                    VideoFormat videoFormat = null;
                    int times = 0;
                    frameWidth = frameHeight = 0;
                    // poll the stream for its format, at most 30 attempts
                    while (times++ < 30 && (frameWidth <= 0 || frameHeight <= 0)) {
                        // Reads the field into a local on each pass; release sets it to null, and
                        // then the wait ends early.
                        StreamProviderImpl provider = streamProvider;
                        if (provider == null) break;
                        videoFormat = provider.getVideoFormat();
                        if (videoFormat != null) {
                            frameWidth = videoFormat.getVideoW();
                            frameHeight = videoFormat.getVideoH();
                        }
                        if (frameWidth <= 0 || frameHeight <= 0) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException ignore) {
                            }
                        }
                    }
                    int rc;
                    // Checks streamProvider again because release may have run while the loop
                    // slept.
                    if (frameWidth > 0 && frameHeight > 0 && videoFormat != null && streamProvider != null) {
                        startDecoder(videoFormat);
                        rc = 1;
                    } else {
                        sdkParams.logger.log(5, "failed to get VideoFormat");
                        rc = 2;
                    }
                    // This callback runs on the executor thread, not the thread that called play.
                    handleStartCallback(callback, rc);
                });
            } else {
                handleStartCallback(callback, resultCode);
            }
        });
    }

    @Override
    public void play(@NonNull FileInfo fileInfo, boolean underwaterMode, boolean loop, SimpleOperateCallback callback) {
        // Same as the full overload with a volume of 5.0.
        play(fileInfo, underwaterMode, loop, 5.0, callback);
    }

    @Override
    public boolean release() {
        // With the provider null, a format wait in progress breaks out and skips startDecoder.
        streamProvider = null;
        displayView = null;
        return super.release();
    }

    @Override
    public void setVideoFramePtsChangedListener(OnFrameChangedListener ptsChangedListener) {
        this.ptsChangedListener = ptsChangedListener;
    }

    @Override
    public boolean setViewPort(int x, int y, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        updateTextureViewArea();
        return true;
    }

    @Override
    public boolean stop() {
        // The decoder is stopped first, then the parent is paused and then stopped; the parent's
        // stop result is what is returned.
        if (decoder != null) {
            decoder.stop();
        }
        super.pause();
        initialized = false;
        return super.stop();
    }

    @Override
    public void updateTextureViewArea() {
        Objects.requireNonNull(displayView, "playback has not been initialized");
        // Without a view size there is nothing to fit.
        if (viewWidth <= 0 || viewHeight <= 0) return;
        if (frameWidth <= 0 || frameHeight <= 0) {
            // No frame size yet, so a 16:9 box is used: a 1280-wide view gets height 1280 × 9 / 16
            // = 720.
            displayView.setSize(viewWidth, viewWidth * 9 / 16);
            return;
        }
        // In the MJPG case the decoder draws a scaled bitmap itself, so it is asked to redraw for
        // the new size.
        if (previewCodec == 149) {
            if (decoder != null && decoder instanceof MJPGDecoder) {
                ((MJPGDecoder) decoder).redrawBitmap(displayView, viewWidth, viewHeight);
            }
        } else if (previewCodec == 41) {
            // Fits the frame inside the view, keeping its aspect ratio. Example: a 1080×1920 view
            // and a 1920×1080 frame give 1080 × 1080 / 1920 = 607 ≤ 1920, so the size is 1080×607,
            // with integer division truncating 607.5.
            boolean fitWidth = (viewWidth * frameHeight / frameWidth <= viewHeight);
            if (fitWidth) {
                displayView.setSize(viewWidth, frameHeight * viewWidth / frameWidth);
            } else {
                displayView.setSize(frameWidth * viewHeight / frameHeight, viewHeight);
            }
        }
    }
}
