/*
 * Binds a panoramic session to a given camera, which the inherited code passes to each preview and
 * video playback it creates and which makes destroy wait for a connected camera. Event
 * registration forwards to the panoramic event manager.
 */
package com.telnevia.lib.vcam.pancam.session.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.event.EventManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.playback.PreviewPlayback;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.evsalor.reliant.customer.transport.ICatchITransport;

public class RemotePancamSessionImpl extends LocalPancamSessionImpl implements RemotePancamSession {

    @NonNull
    public VCamera camera;

    public RemotePancamSessionImpl(@NonNull VCamera camera,
                                   @NonNull SdkParams sdkParams, @NonNull ICatchITransport transport) {
        super(sdkParams, transport);
        this.camera = camera;
    }

    @Override
    @NonNull
    public VCamera getCamera() {
        return this.camera;
    }

    /**
     * Delegates to the inherited method and stays synchronized on the same instance as create and
     * destroy.
     */
    @Override
    public synchronized <T extends PreviewPlayback> T createPreviewPlayback(@NonNull Class<T> clazz) {
        return super.createPreviewPlayback(clazz);
    }

    @Override
    public PreviewPlayback getPreviewPlayback() {
        return super.getPreviewPlayback();
    }

    /**
     * No-op while the event manager is null, that is before create succeeds or after destroy.
     */
    @Override
    public void registerEvent(int event) {
        EventManager cameraEventManager = getEventManager();
        if (cameraEventManager != null) {
            cameraEventManager.register(event);
        }
    }

    @Override
    public void unregisterEvent(int event) {
        EventManager cameraEventManager = getEventManager();
        if (cameraEventManager != null) {
            cameraEventManager.unregister(event);
        }
    }


}
