/*
 * Integer codes choosing still-image or video time-lapse.
 */
package com.telnevia.lib.vcam.pancam.constant;

public interface TimeLapseMode {
    /**
     * 静止延时
     */
    int STILL = 0;
    /**
     * 视频延时
     */
    int VIDEO = 1;
}
