/*
 * Extends the local camera session with read access to camera info, state, both property clients
 * and the controller, and with registration of camera events and custom events by integer id.
 * Every getter here except the peculiar property client is marked nullable.
 */
package com.telnevia.lib.vcam.pancam.session;

import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.control.CameraInfo;
import com.telnevia.lib.vcam.control.CameraState;
import com.telnevia.lib.vcam.control.PeculiarPropertyClient;
import com.telnevia.lib.vcam.control.PropertyClient;

/**
 * 一个远程命令执行器（远程控制的本地操作）。
 */
public interface RemoteCameraSession extends LocalCameraSession {
    @Nullable
    CameraInfo getCameraInfo();

    @Nullable
    CameraState getCameraState();

    @Nullable
    PropertyClient getPropertyClient();

    PeculiarPropertyClient getPeculiarPropertyClient();

    @Nullable
    CameraController getCameraController();

    void registerEvent(int event);

    void unregisterEvent(int event);

    void registerCustomEvent(int customEvent);

    void unregisterCustomEvent(int customEvent);

}
