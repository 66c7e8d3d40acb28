package com.telnevia.lib.vcam.pancam.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.pancam.stream.StreamStablization;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

/**
 * File playback from the camera. Its play, pause, resume and stop calls work alongside the state
 * that getState reports.
 */
public interface VideoPlayback extends Playback {

    /**
     * States reported by getState, which never returns null.
     */
    enum State {
        IDLE,
        PLAYING,
        PAUSE,
        STOP;
    }

    // ==== VIDEO ONLY ====

    @NonNull
    State getState();

    /**
     * set source and start to play video stream
     * @param fileInfo video，可以用 ICatchMedia.fetchVideo() 获得FileInfo
     * @param autoPlay true - start play movie immediately
     * @param loop 是否循环播放
     */
    void play(@NonNull FileInfo fileInfo, boolean autoPlay, boolean loop, SimpleOperateCallback callback);

    /**
     * set source and start to play video stream
     * @param fileInfo video，可以用 ICatchMedia.fetchVideo() 获得FileInfo
     * @param autoPlay   true - start play movie immediately
     * @param loop       是否循环播放
     * @param startPoint 流播放的开始点，单位秒
     * @param callback
     */
    void play(@NonNull FileInfo fileInfo, boolean autoPlay, boolean loop, double startPoint, SimpleOperateCallback callback);

    /**
     * @return 总流长度，单位秒
     */
    double getLength();

    /**
     * @return null -  if playback never started before
     */
    @Nullable
    FileInfo getPlayingFile();

    /**
     * Callers must handle a null result.
     */
    @Nullable
    StreamStablization getStreamStablization();

    /**
     * pause stream
     */
    boolean pause();

    /**
     * resuming movie updates
     * resume playback if current is paused
     */
    boolean resume();

    /**
     * seek to a specific position
     * @param timeMS 播放位置，单位秒
     * 当duration = getLength() 的时候，一般需要减去1,避免拖动到末尾而无法播放
     */
    boolean seek(double timeMS);

    /**
     * stop playing
     */
    boolean stop();

    // ==== VIDEO ONLY END====
}
