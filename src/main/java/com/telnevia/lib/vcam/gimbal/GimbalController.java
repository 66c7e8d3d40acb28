package com.telnevia.lib.vcam.gimbal;

import androidx.annotation.NonNull;

import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 符合云台 SDK 协议的通讯控制器<br/>
 */
public interface GimbalController {
    /**
     * 打开一个 Socket 通讯管道，以便获取指令通道和数据流通道
     */
    void openGimbalCommChannel();

    /**
     * 关闭此设备上的 Socket 通讯管道
     */
    void closeGimbalCommChannel();

    /**
     * 获取云台设备抽象
     *
     * @return 云台设备对象
     */
    GimbalDevice getGimbalDevice();

    /**
     * 通过 udp 标记的指令，可通过 udp 通道发送
     *
     * @param tag 指令 tag
     */
    void addUdpRequestTag(@NonNull String tag);
}
