package com.telnevia.lib.vcam.control.constant;

/**
 * 白平衡参数
 */
public interface WhiteBalance {
    /**
     * 自动
     */
    int AUTO = 0x01;
    /**
     * 日光
     */
    int DAYLIGHT = 0x02;
    /**
     * 阴天
     */
    int CLOUDY = 0x03;
    /**
     * 荧光
     */
    int FLUORESCENT = 0x04;
    /**
     * 钨丝灯
     */
    int TUNGSTEN = 0x05;
    /**
     * 未知
     */
    int UNDEFINED = 0xFFBF;

}
