/*
 * Wraps the SDK's file video playback. It renders a chosen camera file onto a display surface and
 * tracks play, pause and stop in a volatile state field that the other methods check before
 * calling the SDK. initialize must succeed before play does anything. play checks its
 * preconditions, waits on a worker thread until the preview is not streaming and no file operation
 * runs, and then starts under a lock. It posts a result id to the main thread. Stabilization
 * control is taken from the SDK once, when the object is built.
 */
package com.telnevia.lib.vcam.pancam.playback.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.playback.Playback;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.pancam.stream.StreamStablization;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamStablizationImpl;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;
import com.telnevia.lib.vcam.util.DataConverter;
import com.evsalor.pancam.customer.ICatchIPancamVideoPlayback;
import com.evsalor.pancam.customer.ICatchPancamConfig;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.stream.ICatchIStreamStablization;
import com.evsalor.pancam.customer.surface.ICatchSurfaceContext;
import com.evsalor.reliant.customer.exception.IchStreamNotSupportException;
import com.evsalor.reliant.customer.type.ICatchFile;

import data.callback.ValueCallback;
import app.events.dispatch.ThreadMode2;

import java.util.Objects;

public class VideoPlaybackImpl implements VideoPlayback {
    public final VCamera camera;

    public final SdkParams sdkParams;
    public final ICatchIPancamVideoPlayback playback;
    public boolean initialized;
    /**
     * Starts as IDLE. Only release sets it back to IDLE, while stop leaves it at STOP.
     */
    public volatile State state = State.IDLE;
    public ICatchSurfaceContext surfaceContext;
    public FileInfo fileInfo;
    public StreamStablization stablization;

    /**
     * If getting the stabilization object fails, stablization stays null, which
     * getStreamStablization then returns.
     */
    public VideoPlaybackImpl(VCamera camera, SdkParams sdkParams, ICatchPancamSession session) {
        this.camera = camera;

        this.sdkParams = sdkParams;
        this.playback = session.getVideoPlayback();
        try {
            ICatchIStreamStablization stablization = this.playback.getStreamStablization();
            this.stablization = new StreamStablizationImpl(sdkParams, stablization);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
    }

    @Override
    public double getLength() {
        try {
            // Returns 0 before initialize and when the SDK throws, so callers cannot tell an empty
            // file from a failure.
            return initialized ? playback.getLength() : 0;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return 0;
    }

    @Nullable
    @Override
    public FileInfo getPlayingFile() {
        return fileInfo;
    }

    @NonNull
    @Override
    public State getState() {
        return state;
    }

    @Nullable
    @Override
    public StreamStablization getStreamStablization() {
        return stablization;
    }

    public void handleStartCallback(SimpleOperateCallback callback, int errorId) {
        if (callback != null) {
            sdkParams.posterDispatcher.post(ThreadMode2.MAIN, () -> callback.onResult(errorId));
        }
    }

    @Override
    public int initialize(@NonNull DisplayView displayView, int viewWidth, int viewHeight) {
        Objects.requireNonNull(displayView, "displayView can't be null");
        surfaceContext = new ICatchSurfaceContext(displayView.getSurface());
        ICatchPancamConfig.getInstance().setOutputCodec(64, 150);
        try {
            this.initialized = playback.enableRender(surfaceContext);
            if (viewWidth > 0 && viewHeight > 0) {
                setViewPort(0, 0, viewWidth, viewHeight);
            }
            return initialized ? 1 : 2;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return 2;
        }
    }

    /**
     * Mirrors the preview's busy check from the other side: the camera's file operation or a
     * streaming preview blocks playback.
     */
    public boolean isBusy() {
        if (camera != null) {
            LocalCameraSession cameraSession = camera.getCameraSession();
            RemotePancamSession pancamSession = camera.getPancamSession();
            FileOperation fileOperation = cameraSession == null ? null : cameraSession.getFileOperation();
            Playback previewPlayback = pancamSession == null ? null : pancamSession.getPreviewPlayback();
            if ((fileOperation != null && fileOperation.isOperating())
                    || (previewPlayback != null && previewPlayback.isStreaming())) {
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
    public boolean isStreaming() {
        // PLAYING and PAUSE both count as streaming, so a paused file still keeps the preview
        // waiting in its busy check.
        return state != State.IDLE && state != State.STOP;
    }

    @Override
    public boolean pause() {
        // IDLE and PAUSE return true at once with no SDK call. Other states ask the SDK, and the
        // state becomes PAUSE only if it agrees.
        if (state != State.IDLE && state != State.PAUSE) {
            try {
                boolean result = playback.pause();
                if (result) {
                    state = State.PAUSE;
                }
                return result;
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void play(@NonNull FileInfo file, boolean loop, boolean enableTimeLimit, double initPlayTime,
                     SimpleOperateCallback callback) {
        if (!initialized) {
            handleStartCallback(callback, 8);
            return;
        }
        // A time-limited play needs a camera and gives id 3 without one; 8 is returned when
        // initialize has not succeeded.
        if (enableTimeLimit && camera == null) {
            handleStartCallback(callback, 3);
            return;
        }
        // Only PLAYING blocks a new play; from PAUSE or STOP a new file can be started directly.
        if (state == State.PLAYING) {
            handleStartCallback(callback, 5);
            return;
        }
        waitForFree(5000, isFree -> {
            int errorId = 1;
            if (isFree) {
                synchronized (VideoPlaybackImpl.this) {
                    // Rechecked under the lock because another play may have started during the
                    // wait.
                    if (state == State.PLAYING) {
                        errorId = 5;
                    } else {
                        try {
                            ICatchFile iCatchFile = DataConverter.toICatchFile(file);
                            if (playback.play(iCatchFile, loop, enableTimeLimit, initPlayTime)) {
                                // The file is recorded only after the SDK accepts it, so
                                // getPlayingFile never reports a file that failed to start.
                                fileInfo = file;
                                state = State.PLAYING;
                            } else {
                                errorId = 2;
                            }
                        } catch (IchStreamNotSupportException e) {
                            sdkParams.logger.log(5, e.getMessage(), e);
                            errorId = 3;
                        } catch (Exception e) {
                            sdkParams.logger.log(5, e.getMessage(), e);
                            errorId = 2;
                        }
                    }
                }
            } else {
                errorId = 7;
            }
            handleStartCallback(callback, errorId);
        });
    }

    @Override
    public void play(@NonNull FileInfo file, boolean loop, boolean enableTimeLimit,
                     SimpleOperateCallback callback) {
        // Plays from the start of the file.
        play(file, loop, enableTimeLimit, 0.0, callback);
    }

    @CallSuper
    @Override
    public boolean release() {
        if (surfaceContext != null) {
            // initialize enabled rendering on this surface; the SDK stops drawing to it here.
            try {
                playback.disableRender();
            } catch (Exception e) {
                sdkParams.logger.log(5, e.getMessage(), e);
            }
            surfaceContext = null;
        }
        initialized = false;
        // Resets to IDLE so pause, resume and seek stop reaching the SDK until a new play.
        state = VideoPlayback.State.IDLE;
        return true;
    }

    @Override
    public boolean resume() {
        // Resuming is refused from IDLE and PLAYING; from PAUSE or STOP the SDK is asked, and
        // success sets PLAYING.
        if (state == State.IDLE || state == State.PLAYING) return false;
        try {
            boolean result = playback.resume();
            if (result) {
                state = State.PLAYING;
            }
            return result;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean seek(double second) {
        // Seeking is allowed in any state except IDLE, including STOP; the SDK's answer is
        // returned as is.
        if (state == State.IDLE) return false;
        try {
            return playback.seek(second);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        return false;
    }

    @Override
    public boolean setViewPort(int leftMargin, int topMargin, int rightMargin, int bottom) {
        try {
            return surfaceContext == null ? false :
                    surfaceContext.setViewPort(leftMargin, topMargin, rightMargin, bottom);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public boolean stop() {
        if (state == State.STOP || state == State.IDLE) return true;
        boolean result = false;
        try {
            // Pauses before the SDK stop; pause's own result is ignored and only the stop result
            // is returned.
            pause();
            result = playback.stop();
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
        // STOP and the cleared file are set even when the SDK stop failed or threw.
        state = State.STOP;
        fileInfo = null;
        return result;
    }

    @Override
    public void waitForFree(int timeout, @NonNull ValueCallback<Boolean> isFreeCallback) {
        // Same 100 ms polling as the preview. For example, a 5000 ms timeout against a preview
        // that keeps streaming gives false after about 50 polls, and play turns that into id 7.
        sdkParams.executorService.execute(() -> {
            long startTime = System.currentTimeMillis();
            if (camera != null) {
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
