package com.telnevia.lib.vcam.pancam.session;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.pancam.playback.PreviewPlayback;

/**
 * A session that executes a remote command.
 */
public interface RemotePancamSession extends LocalPancamSession {
    /**
     * Create a preview playback object of the given type.
     * Try call {@link #getPreviewPlayback()} get a playback object first before calling this method.
     *
     * @param clazz the playback class to be created.
     * @return The preview playback object.
     */
    <T extends PreviewPlayback> T createPreviewPlayback(@NonNull final Class<T> clazz);

    /**
     * @return The preview playback object.
     */
    PreviewPlayback getPreviewPlayback();

    /**
     * Events go to the pancam session's event manager; calls before create() or after destroy()
     * are ignored.
     */
    void registerEvent(int event);

    void unregisterEvent(int event);

}
