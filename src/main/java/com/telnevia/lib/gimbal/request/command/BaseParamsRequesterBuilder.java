/*
 * Common state for parameter requester builders: the tag, destination address, priority, timeout
 * resend flag and send count. Each is kept in a public field that the setters write and the
 * getters read directly, and requesters read these values back at send time.
 */
package com.telnevia.lib.gimbal.request.command;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.request.ParamsRequesterBuilder;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * {@link ParamsRequesterBuilder} 帮助类，实现了一些常用方法。
 */
@SuppressWarnings("unused")
public abstract class BaseParamsRequesterBuilder implements ParamsRequesterBuilder {

    public String tag;
    public int destAddress;
    public int priority;
    public boolean resendWhenTimeout;
    public int noResponseCmdSendTimes;
    public final GimbalDevice device;

    public BaseParamsRequesterBuilder(GimbalDevice device) {
        this.device = device;

        // 默认超时后重发、优先级默认、默认最大发送命令次数（超时后）
        resendWhenTimeout = true;
        priority = -1;
        // The default send count is read from the global config once, here, so a builder keeps
        // that value even if the config changes later.
        noResponseCmdSendTimes = Gimbal.Companion.getInstance().getConfig().getDefaultNoResponseCmdSendTimes();
        // Like priority, the destination defaults to -1. The tag stays null until setTag is
        // called, or until a requester with a callback overwrites it with its collecting task's
        // uuid.
        destAddress = -1;
    }

    @Override
    public void setNoResponseCmdSendTimes(int noResponseCmdSendTimes) {
        this.noResponseCmdSendTimes = noResponseCmdSendTimes;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public void setResendWhenTimeout(boolean resendWhenTimeout) {
        this.resendWhenTimeout = resendWhenTimeout;
    }

    @Override
    public void setDestAddress(int destAddress) {
        this.destAddress = destAddress;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    public final int getDestAddress() {
        return destAddress;
    }

    public final GimbalDevice getDevice() {
        return device;
    }

    public final int getNoResponseCmdSendTimes() {
        return noResponseCmdSendTimes;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getTag() {
        return tag;
    }

    public final boolean isResendWhenTimeout() {
        return resendWhenTimeout;
    }

    /**
     * Writes the same field as setResendWhenTimeout.
     */
    public final void setResend(boolean resendWhenTimeout) {
        this.resendWhenTimeout = resendWhenTimeout;
    }
}
