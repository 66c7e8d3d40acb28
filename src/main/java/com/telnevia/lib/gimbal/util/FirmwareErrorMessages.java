/*
 * Maps a firmware target and error code to a fixed message string through the shared INSTANCE;
 * only target 1 has specific messages.
 */
package com.telnevia.lib.gimbal.util;

public final class FirmwareErrorMessages {

    public static final FirmwareErrorMessages INSTANCE = new FirmwareErrorMessages();

    public final String getFirmwareErrorMessage(int target, int errorCode) {
        // Any other target, or a code outside 2–6, reaches the fallback text; for example (2, 3)
        // returns the fallback.
        if (target == 1) {
            switch (errorCode) {
                case 2:
                    return "sha256检验失败";
                case 3:
                    return "外设未连接";
                case 4:
                    return "固件总大小超过flash限制";
                case 5:
                    return "接收的固件大小超过总大小";
                case 6:
                    return "固件类型错误";
                default:
                    break;
            }
        }

        return "未知";
    }

}
