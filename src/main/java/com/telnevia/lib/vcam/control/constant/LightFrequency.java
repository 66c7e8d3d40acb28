package com.telnevia.lib.vcam.control.constant;

/**
 * 频率
 */
public interface LightFrequency {
    /**
     * 50 Hz
     */
    int _50HZ = 0x00;
    /**
     * 60 Hz
     */
    int _60HZ = 0x01;
    /**
     * 自动
     */
    int AUTO = 0x02;
    /**
     * 未定义
     */
    int UNDEFINED = 0xFF;

}
