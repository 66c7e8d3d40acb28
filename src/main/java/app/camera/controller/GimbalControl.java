package app.camera.controller;

import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.pancam.VCamera;

import app.camera.dispatch.CameraSessionManager;
import app.camera.dispatch.CameraMessageHandler;

/**
 * The camera screen's gimbal channel: the connected camera, its gimbal device, and the camera
 * property writes the trajectory and time-lapse controls send through the session's handler.
 */
public class GimbalControl {
    public VCamera camera;
    public GimbalDevice gimbalDevice;

    public void setProperty(int proId, int value) {
        CameraMessageHandler handler = CameraSessionManager.getInstance().propertyHandler;
        if (handler != null) {
            handler.setProperty(proId, value);
        }
    }

    public void postIntMessage(int arg, int value) {
        CameraMessageHandler handler = CameraSessionManager.getInstance().propertyHandler;
        if (handler != null) {
            handler.sendIntMessage(arg, value);
        }
    }
}
