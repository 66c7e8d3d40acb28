package com.telnevia.lib.vcam.pancam.session;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.pancam.playback.PhotoPlayback;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;

/**
 * A session that executes a local command.
 */
public interface LocalPancamSession extends Session {
    /**
     * Determine whether streaming
     *
     * @return boolean.
     */
    boolean isStreaming();

    /**
     * @return The photo playback object.
     */
    PhotoPlayback getPhotoPlayback();

    /**
     * Create a video playback object of the given type.
     * Try call {@link #getVideoPlayback()} get a playback object first before calling this method.
     *
     * @param clazz the playback class to be created.
     * @return The video playback object.
     */
    <T extends VideoPlayback> T createVideoPlayback(@NonNull final Class<T> clazz);

    /**
     * Get video playback after {@link #createVideoPlayback(Class)}.
     *
     * @return The video playback object.
     */
    VideoPlayback getVideoPlayback();
}
