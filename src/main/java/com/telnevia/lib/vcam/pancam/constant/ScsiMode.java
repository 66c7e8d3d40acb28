/*
 * Integer codes that select preview or playback mode.
 */
package com.telnevia.lib.vcam.pancam.constant;

public interface ScsiMode {
    /**
     * 预览模式
     */
    int PREVIEW = 0;
    /**
     * 回放模式
     */
    int PLAYBACK = 1;
}
