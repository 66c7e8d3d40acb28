/*
 * Binds a camera session to a given camera. Returning that camera from getCamera makes the
 * inherited create build the camera and custom event managers, and makes destroy refuse teardown
 * unless the camera reports connected. The getters forward to the inherited fields, and event
 * registration forwards integer ids to the matching manager.
 */
package com.telnevia.lib.vcam.pancam.session.impl;

import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.control.CameraInfo;
import com.telnevia.lib.vcam.control.CameraState;
import com.telnevia.lib.vcam.control.PeculiarPropertyClient;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.event.EventManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.evsalor.reliant.customer.transport.ICatchITransport;

public class RemoteCameraSessionImpl extends LocalCameraSessionImpl implements RemoteCameraSession {

    /**
     * Read by the inherited create during setup, so it must be set before create is called; the
     * constructor does so.
     */
    public VCamera camera;

    public RemoteCameraSessionImpl(@NonNull VCamera camera, @NonNull SdkParams sdkParams,
                                   @NonNull ICatchITransport transport, boolean enablePTPIP) {
        super(sdkParams, transport, enablePTPIP);
        this.camera = camera;
    }

    @Override
    public VCamera getCamera() {
        return this.camera;
    }

    /**
     * Forwards to the inherited getter, which returns null before create or after destroy.
     */
    @Override
    public CameraInfo getCameraInfo() {
        return super.getCameraInfo();
    }

    @Override
    public CameraState getCameraState() {
        return super.getCameraState();
    }

    @Override
    public PropertyClient getPropertyClient() {
        return super.getPropertyClient();
    }

    @Override
    public PeculiarPropertyClient getPeculiarPropertyClient() {
        return super.getPeculiarPropertyClient();
    }

    @Override
    public CameraController getCameraController() {
        return super.getCameraController();
    }

    /**
     * Does nothing when the event manager is null, as it is before create, after destroy or after
     * a failed create.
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

    /**
     * Goes to the custom event manager, which is separate from the one registerEvent uses; also a
     * no-op when it is null.
     */
    @Override
    public void registerCustomEvent(int customEvent) {
        EventManager customEventManager = getCustomEventManager();
        if (customEventManager != null) {
            customEventManager.register(customEvent);
        }
    }

    @Override
    public void unregisterCustomEvent(int customEvent) {
        EventManager customEventManager = getCustomEventManager();
        if (customEventManager != null) {
            customEventManager.unregister(customEvent);
        }
    }

}
