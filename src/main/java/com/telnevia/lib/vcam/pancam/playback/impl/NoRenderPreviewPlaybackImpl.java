/*
 * Runs a preview without SDK rendering. initialize swaps the playback to a raw stream provider,
 * and after the inherited start succeeds a background task polls that provider for the video
 * format. It then starts an MJPEG or H.264 decoder that is given the DisplayView.
 * updateTextureViewArea sizes the DisplayView from the view size set by setViewPort and the polled
 * frame size. release drops the provider and the view, which also ends any polling still running.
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
import com.telnevia.lib.vcam.pancam.playback.NoRenderPreviewPlayback;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamProviderImpl;
import com.telnevia.lib.vcam.reliant.StreamParams;
import com.evsalor.pancam.customer.ICatchPancamConfig;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.stream.ICatchIStreamProvider;

import java.util.Objects;

public class NoRenderPreviewPlaybackImpl extends PreviewPlaybackImpl implements NoRenderPreviewPlayback {

    /**
     * Set by initialize and nulled by release; start and updateTextureViewArea throw
     * NullPointerException while it is null.
     */
    public DisplayView displayView;

    public StreamProviderImpl streamProvider;

    /**
     * Replaced on each start only for codec 149 or 41; any other codec leaves the previous
     * decoder, or null, in place.
     */
    public Decoder decoder;

    /**
     * Read only when startDecoder runs, so a listener set during streaming reaches only the next
     * decoder.
     */
    public OnFrameChangedListener frameChangedListener;

    /**
     * True only after a polling task has started streaming; while it is true, a successful
     * inherited start reports 5 instead of starting another decoder.
     */
    public boolean isStreaming = false;

    public int frameWidth;
    public int frameHeight;
    public int viewWidth;
    public int viewHeight;

    // 149: MJPEG stream, 41: H.264 stream
    public int previewCodec;

    public NoRenderPreviewPlaybackImpl(VCamera camera, SdkParams sdkParams, ICatchPancamSession session) {
        super(camera, sdkParams, session);
        ICatchPancamConfig.getInstance().setOutputCodec(64, 149);
    }

    /**
     * The MJPEG decoder also gets the current view size; the H.264 one gets only the provider and
     * the view.
     */
    private void startDecoder(VideoFormat videoFormat){
        boolean containsAudioStream = streamProvider.containsAudioStream();
        previewCodec = videoFormat.getCodec();
        switch (previewCodec){
            case 149:
                decoder = new MJPGDecoder(sdkParams, streamProvider, displayView, viewWidth, viewHeight);
                break;
            case 41:
                decoder = new H264Decoder(sdkParams, streamProvider, displayView);
                break;
            default:
                return;
        }
        decoder.setOnFrameChangedListener(frameChangedListener);
        decoder.start(containsAudioStream, true);
    }

    @Override
    public void setOnFrameChangedListener(OnFrameChangedListener listener) {
        this.frameChangedListener = listener;
    }

    /**
     * Width and height are unused here; the view size comes from setViewPort. Returns 1 when
     * disableRender yields a provider and 2 otherwise, including after an exception.
     */
    @Override
    public int initialize(@NonNull DisplayView displayView, int width, int height) {
        Objects.requireNonNull(displayView, "displayView can't be null");
        this.displayView = displayView;
        try {
            ICatchIStreamProvider provider = playback.disableRender();
            if (provider != null) {
                this.initialized = true;
                streamProvider = new StreamProviderImpl(sdkParams, provider);
                return 1;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return 2;
    }

    @Override
    public boolean release() {
        streamProvider = null;
        displayView = null;
        return super.release();
    }

    @Override
    public void setOutputCodec(int codec, int pixelFormat) {
        ICatchPancamConfig.getInstance().setOutputCodec(codec,pixelFormat);
    }

    /**
     * Always returns true after recording the size, but throws before initialize, since
     * updateTextureViewArea needs the view.
     */
    @Override
    public boolean setViewPort(int x, int y, int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        updateTextureViewArea();
        return true;
    }

    /**
     * Codes other than 1 from the inherited start go straight to the callback; on 1 the callback
     * gets 5 if already streaming, and otherwise 1 or 2 from the background task.
     */
    @Override
    public void start(@NonNull StreamParams params, boolean meFirst, SimpleOperateCallback callback) {
        Objects.requireNonNull(displayView, "playback has not been initialized");
        super.start(params, meFirst, code -> {
            if (code == 1){
                if (isStreaming){
                    handleStartCallback(callback, 5);
                    return;
                }

                // Polling on the executor from sdkParams lets the inherited start's callback
                // return at once rather than wait up to about 6 seconds (30 × 200 ms).
                sdkParams.executorService.execute(() -> {
                    // Reset so a previous stream's size cannot end the loop early.
                    frameWidth = 0;
                    frameHeight = 0;
                    VideoFormat videoFormat = null;
                    int times = 0;
                    // poll the stream format up to 30 times, 200 ms apart
                    // A release while this polls ends it: the provider is gone.
                    while (times < 30 && (frameWidth <= 0 || frameHeight <= 0) && streamProvider != null){
                        videoFormat = streamProvider.getVideoFormat();
                        if (videoFormat != null){
                            frameWidth = videoFormat.getVideoW();
                            frameHeight = videoFormat.getVideoH();
                        }

                        // No sleep once both sizes are positive; an interrupt is ignored and
                        // polling continues.
                        if (frameWidth <= 0 || frameHeight <= 0){
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {}
                        }
                        times ++;
                    }

                    int code1 = 2;
                    // E.g. a 1280×720 format found on the third poll starts the decoder and
                    // reports 1, while 30 polls without a size, or a release meanwhile, report 2.
                    if (frameWidth > 0 && frameHeight > 0 && videoFormat != null && streamProvider != null){
                        startDecoder(videoFormat);
                        code1 = 1;
                        isStreaming = true;
                    } else {
                        sdkParams.logger.log(5, "failed to get VideoFormat");
                    }

                    final int finalCode = code1;
                    handleStartCallback(callback,finalCode);
                });

            } else {
                handleStartCallback(callback,code);
            }
        });
    }

    @Override
    public boolean stop() {
        if (decoder != null){
            decoder.stop();
        }
        isStreaming = false;
        return super.stop();
    }

    /**
     * Waits for a positive view size; before a frame size is known it uses a 16:9 placeholder from
     * the width, e.g. a width of 1080 gives 1080×607.
     */
    @Override
    public void updateTextureViewArea(){
        Objects.requireNonNull(displayView, "playback has not been initialized");
        if (viewWidth <= 0 || viewHeight <= 0){
            return;
        }
        if (frameWidth <= 0 || frameHeight <= 0){
            displayView.setSize(viewWidth, viewWidth * 9 / 16);
            return;
        }

        if (previewCodec == 149){
            if (decoder != null && decoder instanceof MJPGDecoder){
                ((MJPGDecoder)decoder).redrawBitmap(displayView, viewWidth, viewHeight);
                return;
            }
        } else if (previewCodec == 41){
            // Fit by width, e.g. view 1080×1920 and frame 1920×1080 give 1080×607; if the height
            // overflows, fit by height instead, e.g. view 1920×800 and frame 1280×720 give
            // 1422×800.
            int resultWidth = viewWidth;
            int resultHeight = viewWidth * frameHeight / frameWidth;
            if (resultHeight <= viewHeight) {
                displayView.setSize(resultWidth, resultHeight);
            } else {
                resultHeight = viewHeight;
                resultWidth = viewHeight * frameWidth / frameHeight;
                displayView.setSize(resultWidth, resultHeight);
            }
            return;
        }
    }

}
