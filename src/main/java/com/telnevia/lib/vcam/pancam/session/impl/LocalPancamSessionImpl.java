/*
 * Opens a panoramic session on a transport, sized to the system display density, then builds a
 * photo playback and an event manager on it. Preview and video playbacks are created on demand,
 * one of each at a time: asking for a type stops and releases the current one before reusing or
 * replacing it. create, destroy and both create methods are synchronized on the instance, and
 * destroy releases the playbacks and the event manager before destroying the session. getCamera
 * returns null here; subclasses that supply a camera pass it to the playbacks and make destroy
 * depend on connection state.
 */
package com.telnevia.lib.vcam.pancam.session.impl;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.event.EventManager;
import com.telnevia.lib.vcam.event.PancamEventManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.playback.GLRenderPreviewPlayback;
import com.telnevia.lib.vcam.pancam.playback.GLRenderVideoPlayback;
import com.telnevia.lib.vcam.pancam.playback.NoRenderPreviewPlayback;
import com.telnevia.lib.vcam.pancam.playback.NoRenderVideoPlayback;
import com.telnevia.lib.vcam.pancam.playback.PhotoPlayback;
import com.telnevia.lib.vcam.pancam.playback.Playback;
import com.telnevia.lib.vcam.pancam.playback.PreviewPlayback;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;
import com.telnevia.lib.vcam.pancam.playback.impl.GLRenderPreviewPlaybackImpl;
import com.telnevia.lib.vcam.pancam.playback.impl.GLRenderVideoPlaybackImpl;
import com.telnevia.lib.vcam.pancam.playback.impl.NoRenderPreviewPlaybackImpl;
import com.telnevia.lib.vcam.pancam.playback.impl.NoRenderVideoPlaybackImpl;
import com.telnevia.lib.vcam.pancam.playback.impl.PhotoPlaybackImpl;
import com.telnevia.lib.vcam.pancam.playback.impl.PreviewPlaybackImpl;
import com.telnevia.lib.vcam.pancam.playback.impl.VideoPlaybackImpl;
import com.telnevia.lib.vcam.pancam.session.LocalPancamSession;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.type.ICatchGLColor;
import com.evsalor.pancam.customer.type.ICatchGLDisplayPPI;
import com.evsalor.reliant.customer.transport.ICatchITransport;

public class LocalPancamSessionImpl extends AbstractSession implements LocalPancamSession {

    /**
     * Set once prepareSession succeeds and cleared by destroy only when destroySession reports
     * true; both playback create methods return null while it is null.
     */
    public ICatchPancamSession session;

    public PhotoPlayback photoPlayback;

    public PreviewPlayback previewPlayback;

    public VideoPlayback videoPlayback;

    public EventManager eventManager;

    public LocalPancamSessionImpl(@NonNull SdkParams sdkParams, @NonNull ICatchITransport transport) {
        super(sdkParams, transport);
    }

    @Override
    public synchronized boolean create() {
        // Already created: return true without building a second photo playback or event manager.
        if (session != null) {
            return true;
        }
        session = ICatchPancamSession.createSession();

        // Uses the system display metrics to give the session its horizontal and vertical pixel
        // density.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        ICatchGLDisplayPPI ppi = new ICatchGLDisplayPPI(dm.xdpi, dm.ydpi);

        try {
            // A false result or any exception leaves session null so isCreated stays false and a
            // later create can retry.
            if (!session.prepareSession(transport, ICatchGLColor.BLACK, ppi)) {
                session = null;
                return false;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            session = null;
            return false;
        }
        // Built only after a prepared session exists, since both wrap it.
        photoPlayback = new PhotoPlaybackImpl(sdkParams, session);
        eventManager = new PancamEventManager(sdkParams, getSessionId(), session.getControl());
        return true;
    }

    /**
     * Matches clazz by identity against three interfaces, so any other class, a subclass or an
     * uncreated session yields null. The current playback is always stopped and released first;
     * when it is already an instance of the requested type the same object is returned rather than
     * replaced. Example: a NoRender preview exists and GLRenderPreviewPlayback.class is requested,
     * so the NoRender one is stopped, released and replaced by a new GL render playback.
     */
    public synchronized <T extends PreviewPlayback> T createPreviewPlayback(@NonNull final Class<T> clazz) {
        if (session != null) {
            if (clazz == GLRenderPreviewPlayback.class) {
                releaseCurrentPreviewPlayback();
                if (!(previewPlayback instanceof GLRenderPreviewPlayback)) {
                    previewPlayback = new GLRenderPreviewPlaybackImpl(getCamera(), sdkParams, session);
                }
                return (T) previewPlayback;
            } else if (clazz == NoRenderPreviewPlayback.class) {
                releaseCurrentPreviewPlayback();
                if (!(previewPlayback instanceof NoRenderPreviewPlayback)) {
                    previewPlayback = new NoRenderPreviewPlaybackImpl(getCamera(), sdkParams, session);
                }
                return (T) previewPlayback;
            } else if (clazz == PreviewPlayback.class) {
                releaseCurrentPreviewPlayback();
                // The plain request checks for the concrete PreviewPlaybackImpl rather than the
                // interface, because the other implementations stored in this field also implement
                // the interface.
                if (!(previewPlayback instanceof PreviewPlaybackImpl)) {
                    previewPlayback = new PreviewPlaybackImpl(getCamera(), sdkParams, session);
                }
                return (T) previewPlayback;
            }
        }
        return null;
    }

    /**
     * Same selection and reuse rules as createPreviewPlayback, applied to the single video
     * playback slot.
     */
    @Override
    public synchronized <T extends VideoPlayback> T createVideoPlayback(@NonNull final Class<T> clazz) {
        if (session != null) {
            if (clazz == GLRenderVideoPlayback.class) {
                releaseCurrentVideoPlayback();
                if (!(videoPlayback instanceof GLRenderVideoPlayback)) {
                    videoPlayback = new GLRenderVideoPlaybackImpl(getCamera(), sdkParams, session);
                }
                return (T) videoPlayback;
            } else if (clazz == NoRenderVideoPlayback.class) {
                releaseCurrentVideoPlayback();
                if (!(videoPlayback instanceof NoRenderVideoPlayback)) {
                    videoPlayback = new NoRenderVideoPlaybackImpl(getCamera(), sdkParams, session);
                }
                return (T) videoPlayback;
            } else if (clazz == VideoPlayback.class) {
                releaseCurrentVideoPlayback();
                if (!(videoPlayback instanceof VideoPlaybackImpl)) {
                    videoPlayback = new VideoPlaybackImpl(getCamera(), sdkParams, session);
                }
                return (T) videoPlayback;
            }
        }
        return null;
    }

    /**
     * Stops before releasing and leaves the field set, so the caller then either reuses or
     * overwrites it.
     */
    private void releaseCurrentPreviewPlayback() {
        if (previewPlayback != null) {
            previewPlayback.stop();
            previewPlayback.release();
        }
    }

    private void releaseCurrentVideoPlayback() {
        if (videoPlayback != null) {
            videoPlayback.stop();
            videoPlayback.release();
        }
    }

    @Override
    public synchronized boolean destroy() {
        // 1 is the connected state
        if (getCamera() != null && getCamera().getConnectionState() != 1) {
            // With a camera present, teardown is refused unless connected, and nothing is
            // released.
            return false;
        }
        boolean flag = true;
        if (session != null) {
            // Playbacks and events are released before the session they were built on is
            // destroyed; the photo playback is cleared rather than stopped.
            if (videoPlayback != null) {
                videoPlayback.stop();
                videoPlayback.release();
                videoPlayback = null;
            }
            if (previewPlayback != null) {
                previewPlayback.stop();
                previewPlayback.release();
                previewPlayback = null;
            }
            if (photoPlayback != null) {
                photoPlayback.clear();
                photoPlayback.release();
                photoPlayback = null;
            }
            if (eventManager != null) {
                eventManager.unregisterAll();
                eventManager = null;
            }
            try {
                flag = session.destroySession();
                // On a false result the playbacks are already gone but session stays set, so
                // isCreated stays true and another destroy calls destroySession again.
                if (flag) {
                    session = null;
                }
            } catch (Throwable throwable) {
                flag = false;
                sdkParams.logger.log(5, throwable.getMessage(), throwable);
            }
        }
        return flag;
    }


    @Override
    public VCamera getCamera() {
        // Null here, so playbacks get no camera and destroy skips the connection check.
        return null;
    }

    @Override
    public boolean isStreaming() {
        // Reads each field once into a local so a concurrent destroy nulling it cannot cause a
        // null dereference between the check and the call; this method is not synchronized.
        Playback preview = this.previewPlayback;
        Playback video = this.videoPlayback;
        return (preview != null && preview.isStreaming())
                || (video != null && video.isStreaming());
    }

    @Override
    public PhotoPlayback getPhotoPlayback() {
        return photoPlayback;
    }

    public PreviewPlayback getPreviewPlayback() {
        return previewPlayback;
    }

    @Override
    public VideoPlayback getVideoPlayback() {
        return videoPlayback;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    @Override
    public boolean isCreated() {
        return session != null;
    }

}
