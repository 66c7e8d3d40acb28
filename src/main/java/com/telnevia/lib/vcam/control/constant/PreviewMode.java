package com.telnevia.lib.vcam.control.constant;

/**
 * 预览模式
 */
public interface PreviewMode {
    /**
     * 拍照模式
     */
    int STILL = 0x01;
    /**
     * 视频模式
     */
    int VIDEO = 0x02;
    /**
     * 延时拍照模式
     */
    int TIMELAPSE_STILL = 0x03;
    /**
     * 延时视频模式
     */
    int TIMELAPSE_VIDEO = 0x04;

}
