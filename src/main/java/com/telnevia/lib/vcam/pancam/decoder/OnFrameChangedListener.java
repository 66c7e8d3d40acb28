package com.telnevia.lib.vcam.pancam.decoder;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;

/**
 * Callbacks run on the executor, not on the decoding thread, and FrameBuffers passed in are
 * clones. h264OutDataFormat is asked once per decoded H.264 frame.
 */
public interface OnFrameChangedListener {
    /**
     * 当接收到新的音频数据帧时，会通过此方法进行回调
     *
     * @param format: 音频格式
     * @param audio:  音频数据
     */
    void onAudioFrame(AudioFormat format, FrameBuffer audio);

    /**
     * 当接收到新的视频数据帧时，会通过此方法进行数据回调。
     *
     * @param format: 视频格式
     * @param video:  视频数据
     */
    void onVideoFrame(VideoFormat format, FrameBuffer video);

    /**
     * 当有解码后的视频数据时，会通过此方法进行回调，数据可能为Bitmap、Image或byte[]。
     *
     * @param format:        视频格式
     * @param frameVariable: 数据载体
     */
    void onDecodedVideoFrame(VideoFormat format, Object frameVariable);

    /**
     * 对象类型限定为{@link android.media.Image}和{@code byte[]}
     *
     * @return 返回H264解码顺序的输出数据格式
     */
    @NonNull
    default Class<?> h264OutDataFormat() {
        return byte[].class;
    }
}
