package com.telnevia.lib.vcam.pancam.playback;

import android.util.Size;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.pancam.entity.Credential;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.reliant.StreamParams;

import java.util.List;

/**
 * Live preview from the camera. In the no-render impl, start needs a prior initialize, and it may
 * call back from a worker thread after polling the stream format.
 */
public interface PreviewPlayback extends Playback {

    // ==== PREVIEW ONLY ====

    /**
     * create a live channel if necessary
     * @param credential
     * @param name
     * @param description
     * @return null - create channel failed
     *         others -> channel id
     */
    String createChannel(@NonNull Credential credential,
                         @NonNull String name,
                         @NonNull String description,
                         boolean record);

    /**
     * delete and destroy a live channel
     */
    void deleteChannel();

    /**
     * list support image size
     * @return list of support image size(maybe empty list if no support size)
     */
    List<Size> getSupportedImageSize();

    Size getCurrentImageSize();

    /**
     * set image size
     * @param size it must be in the list GetSupportedImageSize()
     */
    boolean setImageSize(Size size);

    /**
     * send a take-photo cmd to pancam
     * @param frameBuffer 保存buffer，这是一个异步接口，只在用户主动调用后，生成快照图片并传输回buffer
     */
    boolean snapImage(@NonNull FrameBuffer frameBuffer, int cameraId);

    /**
     *  判断设备是否支持publish
     */
    boolean isStreamSupportPublish();

    /**
     * investigation in loading communication status
     * it will start send loading message to PancamCallback
     */
    void start(@NonNull StreamParams params, boolean meFirst, SimpleOperateCallback callback);

    /**
     * stop loading communication status
     * it will stop send loading message, then stop streaming
     */
    boolean stop();

    /**
     * send a start-movie-record cmd to pancam
     * @param path 录像保存路径
     * @param isAutoSave 设置录像stop后，是否自动保存在本地
     */
    boolean startMovieRecord(@NonNull String path, boolean isAutoSave);

    /**
     * send a stop-movie-record cmd to pancam
     */
    boolean stopMovieRecord();

    /**
     * send a start-publishing-streams cmd to pancam
     *
     * @return true if pancam response that act has performed, otherwise false
     */
    boolean startPublishStreaming(@NonNull String url);

    /**
     * send a stop-publishing-streams cmd to pancam
     *
     * @return true if pancam response that act has performed, otherwise false
     */
    boolean stopPublishStreaming();

    /**
     * start live stream
     *
     * @return null:fail others: live url
     */
    String startLive();

    /**
     * stop live stream
     */
    void stopLive();

}
