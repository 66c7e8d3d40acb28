/*
 * Holds the int property codes that identify camera settings and readings, such as time, battery
 * level, video size, white balance, zoom and Wi-Fi name. The codes fall in several ranges (0x50xx,
 * 0xD6xx, 0xD7xx, 0xD8xx, 0xE604, 0xEE00), and UNDEFINED is 0xFFFF.
 */
package com.telnevia.lib.vcam.control.constant;

/**
 * Fields are implicitly public static final compile-time constants, so they can serve as switch
 * labels. No two names here share a value, and that includes CAMERA_PASSWORD and WIFI_PASSWORD
 * despite their shared comment.
 */
public interface PropertyIds {
    /**
     * 未定义
     */
    int UNDEFINED = 0xFFFF;
    /**
     * 相机时间
     */
    int CAMERA_TIME = 0x5011;
    /**
     * 倒计时
     */
    int CAPTURE_DELAY = 0x5012;
    /**
     * 相机电量
     */
    int BATTERY_ELECTRIC = 0x5001;
    /**
     * 视频分辨率
     */
    int VIDEO_SIZE = 0xD605;
    /**
     * 光源频率
     */
    int LIGHT_FREQUENCY = 0xD606;
    /**
     * 日期戳
     */
    int DATE_STAMP = 0xD607;
    /**
     * 视频慢动作
     */
    int SLOW_MOTION = 0xD615;
    /**
     * 画面倒置
     */
    int UPSIDE_DOWN = 0xD614;
    /**
     * 预览
     */
    int PREVIEW = 0xD7FF;
    /**
     * 延时模式
     */
    int TIMELAPSE_MODE = 0xEE00;
    /**
     * 录像
     */
    int MOVIE_REC = 0xE604;
    /**
     * 视频分辨率码流
     */
    int VIDEO_SIZE_FLOW = 0xD7FC;
    /**
     * 录像计时
     */
    int VIDEO_RECORDING_TIME = 0xD7FD;
    /**
     * 相机的名称
     */
    int CAMERA_NAME = 0xD831;
    /**
     * 密码
     */
    int CAMERA_PASSWORD = 0xD832;
    /**
     * wifi名字
     */
    int WIFI_NAME = 0xD83C;
    /**
     * 密码
     */
    int WIFI_PASSWORD = 0xD83D;
    /**
     * 连拍数量
     */
    int BURST_NUMBER = 0x5018;
    /**
     * 缩放
     */
    int DIGITAL_ZOOM = 0x5016;
    /**
     * ISO
     */
    int ISO = 0x500F;
    /**
     * 曝光补偿
     */
    int EXPOSURE_COMPENSATION = 0xD723;
    /**
     * 相机产品名称
     */
    int PRODUCT_NAME = 0x501E;
    /**
     * 相机固件版本
     */
    int FIRMWARE_VERSION = 0x501F;
    /**
     * 分辨率
     */
    int IMAGE_SIZE = 0x5003;
    /**
     * 白平衡
     */
    int WHITE_BALANCE = 0x5005;
    /**
     * 延时拍照
     */
    int TIMELAPSE_STILL = 0x501B;
    /**
     * 延时视频参数
     */
    int TIMELAPSE_VIDEO = 0xD611;
    /**
     * 倒计时模式
     */
    int CAPTURE_DELAY_MODE = 0xD7F0;
}
