package com.telnevia.lib.vcam.control.constant;

/**
 * Property codes from 0xD70C to 0xD717. They are not declared in numeric order, so do not infer a
 * code from its position.
 */
public interface PeculiarPropertyIds {

    /**
     * 云台拍摄场景
     */
    int GIMBAL_SHOOTING_SCENE = 0xD70C;
    /**
     * 风噪
     */
    int WIND_NOISE = 0xD70F;
    /**
     * CapRAW
     */
    int CAPRAW = 0xD70D;
    /**
     * 存储格式
     */
    int MEDIA_FORMAT = 0xD70E;

    /**
     * 音量
     */
    int VOLUME = 0xD711;
    /**
     * 颜色模式
     */
    int COLOR = 0xD710;

    /**
     * 录像 aep 曲线
     */
    int VIDEO_AEP_CHART = 0xD712;
    /**
     * 视频 AE 模式
     */
    int VIDEO_AE_MODE = 0xD713;
    /**
     * 视频 ISO 值
     */
    int VIDEO_ISO = 0xD714;
    /**
     * 拍照快门
     */
    int PHOTO_SHUTTER = 0xD715;
    /**
     * 拍照 AE 模式
     */
    int PHOTO_AE_MODE = 0xD716;
    /**
     * 拍照 ISO
     */
    int PHOTO_ISO = 0xD717;
}
