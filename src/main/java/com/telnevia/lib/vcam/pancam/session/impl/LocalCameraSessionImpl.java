/*
 * Opens a camera control session on a transport and builds the helpers that wrap it: file
 * operations, info, state, property and controller clients, and, only when getCamera returns
 * non-null, the linked camera and custom event managers. create and destroy are synchronized, and
 * the session field decides both their early returns and isCreated. The getters return whatever
 * the last create or destroy left. getCamera returns null here, so a plain instance never builds
 * event managers and destroy never checks connection state; a subclass that returns a camera turns
 * both on.
 */
package com.telnevia.lib.vcam.pancam.session.impl;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.control.CameraInfo;
import com.telnevia.lib.vcam.control.CameraState;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.control.PeculiarPropertyClient;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.control.impl.CameraControllerImpl;
import com.telnevia.lib.vcam.control.impl.CameraInfoImpl;
import com.telnevia.lib.vcam.control.impl.CameraStateImpl;
import com.telnevia.lib.vcam.control.impl.FileOperationImpl;
import com.telnevia.lib.vcam.control.impl.PeculiarPropertyClientImpl;
import com.telnevia.lib.vcam.control.impl.PropertyClientImpl;
import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.event.CameraEventManager;
import com.telnevia.lib.vcam.event.CustomCameraEventManager;
import com.telnevia.lib.vcam.event.EventManager;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.session.LocalCameraSession;
import com.evsalor.control.customer.ICatchCameraConfig;
import com.evsalor.control.customer.ICatchCameraControl;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.transport.ICatchITransport;

public class LocalCameraSessionImpl extends AbstractSession implements LocalCameraSession {

    /**
     * Set by create once prepareSession succeeds and cleared by destroy only when destroySession
     * reports true; isCreated reads it.
     */
    public ICatchCameraSession session;

    /**
     * Chooses whether create enables or disables PTP/IP in the camera config for this transport.
     */
    public boolean enablePTPIP;
    public CameraInfo cameraInfo;
    public CameraState cameraState;
    public PropertyClient propertyClient;
    public PeculiarPropertyClient peculiarPropertyClient;
    public CameraController cameraController;
    public EventManager eventManager;
    public EventManager customEventManager;
    public FileOperation fileOperation;

    public LocalCameraSessionImpl(@NonNull SdkParams sdkParams, @NonNull ICatchITransport transport, boolean enablePTIP) {
        super(sdkParams, transport);
        this.enablePTPIP = enablePTIP;
    }

    @Override
    @CallSuper
    public synchronized boolean create() {
        // A second call returns true without rebuilding anything.
        if (session != null) {
            return true;
        }

        // An invalid argument here is only logged; creation continues without having set PTP/IP.
        try {
            ICatchCameraConfig config = ICatchCameraSession.getCameraConfig(transport);
            if (enablePTPIP) {
                config.enablePTPIP();
            } else {
                config.disablePTPIP();
            }
        } catch (IchInvalidArgumentException e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }

        session = ICatchCameraSession.createSession();
        try {
            // A false result or any exception clears the field so isCreated stays false and a
            // later create starts over.
            if (!session.prepareSession(transport)) {
                session = null;
                return false;
            }
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            session = null;
            return false;
        }

        try {
            // All helpers share the same prepared session; the camera controller also gets the
            // transport.
            this.fileOperation = new FileOperationImpl(getCamera(), sdkParams, session);
            this.cameraInfo = new CameraInfoImpl(sdkParams, session);
            this.cameraState = new CameraStateImpl(sdkParams, session);
            this.propertyClient = new PropertyClientImpl(sdkParams, session);
            this.cameraController = new CameraControllerImpl(sdkParams, session, transport);

            // getPeculiarPropertyClient builds its client lazily from propertyClient, so it must
            // run after propertyClient is assigned; the two managers are then linked to each other
            // and the event manager gets cameraState.
            if (getCamera() != null) {
                ICatchCameraControl control = session.getControlClient();
                this.customEventManager = new CustomCameraEventManager(sdkParams, getSessionId(), getPropertyClient(), control);
                this.eventManager = new CameraEventManager(sdkParams, getSessionId(), getPeculiarPropertyClient(), control);
                ((CustomCameraEventManager) this.customEventManager).setCameraEventManager((CameraEventManager) this.eventManager);
                ((CameraEventManager) this.eventManager).setCustomEventManager(this.customEventManager);
                ((CameraEventManager) this.eventManager).setCameraState(this.cameraState);
            }
        } catch (Exception e) {
            // Any failure while building helpers tears the session down and nulls every field,
            // leaving the object as if create had never run, so create can be retried.
            sdkParams.logger.log(5, e.getMessage(), e);
            try {
                session.destroySession();
            } catch (Throwable throwable) {
                sdkParams.logger.log(5, throwable.getMessage(), throwable);
            }
            fileOperation = null;
            cameraInfo = null;
            cameraState = null;
            propertyClient = null;
            peculiarPropertyClient = null;
            cameraController = null;
            customEventManager = null;
            eventManager = null;
            session = null;
            return false;
        }
        return true;
    }


    @Override
    @CallSuper
    public synchronized boolean destroy() {
        // 1 is the connected state
        if (getCamera() != null && getCamera().getConnectionState() != 1) {
            // With a camera present, teardown is refused unless connected, and nothing is
            // released.
            return false;
        }
        // Stays true when there is no session, so destroying an uncreated session reports success.
        boolean flag = true;
        if (session != null) {
            // Helpers are cancelled or unregistered and dropped before the session itself is
            // destroyed.
            if (fileOperation != null) {
                fileOperation.cancel();
                fileOperation = null;
            }
            if (eventManager != null) {
                eventManager.unregisterAll();
                eventManager = null;
            }
            if (customEventManager != null) {
                customEventManager.unregisterAll();
                customEventManager = null;
            }
            cameraController = null;
            cameraInfo = null;
            cameraState = null;
            propertyClient = null;
            peculiarPropertyClient = null;
            try {
                flag = session.destroySession();
                // If destroySession reports false, the helpers are already gone but session stays
                // set, so isCreated remains true and another destroy calls destroySession again.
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
        // Null here: no camera, so create skips the event managers and destroy skips the
        // connection check.
        return null;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    public PropertyClient getPropertyClient() {
        return propertyClient;
    }

    public PeculiarPropertyClient getPeculiarPropertyClient() {
        // Built on first request from propertyClient and then cached; returns null while
        // propertyClient is null, and destroy clears the cache.
        if (this.propertyClient != null && this.peculiarPropertyClient == null) {
            this.peculiarPropertyClient = new PeculiarPropertyClientImpl(propertyClient);
        }
        return this.peculiarPropertyClient;
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public EventManager getCustomEventManager() {
        return customEventManager;
    }

    @Override
    public FileOperation getFileOperation() {
        return fileOperation;
    }

    @Override
    public boolean isCreated() {
        return session != null;
    }

}
