/*
 * Mutable holder of gimbal transport settings. Defaults are a -1 request timeout, four sends for
 * commands without a reply, 200 for the query delay after a set and 300 for the resend interval.
 * Gimbal starts with a default instance and swaps in the communicator's own Config when one is
 * plugged.
 */
package com.telnevia.lib.gimbal;

import androidx.annotation.Keep;

@Keep
public class Config {

    /** 请求超时时间 */
    public int requestTimeoutMillis =  -1;


    public final int getRequestTimeoutMillis() {
        return requestTimeoutMillis;
    }

    public final void setRequestTimeoutMillis(int requestTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
    }

    /**
     * 默认无回包指令发送次数
     */
    public int defaultNoResponseCmdSendTimes = 4;

    /**
     *  设置参数后查询的时间差
     */
    public int queryDelayMillisAfterSet = 200;

    public final int getDefaultNoResponseCmdSendTimes() {
        return this.defaultNoResponseCmdSendTimes;
    }

    public final void setDefaultNoResponseCmdSendTimes(int defaultNoResponseCmdSendTimes) {
        this.defaultNoResponseCmdSendTimes = defaultNoResponseCmdSendTimes;
    }

    public final int getQueryDelayMillisAfterSet() {
        return this.queryDelayMillisAfterSet;
    }

    public final void setQueryDelayMillisAfterSet(int queryDelayMillisAfterSet) {
        this.queryDelayMillisAfterSet = queryDelayMillisAfterSet;
    }

    /**
     * 超时重发时间间隔
     */
    public int resendIntervalWhenTimeout = 300;

    public final int getResendIntervalWhenTimeout() {
        return this.resendIntervalWhenTimeout;
    }

    public final void setResendIntervalWhenTimeout(int resendIntervalWhenTimeout) {
        this.resendIntervalWhenTimeout = resendIntervalWhenTimeout;
    }

    /**
     * Both boolean options default to true; the accessors read and write the public fields
     * directly, so either path sees the same value.
     */
    public boolean joystickControlAutoEndingEnabled = true;

    public final boolean isJoystickControlAutoEndingEnabled() {
        return this.joystickControlAutoEndingEnabled;
    }

    public final void setJoystickControlAutoEndingEnabled(boolean enabled) {
        this.joystickControlAutoEndingEnabled = enabled;
    }

    public boolean parseByBytes = true;


    /**
     * 是否按字节流解析
     */
    public final boolean isParseByBytes() {
        return parseByBytes;
    }

    /**
     * 设置是否按字节流解析
     */
    public final void setParseByBytes(boolean enabled) {
        this.parseByBytes = enabled;
    }

}
