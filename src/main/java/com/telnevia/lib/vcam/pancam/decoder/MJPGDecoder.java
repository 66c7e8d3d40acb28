/*
 * Shows a video stream whose frames are taken as raw ARGB_8888 pixels: each frame's bytes are
 * copied into one reused Bitmap and drawn scaled onto the display view's canvas. A Bitmap copy and
 * a FrameBuffer clone then go to the listener, while audio comes from the base class. redrawBitmap
 * repaints the last frame when the view size changes, and the loop recomputes its target rectangle
 * from the latest size on every frame.
 */
package com.telnevia.lib.vcam.pancam.decoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamProviderImpl;
import com.telnevia.lib.vcam.util.CameraUtils;

import java.nio.ByteBuffer;

public class MJPGDecoder extends AudioDecoder {

    public boolean videoRunning;
    public Bitmap videoFrameBitmap;
    public android.graphics.Rect drawFrameRect;
    /**
     * Bitmap渲染时用到的View宽度
     */
    public int viewWidth;
    /**
     * Bitmap渲染时用到的View高度
     */
    public int viewHeight;

    public MJPGDecoder(SdkParams sdkParams, StreamProviderImpl streamProvider, DisplayView displayView, int viewWidth, int viewHeight) {
        super(sdkParams, streamProvider, displayView);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    @Override
    public Runnable getVideoTask() {
        return () -> {
            // One ARGB_8888 frame is 4 bytes per pixel, e.g. 640 by 480 gives 1,228,800 bytes; a
            // zero width or height from a missing format makes createBitmap throw.
            byte[] buffer = new byte[frameWidth * frameHeight * 4];
            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
            videoFrameBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
            drawFrameRect = new android.graphics.Rect(0, 0, frameWidth, frameHeight);
            FrameBuffer frameBuffer = new FrameBuffer(frameWidth * frameHeight * 4);
            frameBuffer.setBuffer(buffer);
            while (isCanVideoRun()) {
                videoRunning = true;
                if (streamProvider.getNextVideoFrame(frameBuffer) && frameBuffer.getFrameSize() > 0) {
                    // copyPixelsFromBuffer advances the position, so it is reset to 0 before each
                    // frame.
                    byteBuffer.rewind();

                    if (videoFrameBitmap == null) {
                        continue;
                    }
                    videoFrameBitmap.copyPixelsFromBuffer(byteBuffer);
                    Canvas canvas = displayView.lockCanvas();
                    // With no canvas available the frame is skipped and no callbacks are sent.
                    if (canvas == null) {
                        continue;
                    }
                    // Recomputed per frame so sizes set by redrawBitmap apply to later frames.
                    drawFrameRect = CameraUtils.getScaledPosition(frameWidth, frameHeight, viewWidth, viewHeight);
                    canvas.drawBitmap(videoFrameBitmap, null, drawFrameRect, null);
                    displayView.unlockCanvasAndPost(canvas);
                    // The Bitmap is reused for every frame, so the listener gets a copy, as it gets
                    // a clone of the FrameBuffer below.
                    sdkParams.executorService.execute(new VideoCallbackTask<>(videoFrameBitmap.copy(videoFrameBitmap.getConfig(), false)));
                    sdkParams.executorService.execute(new VideoCallbackTask<>(frameBuffer.clone()));
                }
            }

            stopVideoTask();
            videoRunning = false;
        };
    }

    @Override
    public boolean isRunning() {
        return videoRunning || isAudioRunning();
    }

    /**
     * Stores the new view size for later frames and repaints the current Bitmap onto the given
     * view; nothing is drawn before the video task has created the Bitmap.
     */
    public void redrawBitmap(@NonNull DisplayView displayView, int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        if (videoFrameBitmap != null) {
            Canvas canvas = displayView.lockCanvas();
            if (canvas != null) {
                drawFrameRect = CameraUtils.getScaledPosition(frameWidth, frameHeight, viewWidth, viewHeight);
                canvas.drawBitmap(videoFrameBitmap, null, drawFrameRect, null);
                displayView.unlockCanvasAndPost(canvas);
            }
        }
    }
}
