/*
 * Declares the configuration surface of a camera. It covers which stream decoders receive video
 * and audio, transport-stream dumping to a directory, in-SDK software decoding, the output codec
 * modes, the immersive-preview cache time and unit, and the status-buffer check.
 */
package com.telnevia.lib.vcam.pancam;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.pancam.decoder.StreamDecoder;
import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;

public interface CameraConfig {

    /**
     * Decoders are typed by format, so a video decoder cannot be passed where the audio one is
     * expected.
     */
    void setVideoDecoder(@NonNull final StreamDecoder<VideoFormat> decoder);

    void setAudioDecoder(@NonNull final StreamDecoder<AudioFormat> decoder);

    /**
     * 开启传输流导出
     * @param enableExport 开关标志
     * @param dirPath 文件夹路径
     */
    boolean enableDumpTransportStream(boolean enableExport, @NonNull final String dirPath);

    /**
     * 关闭传输流导出
     * @param enableExport 开关标志
     */
    boolean disableDumpTransportStream(boolean enableExport);

    /**
     * 设置开闭SDK内部的软件解码
     */
    boolean setSoftwareDecoder(boolean enableSoftwareDecoder);

    boolean setOutputCodec(int autoDectMode, int xAVCStreamMode);

    /**
     * 设置沉浸式直播缓冲参数
     */
    boolean setPreviewCacheParam(int cacheTime,int unit);

    /**
     * 获取沉浸式直播缓冲时间
     */
    int getPreviewCacheTime();

    /**
     * 获取Status Buffer检查状态
     */
    boolean getExtHeadCheck();

    /**
     * 设置是否开启StatusBuffer检查
     */
    void setExtHeadCheck(boolean enable);
}
