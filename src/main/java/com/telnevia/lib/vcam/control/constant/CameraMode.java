/*
 * Integer codes for camera work modes. VIDEO_OFF and VIDEO_ON differ only by bit 0x10, and the
 * timelapse still/video on/off codes run from 0x07 to 0x0A.
 */
package com.telnevia.lib.vcam.control.constant;

/**
 * 相机工作模式
 */
public interface CameraMode {
    /**
     * 视频模式
     */
    int VIDEO_OFF = 0x0001;
    int VIDEO_ON = 0x0011;
    /**
     * 拍照模式
     */
    int SHARED = 0x02;
    /**
     * 相机模式
     */
    int CAMERA = 0x03;
    /**
     * 待机模式
     */
    int IDLE = 0x04;
    int TIMELAPSE_STILL = 0x07;
    int TIMELAPSE_VIDEO = 0x08;
    int TIMELAPSE_STILL_OFF = 0x09;
    int TIMELAPSE_VIDEO_OFF = 0x0A;
    int VIDEO = 0x2A;
    int TIMELAPSE = 0x2B;
    /**
     * 未定义
     */
    int UNDEFINED = 0xFFBF;

}
