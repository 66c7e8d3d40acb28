/*
 * Wraps the SDK live-preview object so that a rendering surface, preview streaming, image-size
 * control, snapshots, movie recording and channel publishing all go through one place. Each SDK
 * call is guarded, and failures are logged and turned into null, false or an error id. The normal
 * order is initialize, then start, then stop, then release. start first fails fast on its flags.
 * It then waits on a worker thread until no file operation or video playback is running. Finally
 * it posts its result id to the main thread. The streaming flag is shared with the worker thread,
 * and the sibling video playback reads it through its own busy check.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.entity.Credential;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.playback.Playback;
import com.telnevia.lib.vcam.pancam.playback.PreviewPlayback;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.pancam.session.LocalPancamSession;
import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.pancam.customer.ICatchIPancamPreview;
import com.evsalor.pancam.customer.ICatchPancamConfig;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.stream.ICatchIStreamControl;
import com.evsalor.pancam.customer.stream.ICatchIStreamPublish;
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.type.ICatchImageSize;
import com.evsalor.reliant.customer.type.ICatchStreamParam;

import data.callback.ValueCallback;
import app.events.dispatch.ThreadMode2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PreviewPlaybackImpl implements PreviewPlayback {
    public final VCamera camera;
    public final SdkParams sdkParams;
    public final ICatchIPancamPreview playback;
    /**
     * Volatile because the waitForFree worker thread and other objects' busy checks read it while
     * callers on other threads change it in start and stop.
     */
    public volatile boolean isStreaming;
    public boolean initialized;
    public ICatchSurfaceContext surfaceContext;
    public ICatchIStreamPublish streamPublish;
    public ICatchIStreamControl streamControl;
    /**
     * Kept as the Size.toString text ("WxH") of the last size the SDK accepted; it stays null
     * until setImageSize succeeds.
     */
    public String currentImageSize;
    /**
     * Lazily filled cache. It stays null while the SDK gives no list, so later calls ask again.
     */
    public List<Size> supportedImageSizeList;

    /**
     * If fetching the publish or control object throws, the failed field and any not yet fetched
     * stay null. The methods that need them then return null or false instead of throwing.
     */
    public PreviewPlaybackImpl(VCamera camera, SdkParams sdkParams,
                               ICatchPancamSession session) {
        this.camera = camera;
        this.sdkParams = sdkParams;

        this.playback = session.getPreview();
        try {
            this.streamPublish = playback.getStreamPublish();
            this.streamControl = playback.getStreamControl();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
    }

    @Override
    public String createChannel(@NonNull Credential credential,
                                @NonNull String resolution, @NonNull String broadcastTitle,
                                boolean shareable) {
        Objects.requireNonNull(credential, "credential can't be null");
        Objects.requireNonNull(resolution, "resolution can't be null");
        Objects.requireNonNull(broadcastTitle, "broadcastTitle can't be null");
        if (streamPublish != null) {
            try {
                // The credential is converted to the SDK's type; a null channel result from the
                // SDK is passed through unchanged.
                return streamPublish.createChannel(DataConverter.toICatchGLCredential(credential), resolution, broadcastTitle, shareable);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return null;
    }

    @Override
    public void deleteChannel() {
        if (streamPublish != null) {
            try {
                streamPublish.deleteChannel();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
    }

    @Override
    public Size getCurrentImageSize() {
        // Parses the stored text back into a Size, for example "1920x960" gives width 1920 and
        // height 960.
        return currentImageSize == null ? null : Size.parseSize(currentImageSize);
    }

    @Override
    public List<Size> getSupportedImageSize() {
        // Queries the SDK only while nothing is cached, so once a list is built every later call
        // returns the same list object.
        if (supportedImageSizeList == null && streamControl != null) {
            try {
                List<ICatchImageSize> iCatchImageSizeList = streamControl.getSupportedImageSize();
                if (iCatchImageSizeList != null) {
                    supportedImageSizeList = new ArrayList<>();
                    for (ICatchImageSize iCatchImageSize : iCatchImageSizeList) {
                        // Copies each SDK size into an android.util.Size, keeping the SDK's order.
                        supportedImageSizeList.add(new Size(iCatchImageSize.getImageW(), iCatchImageSize.getImageH()));
                    }
                }
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return supportedImageSizeList;
    }

    /**
     * Posts the id to the main thread via the dispatcher, so callers never receive start results
     * on the worker thread; a null callback simply drops the result.
     */
    public void handleStartCallback(SimpleOperateCallback callback, int errorId) {
        if (callback != null) {
            sdkParams.posterDispatcher.post(ThreadMode2.MAIN, () -> callback.onResult(errorId));
        }
    }

    @Override
    public int initialize(@NonNull DisplayView displayView, int viewWidth, int viewHeight) {
        Objects.requireNonNull(displayView, "displayView can't be null");
        // Replaces any earlier surface context. The codec setting below goes to the SDK's shared
        // config instance, so it affects more than this preview.
        surfaceContext = new ICatchSurfaceContext(displayView.getSurface());
        ICatchPancamConfig.getInstance().setOutputCodec(64, 150);
        try {
            initialized = playback.enableRender(surfaceContext);
            // The viewport is set only for positive sizes; with 0 or a negative value the surface
            // keeps its default viewport.
            if (viewWidth > 0 && viewHeight > 0) {
                setViewPort(0, 0, viewWidth, viewHeight);
            }
            // Returns 1 when the SDK enabled rendering and 2 when it refused or threw; start
            // checks the stored flag.
            return initialized ? 1 : 2;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 2;
        }
    }

    /**
     * Busy means a file operation on the camera session is running or the pancam session's video
     * playback is streaming. With no camera it is never busy.
     */
    public boolean isBusy() {
        if (camera != null) {
            LocalCameraSession cameraSession = camera.getCameraSession();
            LocalPancamSession pancamSession = camera.getPancamSession();
            FileOperation fileOperation = cameraSession == null ? null : cameraSession.getFileOperation();
            Playback videoPlayback = pancamSession == null ? null : pancamSession.getVideoPlayback();
            if ((fileOperation != null && fileOperation.isOperating())
                    || (videoPlayback != null && videoPlayback.isStreaming())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public boolean isStreamSupportPublish() {
        if (streamPublish != null) {
            try {
                return streamPublish.isStreamSupportPublish();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean isStreaming() {
        return isStreaming;
    }

    @CallSuper
    @Override
    public boolean release() {
        // Only tears down rendering when initialize created a context, so a second release call
        // skips the SDK.
        if (surfaceContext != null) {
            // initialize enabled rendering on this surface; the SDK stops drawing to it here.
            try {
                playback.disableRender();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
            surfaceContext = null;
        }
        this.initialized = false;
        return true;
    }

    @Override
    public boolean setImageSize(Size imageSize) {
        if (streamControl != null) {
            try {
                // The stored size changes only when the SDK accepts the new one; a rejected size
                // leaves the previous value in place.
                if (streamControl.setImageSize(new ICatchImageSize(imageSize.getWidth(), imageSize.getHeight()))) {
                    this.currentImageSize = imageSize.toString();
                    return true;
                }
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean setViewPort(int leftMargin, int topMargin, int rightMargin, int bottom) {
        try {
            // Returns false before initialize, because there is no surface context to size yet.
            return surfaceContext == null ? false :
                    surfaceContext.setViewPort(leftMargin, topMargin, rightMargin, bottom);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean snapImage(@NonNull FrameBuffer frameBuffer, int milliSeconds) {
        Objects.requireNonNull(frameBuffer, "frameBuffer can't be null");
        if (streamControl != null) {
            try {
                return streamControl.snapImage(DataConverter.toICatchFrameBuffer(frameBuffer), milliSeconds);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public void start(@NonNull StreamParams streamParams, boolean enableTimeLimit, SimpleOperateCallback callback) {
        Objects.requireNonNull(streamParams, "params can't be null");
        // Fast checks on the caller thread: 8 when initialize did not succeed and 5 when already
        // streaming, each without waiting.
        if (!initialized) {
            handleStartCallback(callback, 8);
            return;
        }
        if (isStreaming) {
            handleStartCallback(callback, 5);
            return;
        }
        // Waits up to 5000 ms on the executor. A busy camera that never frees up produces id 7.
        waitForFree(5000, isFree -> {
            int errorId = 1;
            if (isFree) {
                // The lock makes two start calls that both passed the early check run one at a
                // time. The isStreaming recheck below then gives the second one id 5 instead of a
                // second SDK start.
                synchronized (PreviewPlaybackImpl.this) {
                try {
                    ICatchStreamParam streamParam = DataConverter.toICatchStreamParam(streamParams);
                    if (isStreaming) {
                        errorId = 5;
                    } else if (streamParam == null || !playback.start(streamParam, enableTimeLimit)) {
                        errorId = 2;
                    } else {
                        isStreaming = true;
                    }
                } catch (IchStreamNotSupportException e) {
                    sdkParams.logger.log(5, e.getMessage(), e);
                    errorId = 3;
                } catch (Exception e) {
                    sdkParams.logger.log(5, e.getMessage(), e);
                    errorId = 2;
                }
                }
            } else {
                errorId = 7;
            }
            handleStartCallback(callback, errorId);
        });
    }

    @Override
    public String startLive() {
        if (streamPublish != null) {
            try {
                return streamPublish.startLive();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return null;
    }

    @Override
    public boolean startMovieRecord(@NonNull String savingPath, boolean shareable) {
        Objects.requireNonNull(savingPath, "path can't be null");
        if (streamControl != null) {
            try {
                return streamControl.startMovieRecord(savingPath, shareable);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean startPublishStreaming(@NonNull String channelId) {
        Objects.requireNonNull(channelId, "pushUrl can't be null");
        if (streamPublish != null) {
            try {
                return streamPublish.startPublishStreaming(channelId);
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @CallSuper
    @Override
    public boolean stop() {
        // Stopping a preview that is not streaming counts as success and does not call the SDK.
        if (!isStreaming) return true;
        boolean result = false;
        try {
            result = playback.stop();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        // The flag is cleared even when the SDK stop fails or throws, so a later start is not
        // blocked by a stale flag; the return value still reports the failure.
        isStreaming = false;
        return result;
    }

    @Override
    public void stopLive() {
        if (streamPublish != null) {
            try {
                streamPublish.stopLive();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
    }

    @Override
    public boolean stopMovieRecord() {
        if (streamControl != null) {
            try {
                return streamControl.stopMovieRecord();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public boolean stopPublishStreaming() {
        if (streamPublish != null) {
            try {
                return streamPublish.stopPublishStreaming();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
        }
        return false;
    }

    @Override
    public void waitForFree(int timeout, @NonNull ValueCallback<Boolean> isFreeCallback) {
        // The poll runs on the SDK executor, so the callback also arrives on that thread and not
        // the caller's.
        sdkParams.executorService.execute(() -> {
            long startTime = System.currentTimeMillis();
            if (camera != null) {
                // Polls every 100 ms. With a 5000 ms timeout and a session that frees after 1200
                // ms, about 12 sleeps happen and the callback gets true. A timeout of 0 or less
                // gives false even when nothing is busy.
                while (System.currentTimeMillis() - startTime < timeout && isBusy()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // no-op
                    }
                }
            }
            // free when the wait ended before the timeout ran out
            isFreeCallback.accept(System.currentTimeMillis() - startTime < timeout);
        });
    }
}
