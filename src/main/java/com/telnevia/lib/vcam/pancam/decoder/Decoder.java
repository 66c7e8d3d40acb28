/*
 * Base for stream decoders: it takes the frame size from the stream's video format at
 * construction, and start hands the audio and video tasks from subclasses to the shared executor.
 * The two volatile flags are the only stop signal; each task polls its flag and clears it when it
 * ends. VideoCallbackTask sends frames to the listener on whichever thread runs it.
 */
package com.telnevia.lib.vcam.pancam.decoder;

import androidx.annotation.CallSuper;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamProviderImpl;

public abstract class Decoder {

    public SdkParams sdkParams;
    public VideoFormat videoFormat;
    public StreamProviderImpl streamProvider;
    public DisplayView displayView;
    /**
     * Stay 0 when the stream has no video format; subclasses size their frame buffers from these.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * Volatile because start and stop write them on the caller's thread while the task loops read
     * them on executor threads.
     */
    public volatile boolean canAudioRun;
    public volatile boolean canVideoRun;
    public OnFrameChangedListener frameChangedListener;

    public Decoder(SdkParams sdkParams, StreamProviderImpl streamProvider, DisplayView displayView) {
        this.sdkParams = sdkParams;
        this.streamProvider = streamProvider;
        this.displayView = displayView;
        this.videoFormat = streamProvider.getVideoFormat();
        if (videoFormat != null) {
            frameWidth = videoFormat.getVideoW();
            frameHeight = videoFormat.getVideoH();
        }
    }

    public boolean isCanAudioRun() {
        return canAudioRun;
    }

    public boolean isCanVideoRun() {
        return canVideoRun;
    }

    public abstract boolean isRunning();

    public abstract Runnable getAudioTask();

    public abstract Runnable getVideoTask();

    public void setOnFrameChangedListener(OnFrameChangedListener frameChangedListener) {
        this.frameChangedListener = frameChangedListener;
    }

    @CallSuper
    public synchronized void start(boolean audio, boolean video) {
        if (audio && !canAudioRun) {
            canAudioRun = true;
            sdkParams.executorService.execute(getAudioTask());
        } else if (!audio) {
            canAudioRun = false;
        }
        if (video && !canVideoRun) {
            canVideoRun = true;
            sdkParams.executorService.execute(getVideoTask());
        } else if (!video) {
            canVideoRun = false;
        }
    }

    @CallSuper
    public synchronized void stop() {
        stopAudioTask();
        stopVideoTask();
    }

    public synchronized void stopAudioTask() {
        canAudioRun = false;
    }

    public synchronized void stopVideoTask() {
        canVideoRun = false;
    }

    /**
     * @param <T> 回调数据类型：未解码的{@link com.telnevia.lib.vcam.pancam.entity.FrameBuffer}，或解码后的数据（如{@link android.graphics.Bitmap}、{@link android.media.Image}、{@code byte[]}）
     */
    public class VideoCallbackTask<T> implements Runnable {

        public final T obj;

        public VideoCallbackTask(T obj) {
            this.obj = obj;
        }

        @Override
        public void run() {
            // A FrameBuffer is raw stream data for onVideoFrame; a Bitmap, Image or byte[] goes to
            // onDecodedVideoFrame, and a null object or missing listener is dropped.
            if (frameChangedListener != null && obj != null) {
                if (obj instanceof FrameBuffer) {
                    frameChangedListener.onVideoFrame(videoFormat, (FrameBuffer) obj);
                } else {
                    frameChangedListener.onDecodedVideoFrame(videoFormat, obj);
                }
            }
        }
    }
}
