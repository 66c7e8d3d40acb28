/*
 * Defines the contract shared by WIFI and USB cameras. It covers an asynchronous connect with a
 * Boolean result, disconnect and destroy with optional completion callbacks, access to the gimbal
 * controller and the remote pancam and camera sessions, and an int connection state plus a type.
 */
package com.telnevia.lib.vcam.pancam;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.callback.SimpleCallback;
import com.telnevia.lib.vcam.gimbal.GimbalController;
import com.telnevia.lib.vcam.pancam.session.RemoteCameraSession;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;

import data.callback.ValueCallback;

public interface VCamera {

    /**
     * Connection states run from 0 to 3. CameraManager treats only STATE_CONNECTED as a connected
     * camera.
     */
    int STATE_DISCONNECTED = 0;
    int STATE_DISCONNECTING = 1;
    int STATE_CONNECTING = 2;
    int STATE_CONNECTED = 3;

    /**
     * CameraManager clears the process network binding once no remaining camera is of type WIFI.
     */
    enum Type {
        // camera that connected via WIFI
        WIFI,
        // camera that connected via USB
        USB
    }

    /**
     * 链接PanCam
     */
    void connect(final ValueCallback<Boolean> callback);

    /**
     * 断开和PanCam的链接
     */
    void disconnect();

    /**
     * 断开和PanCam的链接
     */
    void disconnect(final SimpleCallback callback);

    /**
     * 获取云台控制器
     *
     * @return GimbalController
     */
    GimbalController getGimbalController();

    /**
     * 获取PanCam的远程Session
     */
    RemotePancamSession getPancamSession();

    /**
     * 获取摄像机的远程Session
     */
    RemoteCameraSession getCameraSession();

    /**
     * CameraManager.release calls this form, without a callback, on every registered camera.
     */
    void destroy();

    void destroy(final SimpleCallback callback);

    /**
     * 获取摄像机连接状态
     */
    int getConnectionState();

    void setName(String name);

    @NonNull
    String getName();

    @NonNull
    Type getType();

    /**
     * 打开gimbal通道
     *
     * @deprecated 不建议使用
     */
    @Deprecated
    void openGimbalCommChannel();

    /**
     * Close gimbal channel
     *
     * @deprecated 不建议使用
     */
    @Deprecated
    void closeGimbalCommChannel();


    /**
     * 获取gimbal设备对象
     *
     * @deprecated 建议使用 {@link #getGimbalController()} 获取云台控制器管理和云台之间的通讯
     */
    @Deprecated
    GimbalDevice getGimbalDevice();

}
