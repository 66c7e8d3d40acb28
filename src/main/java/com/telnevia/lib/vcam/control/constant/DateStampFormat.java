package com.telnevia.lib.vcam.control.constant;

/**
 * 日期模式
 */
public interface DateStampFormat {
    /**
     * 关闭日期戳
     */
    int OFF = 0x01;
    /**
     * 日期
     */
    int DATE = 0x02;
    /**
     * 日期和时间
     */
    int DATE_TIME = 0x03;
    /**
     * 未定义
     */
    int UNDEFINED = 0xFF;

}
