package com.telnevia.lib.vcam.pancam.playback;

import androidx.annotation.NonNull;

import data.callback.ValueCallback;

/**
 * Shared lifecycle: initialize, then stream or play, then release. The shown impls return 1 from
 * initialize on success and 2 on failure.
 */
public interface Playback {

    /**
     * initialize playback
     *
     * @param displayView 显示View，支持NoRenderPlayback
     * @param width       可设0，表示使用默认宽度
     * @param height      可设0，表示使用默认高度
     */
    int initialize(@NonNull DisplayView displayView, int width, int height);

    boolean isInitialized();

    /**
     * @return true, streaming
     */
    boolean isStreaming();

    void waitForFree(int timeout, @NonNull ValueCallback<Boolean> callback);

    /**
     * resize playback
     * @param width
     * @param height
     */
    boolean setViewPort(int x, int y, int width, int height);

    boolean release();

}
