package com.telnevia.lib.vcam.event;

/**
 * PancamEventIds
 *
 * <p>PancamID、定制全景相机SDK回调事件ID接口
 */
public interface PancamEventIds {

    /**
     * 全景相机的视频播放状态发生改变事件
     */
    int VIDEO_PLAYING_STATE_CHANGED = 1;

    /**
     * 全景直播网络断开连接事件
     */
    int LIVE_NETWORK_DISCONNECT = 2;

    /**
     * 定制相机的视频流没有EIS信息事件
     */
    int VIDEO_STREAM_NO_EIS_INFORMATION = 3;

    /**
     * USB传输状态发生改变事件
     */
    int USB_TRANSMISSION_STATE_CHANGED = 4;
}
