package com.telnevia.lib.vcam.event;

/**
 * SDK事件ID，标识相机状态发生变化
 */
public interface CameraEventIds {

    /**
     * SD卡状态发生改变事件
     */
    int SDCARD_STATE_CHANGED = 1;

    /**
     * 拍照状态发生变化事件
     */
    int SHOOT_STATE_CHANGED = 3;

    /**
     * 摄像状态发生变化事件
     */
    int VIDEO_STATE_CHANGED = 4;

    /**
     * 文件下载
     */
    int FILE_DOWNLOAD = 5;

    /**
     * 固件更新状态发生变化事件
     */
    int FIRMWARE_UPDATE_STATE_CHANGED = 7;

    /**
     * 相机断开连接
     */
    int CONNECTION_DISCONNECTED = 8;
}
